package com.quararen.ut;

/**
 * Time values sent to the server.
 */
public class TimeUtil {

    /**
     * Unix time in seconds.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
