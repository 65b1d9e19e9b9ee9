package com.quararen.ut;

import android.os.Build;

/**
 * Facts about the device and its OS.
 */
public class OsInfoUtil {

    /**
     * Manufacturer and model, e.g. "Google Pixel 4".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * True from Android 5.0 on, where the window can draw behind the system bars.
     */
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
