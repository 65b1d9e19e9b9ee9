/*
 * Draws its drawable as a square whose side is the paint's line spacing, placed from the text's
 * ascent line, while a span whose text starts with an ellipsis (…) or two-dot leader (‥) is drawn
 * as plain text instead. getSize reports the drawable's width and copies the paint's font metrics
 * into fm, so a line holding the span keeps the height of ordinary text.
 */
package com.galmeto.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class ImageSpanAlignCenter extends ImageSpan{

    public ImageSpanAlignCenter(Context context, int resourceId) {
        super(context, resourceId);
    }

    public ImageSpanAlignCenter(Drawable b) {
        super(b);
    }

    public static final char[] ellipsisChars = {'\u2026'};
    public static final char[] twoDotLeaderChars = {'\u2025'};

    /**
     * Held weakly, so a collected drawable is fetched and sized again on the next draw or measure.
     */
    public WeakReference<Drawable> cachedDrawable;

    private Drawable loadDrawable(Paint paint) {
        Drawable cachedDrawableDereferenced = cachedDrawable != null ? cachedDrawable.get() : null;
        Drawable d = cachedDrawableDereferenced;
        if (cachedDrawableDereferenced == null) {
            Drawable drawable = getDrawable();
            d = drawable;
            // Side length is the paint's recommended line spacing, for example 40px gives 40 x 40
            // bounds; the bounds are set only when the drawable is first loaded, so later paint
            // size changes take effect only after a reload.
            drawable.setBounds(new Rect(0, 0, paint.getFontMetricsInt(null), paint.getFontMetricsInt(null)));
            cachedDrawable = new WeakReference<>(d);
        }
        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        String subtext = text.toString().substring(start, end);
        // 省略号按文字绘制，其余绘制图片
        if (ellipsisChars[0] == subtext.charAt(0) || twoDotLeaderChars[0] == subtext.charAt(0)) {
            canvas.save();
            canvas.drawText(subtext, x, y, paint);
            canvas.restore();
        } else {
            Drawable b = loadDrawable(paint);
            canvas.save();
            Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fm);
            // fm.ascent is negative, so this moves the drawable's top up from the baseline y to
            // the font's ascent line.
            canvas.translate(x, y + fm.ascent);
            b.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = loadDrawable(paint);
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmPaint);
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The bounds start at 0, so right equals the drawable's width.
        return rect.right;
    }
}
