package com.quararen.ut.constans;

/**
 * App-wide switches set at start.
 */
public class Constants {

    /**
     * Set from the app's debuggable flag when the application starts.
     */
    public static boolean isDebug = false;
}
