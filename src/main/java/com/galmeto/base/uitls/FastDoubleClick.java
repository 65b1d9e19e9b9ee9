package com.galmeto.base.uitls;

import android.os.SystemClock;

/**
 * Guards against repeated taps.
 */
public class FastDoubleClick {

    private static final long INTERVAL = 1000;

    private static long lastClickTime;

    /**
     * True when the click may go ahead: at least one second since the last allowed click.
     */
    public static synchronized boolean checkFastDoubleClick2() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
