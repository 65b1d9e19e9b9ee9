/*
 * Shows a repeat-send button with a three-second countdown ring. Each tap on the button restarts
 * the countdown and notifies the listener. When the countdown runs out, the view hides and reports
 * the finish. Setting a listener starts the countdown, and release cancels the timer and drops the
 * listener.
 */
package com.fenrinor.gift;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.base.widget.CircleProgressBarView;
import com.galmeto.base.widget.DoubleClickListener;

/**
 * desc: 双击连送样式 1
 */

public class DoubleClickStyle1 extends RelativeLayout implements View.OnClickListener {

    public final int duration = 3 * 1000;

    /**
     * Counts down the full duration in 100 ms steps; duration is declared above, so it is set
     * before this timer is built.
     */
    public GiftTimeCount timer = new GiftTimeCount(duration, 100);

    public TextView timeText;
    public ImageView sendView;
    public CircleProgressBarView progressBar;

    public DoubleClickListener listener;

    public DoubleClickStyle1(Context context) {
        super(context);
        initView(context);
    }

    public DoubleClickStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoubleClickStyle1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.double_click_one, this);

        // Stays hidden until a listener is set and starts the countdown.
        setVisibility(View.GONE);

        timeText = (TextView) findViewById(R.id.tvTime);
        sendView = (ImageView) findViewById(R.id.ivClickSend);
        progressBar = (CircleProgressBarView) findViewById(R.id.circleProgressBar);

        sendView.setOnClickListener(this);
        // The ring's maximum is the duration in milliseconds, so the remaining milliseconds passed
        // to onTick fill the ring directly.
        progressBar.setMax(duration);
    }

    public void setListener(DoubleClickListener listener) {
        this.listener = listener;
        startTimer();
    }

    private void startTimer() {
        setVisibility(View.VISIBLE);
        // Cancelling first makes a restart begin again from the full three seconds instead of
        // resuming.
        timer.cancel();
        timer.start();
    }
    /* 定义一个倒计时的内部类 */
    public class GiftTimeCount extends CountDownTimer {
        private GiftTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {
            progressBar.setProgress(0);
            DoubleClickStyle1.this.setVisibility(View.GONE);
            if(listener != null) {
                listener.onDoubleClickTimerFinish(DoubleClickStyle1.this);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is shown in tenths of a second: 2500 ms left displays "25 S".
            timeText.setText(String.format("%s S",String.valueOf(millisUntilFinished / 100) ));
            progressBar.setProgress((int)millisUntilFinished);
        }
    }
    @Override
    public void onClick(View v) {
        // Only taps on the send image restart the countdown.
        if(v == sendView) {
            startTimer();
            if(listener != null) {
                listener.onDoubleClick(this);
            }
        }
    }

    public void release() {
        timer.cancel();
        listener = null;
    }

}
