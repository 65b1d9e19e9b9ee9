/*
 * An ImageSpan that can also centre the image on the middle of the text. For bottom and baseline
 * it defers to ImageSpan. Any value other than VERTICAL_ALIGN_BASELINE, including CENTER, is
 * passed up as ALIGN_BOTTOM. For CENTER, getSize widens the line metrics so the image fits, and
 * draw shifts the canvas so the image's middle meets the text's middle.
 */
package com.galmeto.commonroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span that can also centre the image on the text line, which ImageSpan cannot.
 */
public class CustomImageSpan extends ImageSpan {

    public static final int VERTICAL_ALIGN_BOTTOM = 0;
    public static final int VERTICAL_ALIGN_BASELINE = 1;
    public static final int VERTICAL_ALIGN_CENTER = 2;

    private final int verticalAlign;

    public CustomImageSpan(Context context, Bitmap bitmap, int verticalAlign) {
        super(context, bitmap, verticalAlign == VERTICAL_ALIGN_BASELINE ? ALIGN_BASELINE : ALIGN_BOTTOM);
        this.verticalAlign = verticalAlign;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (verticalAlign != VERTICAL_ALIGN_CENTER) {
            return super.getSize(paint, text, start, end, fm);
        }
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            // Grow the line symmetrically around the text's centre so the image fits.
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.bottom - rect.top;
            // For example, with ascent -40 and descent 10, fontHeight is 50 and centerY is -15. A
            // 60px image then gives ascent min(-40, -45) = -45 and descent max(10, 15) = 15, so
            // the line grows 5px at each end.
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's advance is the drawable's right edge, which equals its width when its bounds
        // start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (verticalAlign != VERTICAL_ALIGN_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the text on this line, relative to its baseline y.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
