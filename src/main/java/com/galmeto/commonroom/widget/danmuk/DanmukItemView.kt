/*
 * Slides one bound danmaku row from a given start x to minus its own width over six seconds, then
 * reports back through two callbacks. bind fills the avatar, rich text and nickname and records
 * the start x. The animator reads width and startX once, when first used, so startAnimation must
 * run after layout. nextAvalibeCall fires at most once, from a timed delay or from the animation
 * end, and endCall fires at the end.
 */
package com.galmeto.commonroom.widget.danmuk

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.been.DanmakuEntity
import com.galmeto.base.widget.RichText
import com.galmeto.commonroom.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.HashMap

class DanmukItemView  @JvmOverloads constructor(context: Context, mAttributeSet: AttributeSet? = null) : FrameLayout(context, mAttributeSet)  {

    val animatorTime: Long = 6000
    private var danmaku: DanmakuEntity? = null
    private var running: Boolean = false
    var nextAvalibeCall: (() -> Unit)? = null
    var endCall: (() -> Unit)? = null

    private var startX = 0
    init {
        LayoutInflater.from(context).inflate(R.layout.view_danmu_item_view, this, true)
    }

    /**
     * The animator is built on first access, so its from and to values are frozen then; a later
     * bind with another startX does not change an animator that already exists.
     */
    private  val tansAniLazy = lazy {
        ObjectAnimator.ofFloat(this, "translationX", startX.toFloat(), -width.toFloat()).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    fireNextAvalible()
                    endCall?.invoke()
                }


                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {

                }

            })
            addUpdateListener { animation ->

            }
            duration = animatorTime
        }
    }

    private val tansAni: ObjectAnimator by tansAniLazy

    /**
     * Both callbacks are nulled before cancel, so the end notification that a cancelled animator
     * still sends finds nothing to invoke.
     */
    fun reset() {
        nextAvalibeCall = null
        endCall = null
        tansAni.cancel()
    }

    fun startAnimation() {

        tansAni.start()
        // Let the next item start once this one has travelled 1.1 times its own width
        postDelayed({ fireNextAvalible() }, (animatorTime * (this.width * 1.1 / startX)).toLong())
    }

    /**
     * The field is cleared before invoking, so the hand-off runs once, whichever of the delayed
     * post or the animation end comes first.
     */
    private fun fireNextAvalible() {
        val next = nextAvalibeCall
        nextAvalibeCall = null
        next?.invoke()
    }
    fun bind(danmuke: DanmakuEntity, startX: Int) {
        this.danmaku = danmuke
        this.startX = startX
        ImageLoader.with(context).setUrl(danmuke.headPic).into(findCachedView<CircleImageView>(R.id.head))
        findCachedView<RichText>(R.id.content).setRichText(danmuke.msg)
        findCachedView<TextView>(R.id.nickname).text = danmuke.nickName
    }

    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Each id's lookup result goes into a lazily created map; a null result is stored as null and
     * searched again on the next call, and the cast to T is unchecked.
     */
    fun <T : View?> findCachedView(id: Int): T {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (null == view) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    fun clearViewCache() {
        if (null != viewCache) {
            viewCache!!.clear()
        }
    }

}
