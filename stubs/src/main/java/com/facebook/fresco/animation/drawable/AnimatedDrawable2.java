// Stand-in for Fresco (com.facebook.fresco:animated-drawable): timed animation over a still first frame (not the real library).
package com.facebook.fresco.animation.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows the first frame of an animated image and runs the animation's clock: it steps through the
 * frame durations read from the file, for loopCount loops (0 = endless), and reports start, each
 * frame, each repeat and the stop to its AnimationListener. Frames after the first are not decoded.
 */
public class AnimatedDrawable2 extends Drawable implements Animatable {

    private final Drawable firstFrame;
    private final int[] frameDurationsMs;
    private final int loopCount;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AnimationListener animationListener;
    private boolean running;
    private int frameNumber;
    private int loopsDone;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            frameNumber++;
            if (frameNumber >= frameDurationsMs.length) {
                frameNumber = 0;
                loopsDone++;
                if (loopCount > 0 && loopsDone >= loopCount) {
                    stop();
                    return;
                }
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(AnimatedDrawable2.this);
                }
            }
            if (animationListener != null) {
                animationListener.onAnimationFrame(AnimatedDrawable2.this, frameNumber);
            }
            scheduleNextFrame();
        }
    };

    /**
     * @param firstFrame       what is drawn
     * @param frameDurationsMs one entry per frame
     * @param loopCount        how many loops to play; 0 plays until stop()
     */
    public AnimatedDrawable2(Drawable firstFrame, int[] frameDurationsMs, int loopCount) {
        this.firstFrame = firstFrame;
        this.frameDurationsMs = frameDurationsMs == null ? new int[0] : frameDurationsMs.clone();
        this.loopCount = loopCount;
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void start() {
        if (running || frameDurationsMs.length == 0) {
            return;
        }
        running = true;
        frameNumber = 0;
        loopsDone = 0;
        if (animationListener != null) {
            animationListener.onAnimationStart(this);
        }
        scheduleNextFrame();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(nextFrame);
        if (animationListener != null) {
            animationListener.onAnimationStop(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void scheduleNextFrame() {
        handler.postDelayed(nextFrame, frameDurationsMs[frameNumber]);
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null) {
            firstFrame.setBounds(getBounds());
            firstFrame.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (firstFrame != null) {
            firstFrame.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (firstFrame != null) {
            firstFrame.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame == null ? -1 : firstFrame.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame == null ? -1 : firstFrame.getIntrinsicHeight();
    }
}
