package com.quararen.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.quararen.ut.AppCache;

import java.util.HashMap;
import java.util.Map;

/**
 * A named key-value store, one per name, kept in the SharedPreferences file of that name.
 * AppCache must hold the application before the first {@link #getInstance(String)}.
 */
public class MMKVUtils {

    private static final Map<String, MMKVUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private MMKVUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static synchronized MMKVUtils getInstance(String name) {
        MMKVUtils utils = INSTANCES.get(name);
        if (utils == null) {
            utils = new MMKVUtils(AppCache.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
            INSTANCES.put(name, utils);
        }
        return utils;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
