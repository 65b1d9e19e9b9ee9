package com.quararen.ut;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * One named SharedPreferences file, wrapped by {@link #get(String)},
 * read and written through the application context held by {@link AppCache}.
 */
public class SpUtil {

    private final SharedPreferences sp;

    private SpUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * AppCache must hold the application before the first call.
     */
    public static SpUtil get(String spName) {
        // Android keeps one SharedPreferences per file name and process, so this wraps that one.
        return new SpUtil(AppCache.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE));
    }

    /**
     * Null when nothing is stored under key.
     */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * False when nothing is stored under key.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key of this file.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
