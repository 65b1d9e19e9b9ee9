package com.galmeto.commonroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every timeOut seconds while it has data and is shown.
 * A touch pauses the turning until the finger is lifted. Use with CarouselPagerAdapter, which
 * makes the pages loop.
 */
public class CarouselViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Seconds between two pages. */
    private int timeOut = 3;

    private boolean hasData;

    private boolean running;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, timeOut * 1000L);
        }
    };

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public boolean getHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /** Starts turning pages if there is data; calling it again restarts the wait. */
    public void startCarousel() {
        stopCarousel();
        if (!hasData) {
            return;
        }
        running = true;
        handler.postDelayed(turnPage, timeOut * 1000L);
    }

    public void stopCarousel() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnPage);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && running) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, timeOut * 1000L);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, timeOut * 1000L);
        }
    }
}
