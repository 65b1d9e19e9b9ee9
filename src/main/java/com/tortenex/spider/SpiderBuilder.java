/*
 * Collects a page URL, a key, a timeout and a callback through chained setters, then start() runs
 * one GET on a new OkHttpClient. The response body is searched by findUrl, and the match plus a
 * SpiderDoc of the page go to onSpiderSuccess. A bad setup, a transport failure, a non-2xx status,
 * an unreadable body or a key with no URL after it go to onSpiderError. Every callback is posted
 * to the main looper, and a null callback drops the result.
 */
package com.tortenex.spider;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a page over HTTP and reads an address published on it: the first http(s) URL that
 * follows the key in the page text. The result comes to the callback on the main thread.
 */
public class SpiderBuilder {

    private static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s\"'<>()\\[\\]]+");

    public interface SpiderCallback {
        void onSpiderSuccess(String url, SpiderDoc spiderDoc);

        void onSpiderError(Exception e);
    }

    /**
     * OkHttp's callTimeout covers the whole call; 0 means no limit, and a negative value throws
     * from start().
     */
    private long timeoutMillis = 10000;
    private SpiderCallback callback;
    private String key;
    private String url;

    public SpiderBuilder setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public SpiderBuilder setCallback(SpiderCallback callback) {
        this.callback = callback;
        return this;
    }

    public SpiderBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public SpiderBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Starts the GET in the background.
     */
    public void start() {
        // Copied into locals so setter calls made after start() don't change the running request.
        final String pageUrl = url;
        final String pageKey = key;
        final SpiderCallback cb = callback;
        final Handler main = new Handler(Looper.getMainLooper());
        // An empty key is refused because it would match at index 0. Even this error arrives later
        // through the handler, never inside start().
        if (pageUrl == null || pageKey == null || pageKey.isEmpty()) {
            deliverError(main, cb, new IllegalArgumentException("url and key are required"));
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(pageUrl).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(main, cb, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, which gives the connection
                // back.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliverError(main, cb, new IOException("HTTP " + response.code() + " for " + pageUrl));
                        return;
                    }
                    String html = body.string();
                    String found = findUrl(html, pageKey);
                    if (found == null) {
                        deliverError(main, cb, new IOException("no address after the key in " + pageUrl));
                        return;
                    }
                    final SpiderDoc doc = new SpiderDoc(pageUrl, html);
                    main.post(() -> {
                        if (cb != null) {
                            cb.onSpiderSuccess(found, doc);
                        }
                    });
                } catch (IOException e) {
                    deliverError(main, cb, e);
                }
            }
        });
    }

    /**
     * The first URL after the first occurrence of key; null when either is missing.
     */
    static String findUrl(String text, String key) {
        int at = text.indexOf(key);
        if (at < 0) {
            return null;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        return matcher.find(at + key.length()) ? matcher.group() : null;
    }

    private static void deliverError(Handler main, final SpiderCallback cb, final Exception e) {
        main.post(() -> {
            if (cb != null) {
                cb.onSpiderError(e);
            }
        });
    }
}
