/*
 * Converts the given screen points into this view's own coordinates once, at start. An 800 ms
 * accelerating ValueAnimator then moves the coin along the straight line between them, storing
 * each position and redrawing. onDraw and hitTest act only while that animator is running, so the
 * coin vanishes and stops catching touches once the flight ends or is cancelled. A new flight
 * cancels the old one, and detaching cancels it too. The caller's listener hears those end and
 * cancel events.
 */
package com.galmeto.commonroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Draws a gold coin that flies from a touch point to an anchor (both in screen coordinates) when
 * a big reward is won.
 */
public class Gif500CoinView extends View {

    private final Paint coinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float radius;

    private final PointF coin = new PointF();

    private ValueAnimator animator;

    public Gif500CoinView(Context context) {
        this(context, null);
    }

    public Gif500CoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3 the radius is 42px, which makes the rim stroke (radius / 5) 8.4px.
        radius = 14 * getResources().getDisplayMetrics().density;
        coinPaint.setColor(Color.parseColor("#FFC926"));
        rimPaint.setColor(Color.parseColor("#E8A200"));
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(radius / 5);
    }

    /**
     * Whether a coin is flying and the screen point [point] lies on it.
     */
    public boolean hitTest(PointF point) {
        if (animator == null || !animator.isRunning()) {
            return false;
        }
        // The touch is converted with the view's current screen position, matching the local
        // coordinates the coin is drawn at. For example, with the view at (0, 200), the coin at
        // (100, 300) and a touch at (110, 500), dx is 10 and dy is 0, so the touch hits.
        int[] location = new int[2];
        getLocationOnScreen(location);
        float dx = point.x - location[0] - coin.x;
        float dy = point.y - location[1] - coin.y;
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * Flies a coin from [from] to [to]; a coin still flying is cancelled first.
     */
    public void startCoinAnimation(final PointF from, final PointF to, Animator.AnimatorListener listener) {
        if (animator != null) {
            // Cancelling calls the old flight's listeners with cancel and then end before the new
            // flight starts.
            animator.cancel();
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        final float startX = from.x - location[0];
        final float startY = from.y - location[1];
        final float endX = to.x - location[0];
        final float endY = to.y - location[1];
        // A fresh animator is made for each flight so that listeners added for an earlier flight
        // do not fire again.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                coin.x = startX + (endX - startX) * t;
                coin.y = startY + (endY - startY) * t;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The redraw requested here runs after the animator has stopped, so onDraw's
                // running check leaves the coin off the screen.
                invalidate();
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        // Placing the coin at the start first means a draw before the first update does not show
        // it where the last flight left it.
        coin.set(startX, startY);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null || !animator.isRunning()) {
            return;
        }
        canvas.drawCircle(coin.x, coin.y, radius, coinPaint);
        // The stroke is centred on 0.8 × radius with a width of 0.2 × radius, so the rim covers
        // 0.7 to 0.9 of the radius, inside the coin's edge.
        canvas.drawCircle(coin.x, coin.y, radius * 0.8f, rimPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
