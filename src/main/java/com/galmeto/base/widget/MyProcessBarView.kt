/*
 * Progress bar view whose setters all redraw. onDraw first paints the background rounded
 * rectangle, filled or outlined. It then paints a filled rounded rectangle from the left edge,
 * sized by the clamped progress ratio.
 */
package com.galmeto.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.quararen.ut.ViewUtil

/**
 * A horizontal, round-ended progress bar: a background bar (filled, or only outlined when
 * cp_background_is_stroke) with the part progressCurrentt / progressMax filled over it.
 * Setting any property redraws.
 */
class MyProcessBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progressMax = 100
        set(value) {
            // Zero or negative maxima become 1, so the ratio in onDraw never divides by zero.
            field = if (value > 0) value else 1
            invalidate()
        }

    var progressCurrentt = 0
        set(value) {
            // Not clamped here; onDraw clamps to 0..progressMax when drawing.
            field = value
            invalidate()
        }

    var cp_background_color = Color.parseColor("#33FFFFFF")
        set(value) {
            field = value
            invalidate()
        }

    private val progressColor = Color.parseColor("#FFD869")

    /** Corner radius, in dp. */
    var cp_rect_round = 8
        set(value) {
            field = value
            invalidate()
        }

    var cp_background_is_stroke = false
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = ViewUtil.dp2px(cp_rect_round).toFloat()
        val strokeWidth = ViewUtil.dp2px(1).toFloat()

        paint.color = cp_background_color
        if (cp_background_is_stroke) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            // The outline is inset by half its width so the stroke is not clipped at the view's
            // edges.
            rect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2)
        } else {
            paint.style = Paint.Style.FILL
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
        }
        canvas.drawRoundRect(rect, radius, radius, paint)

        // With progressMax 100 and progressCurrentt 30, ratio is 0.3 and a 200 px wide bar fills
        // 60 px; 150 is clamped to 100, giving ratio 1.
        val ratio = progressCurrentt.coerceIn(0, progressMax).toFloat() / progressMax
        // Zero progress draws nothing over the background.
        if (ratio > 0f) {
            // The filled part is always solid, even when the background is only outlined.
            paint.style = Paint.Style.FILL
            paint.color = progressColor
            rect.set(0f, 0f, width * ratio, height.toFloat())
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
    }
}
