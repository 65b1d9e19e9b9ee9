/*
 * Holds the app-wide environment choice. init loads it from private preferences, setEnvType saves
 * it and notifies the listeners, and getEnvType reads it. Before init, or when init is passed
 * false, the type stays Release and every setEnvType call is ignored.
 */
package com.quararen.switchenv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwitchEnvHelper {
    public static SwitchEnvHelper instance;
    public interface EnvChangeListener {
        void onEnvChanged(EnvType envType);
    }
    public boolean enabled = false;
    /**
     * This is null until init runs with enabled true, and setEnvType only uses it after the
     * enabled check, so it is always set when written to.
     */
    public SharedPreferences prefs = null;
    public EnvType envType = EnvType.Release;
    /**
     * The list is created by the constructor, so getInstance must run once before
     * registerListener. The copy-on-write list lets a listener unregister itself during a
     * notification.
     */
    public static List<EnvChangeListener> listeners;

    public SwitchEnvHelper() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public static SwitchEnvHelper getInstance() {
        synchronized (SwitchEnvHelper.class) {
            if (instance == null) {
                instance = new SwitchEnvHelper();
            }
            return instance;
        }

    }

    public void init(Application context, boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            prefs = context.getSharedPreferences("env_config", Context.MODE_PRIVATE);
            int envTypeInt = prefs.getInt("envType", EnvType.Release.getValue());
            envType = EnvType.fromValue(envTypeInt);
        }
    }

    public EnvType getEnvType() {
        return envType;
    }

    public void setEnvType(EnvType envType) {
        if (!enabled) {
            return;
        }
        this.envType = envType;
        prefs.edit().putInt("envType", envType.getValue()).apply();
        for (EnvChangeListener listener : listeners) {
            listener.onEnvChanged(envType);
        }
    }

    public static void registerListener(EnvChangeListener listener, boolean isRegister) {
        if (isRegister) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }
}
