/*
 * A FrameLayout track that plays queued TopNotifyBean messages one at a time. addTrack appends to
 * the queue and starts playback only when nothing is animating. showNextMessage pops a bean,
 * inflates a row with a type-specific background and starts a slide-in animator set. When that set
 * ends, its listener clears the row and calls showNextMessage again, chaining until the queue is
 * empty. Subclasses change only getOder, which isSameTrack uses to accept beans.
 */
package com.galmeto.commonroom.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.asbroom.roomui.trackGift.TrackView
import com.quararen.ut.ScreenUtil
import com.galmeto.base.been.TopNotifyBean
import com.galmeto.base.helper.CommonRoom
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.widget.MarqueeTextView
import com.galmeto.commonroom.R
import java.util.HashMap
import java.util.LinkedList

open class TopNotifyView : FrameLayout, TrackView<TopNotifyBean> {

    /**
     * FIFO: add appends to the tail and pop takes from the head.
     */
    private var queue = LinkedList<TopNotifyBean>()

    /**
     * Non-null while a message is playing. It is reset to null on end and in clearTrack, which
     * lets addTrack tell whether to start.
     */
    private var animatorSet: AnimatorSet? = null

    private var viewCache: HashMap<Int, View?>? = null

    override var finishedCall: (() -> Unit)? = null

    override fun isSameTrack(giftTrackMode: TopNotifyBean): Boolean {
        // The bean's order must equal this view's order: 0 here, 1 in TopNotifyViewA and 2 in
        // TopNotifyViewB.
        return getOder() == giftTrackMode.order
    }

    override fun addTrack(mode: TopNotifyBean) {
        queue.add(mode)
        // The != true test covers both a null set (nothing playing) and a set that has finished
        // running.
        if (animatorSet?.isRunning != true) {
            showNextMessage()
        }
    }

    override fun clearTrack(keep: Boolean) {
        if (keep) return
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise pop and show the next message.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        queue.clear()
        removeAllViews()
        this.animatorSet = null
    }

    private fun showNextMessage() {
        if (queue.isEmpty()) {
            return
        }
        // pop throws on an empty list, hence the guard above.
        val data = queue.pop()
        val view = LayoutInflater.from(context).inflate(
            R.layout.live_room_broadcast_track_a, this, false
        )
        val mMsgView: MarqueeTextView = view.findViewById(R.id.tvBroadcastMsg)
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        mMsgView.text = data.msg
        addView(view)
        var url = ""
        // Types 6 to 11 each pick a named remote background, and any other type uses the ordinary
        // one.
        when (data.type) {
            6 -> {
                url = PreLoadResHelper.getRemoteRes(CommonRoom(), "live_notice_money")
            }
            7 -> {
                url = PreLoadResHelper.getRemoteRes(CommonRoom(), "live_notice_turntable")
            }
            8 -> {
                url = PreLoadResHelper.getRemoteRes(CommonRoom(), "live_notice_hammer")
            }
            9 -> {
                url = PreLoadResHelper.getRemoteRes(CommonRoom(), "live_notice_prize")
            }
            10 -> {
                url = PreLoadResHelper.getRemoteRes(CommonRoom(), "live_notice_field")
            }
            11 -> {
                url = PreLoadResHelper.getRemoteRes(CommonRoom(), "live_notice_gift")
            }
            else -> {
                url = PreLoadResHelper.getRemoteRes(CommonRoom(), "live_notice_ordinary")
            }
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBg)
        // Posted so the scroll starts after the view has been added and laid out.
        mMsgView.post {
            mMsgView.startScroll()
        }
        animatorSet = createAnimator(view)
        animatorSet?.start()
    }

    /**
     * 展示入场动画
     */
    private fun createAnimator(leftView: View): AnimatorSet {
        // The row starts one full screen width to the right and slides to 0 within 1000 ms.
        val leftScaleX =
            ObjectAnimator.ofFloat(leftView, "translationX", ScreenUtil.getScreenWidth().toFloat(), 0f)
        leftScaleX.duration = 1000
        // This animator drives nothing. It only stretches the set to 3500 ms, which is how long
        // each message stays before the next one.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 3500
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(leftScaleX, animator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator?) {
                // Clearing here keeps a single row in the view before the next one is inflated.
                removeAllViews()
                this@TopNotifyView.animatorSet = null
                showNextMessage()
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationRepeat(p0: Animator?) {

            }

            override fun onAnimationStart(p0: Animator?) {
            }
        })
        return animatorSet
    }

    override fun canShowTrack(): Boolean {
        return true

    }

    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A null result is stored but reads as absent, so misses are looked up again on every call.
     */
    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = java.util.HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun getOder(): Int {
        return 0
    }
}
