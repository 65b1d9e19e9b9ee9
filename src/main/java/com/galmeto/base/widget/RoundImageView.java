/*
 * Clips the image view's drawing to a rounded rectangle the size of the whole view. The radius is
 * fixed at construction. The clip path is rebuilt on every draw from the current width and height,
 * so it follows size changes.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quararen.ut.ViewUtil;

/**
 * An image view whose corners are clipped round (8dp).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = ViewUtil.dp2px(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without the reset, each draw would add another rectangle, and rectangles from earlier
        // sizes would stay in the clip.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring to the saved count limits the clip to this view's own onDraw. The background
        // is drawn before onDraw and stays unclipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
