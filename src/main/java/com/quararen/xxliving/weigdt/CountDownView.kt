package com.quararen.xxliving.weigdt

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The splash screen's skip button: counts down whole seconds ("跳过 3s", "跳过 2s", …) and tells
 * its listener when it reaches zero. [stop] ends it without telling the listener.
 */
class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface OnCountDownFinishListener {
        fun onCountDownFinish()
    }

    /** Seconds counted down by [start]. */
    private val totalSeconds = 3

    var isRunning = false
        private set

    private var remaining = 0
    private var listener: OnCountDownFinishListener? = null

    private val tick = object : Runnable {
        override fun run() {
            if (!isRunning) return
            remaining--
            if (remaining <= 0) {
                isRunning = false
                listener?.onCountDownFinish()
            } else {
                showRemaining()
                postDelayed(this, 1000)
            }
        }
    }

    init {
        gravity = Gravity.CENTER
    }

    fun setAddCountDownListener(listener: OnCountDownFinishListener) {
        this.listener = listener
    }

    /**
     * Starts from 3 seconds; restarts if already running.
     */
    fun start() {
        removeCallbacks(tick)
        remaining = totalSeconds
        isRunning = true
        showRemaining()
        postDelayed(tick, 1000)
    }

    fun stop() {
        isRunning = false
        removeCallbacks(tick)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private fun showRemaining() {
        text = "跳过 ${remaining}s"
    }
}
