package com.quararen.renovace2.Util;

import android.util.Log;

/**
 * Request logging of the Renovace layer, under one tag.
 */
public class RenovaceLogUtil {

    public static final String TAG = "Renovace";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
