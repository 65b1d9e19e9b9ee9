/*
 * Draws four rounded bars standing on the bottom edge. Their heights follow one looping 0-to-1
 * value from the animator, and each bar reads that value shifted by its own phase. The update
 * listener stores the value and invalidates, and onDraw turns it into bar heights. While the
 * animator is not started, every bar rests at minRatio.
 */
package com.galmeto.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.quararen.ut.ViewUtil

/**
 * Four vertical bars that rise and fall out of step while a voice plays: start() sets them
 * moving, stop() freezes them, reset() returns them to rest. Detaching stops the animation.
 */
open class VoiceAmplitudeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barCount = 4

    /** Each bar's phase offset within one cycle. */
    private val phases = floatArrayOf(0f, 0.5f, 0.25f, 0.75f)

    /**
     * The shortest bar is 30% of the view height and the tallest 100%.
     */
    private val minRatio = 0.3f

    private var fraction = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    private val rect = RectF()

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidate()
        }
    }

    fun start() {
        // isStarted stays true while paused, so a stopped animator resumes where it froze instead
        // of restarting at 0.
        if (!animator.isStarted) {
            animator.start()
        } else if (animator.isPaused) {
            animator.resume()
        }
    }

    fun stop() {
        if (animator.isRunning) {
            animator.pause()
        }
    }

    fun reset() {
        animator.cancel()
        fraction = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val gap = ViewUtil.dp2px(2).toFloat()
        // For example, with a width of 40px and a 4px gap, each bar is (40 - 12) / 4 = 7px wide.
        val barWidth = (width - gap * (barCount - 1)) / barCount
        if (barWidth <= 0f) return
        for (i in 0 until barCount) {
            // A triangle wave per bar: 0 -> 1 -> 0 over one cycle.
            val t = (fraction + phases[i]) % 1f
            val wave = if (t < 0.5f) t * 2 else (1 - t) * 2
            // For example, at fraction 0.6, bar 1 (phase 0.5) gets t = 0.1, wave = 0.2, and ratio
            // = 0.3 + 0.7 × 0.2 = 0.44.
            val ratio = if (animator.isStarted) minRatio + (1 - minRatio) * wave else minRatio
            val barHeight = height * ratio
            val left = i * (barWidth + gap)
            rect.set(left, height - barHeight, left + barWidth, height.toFloat())
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint)
        }
    }
}
