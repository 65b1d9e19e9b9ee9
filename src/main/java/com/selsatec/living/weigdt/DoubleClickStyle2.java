/*
 * Shows a gift icon, a count label and a circular progress ring that counts down for three seconds
 * and then hides the view. bind sets the gift and the starting count and starts the countdown.
 * Each tap on the icon restarts the countdown and gives the listener the running total, raised by
 * the increment.
 */
package com.selsatec.living.weigdt;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.imageloader.ImageLoader;
import com.selsatec.living.R;
import com.galmeto.base.widget.CircleProgressBarView;

public class DoubleClickStyle2 extends RelativeLayout implements View.OnClickListener {

    public ImageView giftImage;

    public GiftTimeCount timer;
    public CircleProgressBarView progressBar;
    /**
     * Countdown length in milliseconds, also used as the progress bar's maximum, so the ring goes
     * from full to empty.
     */
    public final int duration = 3000;

    public DoubleClickStyle2(Context context) {
        super(context);
        // Ticks every 100 ms; the timer is built before initView, so startCountdown can use it as
        // soon as a bind happens.
        timer = new GiftTimeCount(duration, 100);
        initView(context);
    }

    public DoubleClickStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        timer = new GiftTimeCount(duration, 100);
        initView(context);
    }

    public DoubleClickStyle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timer = new GiftTimeCount(duration, 100);
        this.initView(context);
    }

    public int count;
    public int increment;
    public TextView giftNumberView;


    public DoubleClickListener listener;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.double_click_two, this);
        // Stays hidden until bind or a tap starts the countdown.
        setVisibility(GONE);
        giftNumberView = findViewById(R.id.tvGiftNumber);
        this.giftImage = findViewById(R.id.ivGift);
        progressBar = findViewById(R.id.circleProgressBar);
        giftImage.setOnClickListener(this);

        progressBar.setMax(duration);
    }

    public void bind(String iconUrl, int increment, int count, DoubleClickListener listener) {
        this.listener = listener;
        this.count = count;
        this.increment = increment;
        // The label shows the per-tap increment, not the running count.
        this.giftNumberView.setText("x" + increment);
        ImageLoader.with(this).setUrl(iconUrl).into(this.giftImage);
        startCountdown();
    }

    @Override
    public void onClick(View v) {
        if (v == this.giftImage) {
            this.startCountdown();
            // With no listener a tap still restarts the countdown, but count does not change.
            // Example: bind with count 1 and increment 5, then two taps report 6 and 11.
            if (this.listener != null) {
                this.count += this.increment;
                this.listener.onNumberClick(this.count);
            }
        }
    }

    public interface DoubleClickListener {
        void onNumberClick(int currentNumber);
    }

    private void startCountdown() {
        DoubleClickStyle2.this.setVisibility(VISIBLE);
        // Cancelling first makes the three seconds start again from full rather than running a
        // second timer alongside.
        DoubleClickStyle2.this.timer.cancel();
        DoubleClickStyle2.this.timer.start();
    }

    public class GiftTimeCount extends CountDownTimer {
        private GiftTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished falls from 3000 toward 0, so the ring empties as time passes.
            DoubleClickStyle2.this.progressBar.setProgress((int) millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Clears the ring and hides the view once a full duration passes with no tap.
            DoubleClickStyle2.this.progressBar.setProgress(0);
            DoubleClickStyle2.this.setVisibility(GONE);
        }
    }

}
