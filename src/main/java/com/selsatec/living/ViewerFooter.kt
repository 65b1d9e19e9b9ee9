/*
 * Implements the viewer's bottom bar in a live room. It inflates its own layout at construction,
 * wires the send-message, share, task and gift buttons to optional callbacks, and exposes two
 * badge toggles. showRandomTip and hideTip share the showTipView field and one delayed runnable.
 * The runnable hides whichever tip showTipView holds when it fires, so each entry point cancels it
 * first.
 */
package com.selsatec.living

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.galmeto.commonroom.IFooterView

class ViewerFooter : FrameLayout, IFooterView {

    override fun getView(): View = this

    var giftCall: (() -> Unit)? = null
    var taskCall: (() -> Unit)? = null
    var shareCall: (() -> Unit)? = null
    /**
     * Holds the tip last chosen by showRandomTip and stays null until the first call, so hideTip
     * and the runnable do nothing before then.
     */
    var showTipView: TextView? = null
    var showMsgSendCall: (() -> Unit)? = null

    private val hideTipRunnable = Runnable {
        if (showTipView != null) {
            showTipView!!.visibility = View.GONE
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context)
            .inflate(R.layout.view_living_fotter, this, true)
        findViewById<TextView>(R.id.tvSendMessage).setOnClickListener {
            showMsgSendCall?.invoke()
        }
        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            shareCall?.invoke()
        }
        findViewById<ImageView>(R.id.ivTask).setOnClickListener {
            taskCall?.invoke()
        }
        findViewById<ImageView>(R.id.ivGift).setOnClickListener {
            // Tapping gift dismisses any visible tip before the callback runs.
            hideTip()
            giftCall?.invoke()
        }
    }

    fun setShowGiftPot(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.tvGiftPot).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvGiftPot).visibility = View.GONE
        }
    }

    fun setShowTaskPot(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.tvMsgPot).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvMsgPot).visibility = View.GONE
        }
    }

    private fun hideTip() {
        showTipView?.visibility = GONE
        removeCallbacks(hideTipRunnable)
    }

    // Shows one of the three tips at random, pulses it and hides it again after five seconds
    fun showRandomTip() {
        // Without this, a timer from an earlier call could hide the new tip before its own five
        // seconds have passed.
        removeCallbacks(hideTipRunnable)
        val random = (1..3).random()
        when (random) {
            1 -> {
                showTipView = findViewById(R.id.tvChatTip)
            }
            2 -> {
                showTipView = findViewById(R.id.tvTalkTip)

            }
            3 -> {
                showTipView = findViewById(R.id.tvSendGiftTip)
            }
        }
        showTipView?.visibility = View.VISIBLE
        // Both pivots are at 1f relative to self, the bottom-right corner, so the tip shrinks
        // toward that corner to 90% width and 85% height. REVERSE mode grows it back on alternate
        // one-second runs.
        val scaleAnim = ScaleAnimation(
            1f, 0.9f, 1f, 0.85f, Animation.RELATIVE_TO_SELF,
            1f, Animation.RELATIVE_TO_SELF, 1f
        )
        scaleAnim.setDuration(1000)
        scaleAnim.setInterpolator(LinearInterpolator())
        scaleAnim.setRepeatMode(Animation.REVERSE)
        scaleAnim.setRepeatCount(5)
        showTipView?.setAnimation(scaleAnim)
        scaleAnim.start()
        this.postDelayed(hideTipRunnable, (5 * 1000).toLong())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending hide so the runnable is not left queued after the view leaves the
        // window.
        hideTip()
    }
}
