/*
 * Builds one bold-italic yellow TextView in code and shows the combo count in it. setValue sets
 * the text and starts a 200 ms scale from 1.6 down to 1 on both axes. A pop still under way is
 * cancelled first, so two pops never fight over the scale. reset cancels any pop, puts the scale
 * back to 1 and clears the text so the row can show a new gift.
 */
package com.galmeto.commonroom.widget.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The combo count of a gift row ("x 12"). Each new value pops the number once.
 */
public class GiftLinearLayout extends LinearLayout {

    private TextView numberView;

    private AnimatorSet popAnimator;

    public GiftLinearLayout(Context context) {
        super(context);
        init();
    }

    public GiftLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        numberView = new TextView(getContext());
        numberView.setTextColor(Color.parseColor("#FFEE00"));
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        numberView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        numberView.setShadowLayer(3f, 1f, 1f, Color.parseColor("#99000000"));
        addView(numberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(int value) {
        numberView.setText("x " + value);
        // A cancel leaves the scale wherever the old pop stopped, but the new pop sets it back to
        // 1.6 at its start. A fast run of values therefore pops from full size each time.
        if (popAnimator != null) {
            popAnimator.cancel();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(numberView, "scaleX", 1.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(numberView, "scaleY", 1.6f, 1f);
        popAnimator = new AnimatorSet();
        popAnimator.playTogether(scaleX, scaleY);
        popAnimator.setDuration(200);
        popAnimator.start();
    }

    public void reset() {
        if (popAnimator != null) {
            popAnimator.cancel();
            popAnimator = null;
        }
        // Cancel alone can leave the number enlarged in mid-pop, so the scale is put back to 1
        // here.
        numberView.setScaleX(1f);
        numberView.setScaleY(1f);
        numberView.setText("");
    }
}
