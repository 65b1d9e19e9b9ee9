/*
 * Keeps one Application in a static field so code without a context can reach it, and both getters
 * return null until setApp stores one.
 */
package com.quararen.ut;

import android.app.Application;
import android.content.Context;

/**
 * The app cache.
 *
 */
public class AppCache {

    public static Application app;

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static void setApp(Application ref) {
        if (ref == null) {
            app = null;
            return;
        }
        app = ref;
    }
}
