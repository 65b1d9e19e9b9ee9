package com.quararen.cache;

/**
 * Holds the app-wide store set at start-up.
 */
public class CacheManager {

    private static MMKVUtils cache;

    public static void setCache(MMKVUtils store) {
        cache = store;
    }

    public static MMKVUtils getCache() {
        return cache;
    }
}
