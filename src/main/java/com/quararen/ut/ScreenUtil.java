package com.quararen.ut;

import android.util.DisplayMetrics;

/**
 * Screen size in pixels, from the application's display metrics.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return AppCache.getApp().getResources().getDisplayMetrics();
    }
}
