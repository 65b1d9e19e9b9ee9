/*
 * The static calls share one Printer under the default tag, and each Printer passes its message
 * through format before the android Log call for its level. log and debug both write at debug
 * level.
 */
package com.quararen.logger;

import android.util.Log;

/**
 * App logging to logcat. The static methods log under {@link #DEFAULT_TAG}; {@link #tag(String)}
 * gives a printer for another tag. With arguments, the message is a String.format pattern.
 */
public class LogUtil {

    public static final String DEFAULT_TAG = "LogUtil";

    private static final Printer DEFAULT = new Printer(DEFAULT_TAG);

    /**
     * Makes a new Printer on every call, so keep the result to reuse it.
     */
    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static void log(String msg, Object... args) {
        DEFAULT.debug(msg, args);
    }

    public static void debug(String msg, Object... args) {
        DEFAULT.debug(msg, args);
    }

    public static void info(String msg, Object... args) {
        DEFAULT.info(msg, args);
    }

    public static void error(String msg, Object... args) {
        DEFAULT.error(msg, args);
    }

    /**
     * Never throws: a null msg logs the text null, no args logs msg unchanged so "100%" is safe,
     * and a bad pattern such as "%d" with "x" raises an IllegalFormatException that is caught so
     * msg is logged raw.
     */
    static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    /**
     * Logs under one tag.
     */
    public static class Printer {

        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void debug(String msg, Object... args) {
            Log.d(tag, format(msg, args));
        }

        public void info(String msg, Object... args) {
            Log.i(tag, format(msg, args));
        }

        public void warn(String msg, Object... args) {
            Log.w(tag, format(msg, args));
        }

        public void error(String msg, Object... args) {
            Log.e(tag, format(msg, args));
        }
    }
}
