/*
 * Adds top and centre placement to ImageSpan. The constructor hands the superclass only
 * ALIGN_BASELINE or ALIGN_BOTTOM, and every align value other than 3 and 4, 2 included, goes to
 * super and ends up bottom-aligned. For 3 and 4, getSize stretches the line's metrics to fit a
 * tall image and draw translates the canvas itself, both from the drawable's bounds.
 */
package com.quararen.ut.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that can also align the image to the top (3) or the centre (4) of the text line,
 * besides ImageSpan's ALIGN_BOTTOM (0) and ALIGN_BASELINE (1).
 */
public class AlignImageSpan extends ImageSpan {

    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_CENTER = 4;

    private final int align;

    public AlignImageSpan(Drawable drawable, int align) {
        super(drawable, align == ALIGN_BASELINE ? ALIGN_BASELINE : ALIGN_BOTTOM);
        this.align = align;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null && (align == ALIGN_TOP || align == ALIGN_CENTER)) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int imageHeight = rect.height();
            // Example: ascent -28 and descent 8 give a 36px font; a 50px image makes extra 7, so
            // ascent becomes -35 and descent 15; with an odd gap the spare pixel goes below.
            if (imageHeight > fontHeight) {
                // grow the line so the whole image fits, keeping the text centred in it
                int extra = (imageHeight - fontHeight) / 2;
                fm.ascent = pfm.ascent - extra;
                fm.descent = pfm.descent + (imageHeight - fontHeight - extra);
            } else {
                fm.ascent = pfm.ascent;
                fm.descent = pfm.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
            return rect.right;
        }
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (align != ALIGN_TOP && align != ALIGN_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        int transY;
        if (align == ALIGN_TOP) {
            transY = top;
        } else {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // y is the baseline and (descent + ascent) / 2 is negative: y 100, ascent -28, descent
            // 8 and a 50px image give transY 65, so the image spans 65 to 115.
            transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        }
        // save and restore keep the translation from shifting whatever is drawn after the span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
