package com.quararen.http;

import android.text.TextUtils;

import com.quararen.renovace2.config.Config;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * A Config whose client is a plain OkHttpClient with an HTTP cache in {@link #cachePath()}.
 * Subclasses give the base URL and add to the client in {@link #client(OkHttpClient.Builder)}.
 */
public abstract class DefaultHttpConfig implements Config {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    @Override
    public String cachePath() {
        return null;
    }

    @Override
    public OkHttpClient client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String path = cachePath();
        if (!TextUtils.isEmpty(path)) {
            builder.cache(new Cache(new File(path), CACHE_SIZE));
        }
        client(builder);
        return builder.build();
    }

    /**
     * Hook for interceptors and settings; does nothing here.
     */
    public void client(OkHttpClient.Builder clientBuilder) {
    }
}
