package com.quararen.ut;

/**
 * dp / px conversion with the application's display density.
 */
public class ViewUtil {

    /**
     * Rounded to the nearest pixel: 3dp at density 1.5 gives 5px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int px2dp(int px) {
        return (int) (px / density() + 0.5f);
    }

    private static float density() {
        return AppCache.getApp().getResources().getDisplayMetrics().density;
    }
}
