/*
 * A FrameLayout row that slides a bound AlltransferModel (avatar, rich-text message, nickname)
 * from the right edge to past the left over six seconds. bind must run before startAnimation,
 * since it sets the screen width that the lazily built animator reads as its start position. After
 * startAnimation, nextAvalibeCall fires once, at whichever comes first of a width-scaled delay or
 * the animation end, and endCall fires when the animation ends; reset drops both callbacks and
 * cancels the animation.
 */
package com.galmeto.commonroom.widget.danmuk

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.quararen.imageloader.ImageLoader
import com.galmeto.base.been.AlltransferModel
import com.galmeto.commonroom.R

import kotlinx.android.synthetic.main.view_danmu_cs_item_view.view.*

class AlltransferItemView : FrameLayout {

    // Read only once, when tansAni is first built.
    private var screenWidth = 0

    private var started = false;

    private var model: AlltransferModel? = null

    val animatorTime: Long = 1000 * 6

    var nextAvalibeCall: (() -> Unit)? = null

    var endCall: (() -> Unit)? = null

    // Built on first access, so screenWidth and width are captured then; later bind calls do not
    // change the path.
    private val tansAni by lazy {
        ObjectAnimator.ofFloat(this, "translationX", screenWidth.toFloat(), -width.toFloat())
            .apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator?) {
                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        // Fires the next-available callback here too in case the delayed post has
                        // not yet run.
                        fireNextAvalible()
                        endCall?.invoke()
                    }

                    override fun onAnimationCancel(p0: Animator?) {
                    }

                    override fun onAnimationStart(p0: Animator?) {
                    }

                })
                addUpdateListener {
                }
                duration = animatorTime
            }
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_danmu_cs_item_view, this, true)
    }

    constructor(context: Context, mAttributeSet: AttributeSet?) : super(context, mAttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_danmu_cs_item_view, this, true)
    }

    fun reset() {
        nextAvalibeCall = null
        endCall = null
        tansAni.cancel()
    }

    fun startAnimation() {
        tansAni.start()
        // The delay scales with how much of the screen the row spans, e.g. width 540 and
        // screenWidth 1080 give 6000 × 0.55 = 3300 ms.
        postDelayed({
            fireNextAvalible()
        }, (animatorTime * (width * 1.1 / screenWidth)).toLong())
    }

    // The callback is nulled before it is invoked, so the timer and the animation end cannot both
    // run it.
    private fun fireNextAvalible() {
        val next = nextAvalibeCall
        nextAvalibeCall = null
        next?.invoke()
    }

    fun bind(danmuke: AlltransferModel, screenWidth: Int) {
        model = danmuke
        this.screenWidth = screenWidth
        ImageLoader.with(context).setUrl(danmuke.avatar).into(head)
        content.setRichText(danmuke.contents.show_msg)
        nickname.text = danmuke.nickname
    }


}
