package com.galmeto.base.widget;

import android.widget.RelativeLayout;

/**
 * Callbacks of the gift double-hit control: each hit, and the end of the countdown.
 */
public interface DoubleClickListener {

    void onDoubleClick(RelativeLayout view);

    void onDoubleClickTimerFinish(RelativeLayout view);
}
