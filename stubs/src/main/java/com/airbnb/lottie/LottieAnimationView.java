// Stand-in for Lottie (com.airbnb.android:lottie): LottieAnimationView (not the real library).
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that runs an animation named by an asset file. The stand-in does not parse the
 * animation file: it remembers the asset name and drives the animation progress from 0 to 1,
 * so playing, cancelling and isAnimating behave as in the library; nothing extra is drawn.
 */
public class LottieAnimationView extends ImageView {
    private String animationName;
    private float progress;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.setDuration(1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /** Sets the animation from a file in assets (a .json or a .zip). */
    public void setAnimation(String assetName) {
        animationName = assetName;
        progress = 0f;
    }

    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
