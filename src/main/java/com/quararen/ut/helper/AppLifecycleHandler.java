/*
 * Counts activities that are started but not yet stopped, across the whole app. A move of the
 * count from 0 to 1 is logged as the foreground switch, and a move from 1 to 0 as the background
 * switch. The other lifecycle callbacks do nothing.
 */
package com.quararen.ut.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Follows whether the app is in the foreground by counting started activities, and logs each
 * switch between foreground and background.
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppLifecycleHandler";

    /**
     * Also the registration guard: init with a second Application after the first registers
     * nothing.
     */
    private static AppLifecycleHandler instance;

    private int started;

    /**
     * Registers once; later calls do nothing.
     */
    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new AppLifecycleHandler();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            Log.d(TAG, "app to foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 check keeps the count from going below zero when a stop arrives for an
        // activity started before registration.
        if (started > 0 && --started == 0) {
            Log.d(TAG, "app to background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
