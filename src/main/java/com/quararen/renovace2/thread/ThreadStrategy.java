package com.quararen.renovace2.thread;

/**
 * Thread on which a service's Observable delivers its results.
 */
public enum ThreadStrategy {
    /**
     * The Android main thread.
     */
    MAIN,
    /**
     * RxJava's io scheduler.
     */
    IO
}
