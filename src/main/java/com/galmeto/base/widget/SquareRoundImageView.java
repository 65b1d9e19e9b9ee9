/*
 * Adds square measuring to RoundImageView's rounded clipping. The height is always set to the
 * measured width.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round-cornered image view as tall as it is wide.
 */
public class SquareRoundImageView extends RoundImageView {

    public SquareRoundImageView(Context context) {
        super(context);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Because the height is forced to the width, the clip that RoundImageView builds from
        // getWidth and getHeight at draw time is a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
