/*
 * An ImageView that, once it holds a drawable, takes the full width it is offered and derives its
 * height from the drawable's intrinsic proportions, so the view's box matches the image's shape.
 */
package com.calrovel.module_login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class FitImageView extends ImageView {
    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Height follows the drawable's aspect ratio at the measured width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = this.getDrawable();
        if (d != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored. Example: width 1080 with an 800x600 drawable gives
            // 1080*600/800 = 810, and ceil lifts any fraction, so width 1001 with a 300x200
            // drawable gives 667.33 and then 668.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            this.setMeasuredDimension(width, height);
        } else {
            // Without a drawable there is no ratio to follow, so normal ImageView measuring
            // applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
