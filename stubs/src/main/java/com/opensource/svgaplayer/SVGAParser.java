// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android): hands out animation entities (not the real library; it does not decode).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports onComplete with an SVGAVideoEntity, or onError, always on the main thread. Asset and
 * stream sources are read to the end (a missing asset or a read error gives onError); a URL is
 * not fetched, its entity only records the address.
 */
public class SVGAParser {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        // In this stub nothing is downloaded: the entity only records the URL with byte count -1.
        // The library fetches and decodes the file.
        complete(new SVGAVideoEntity(url.toString(), -1), callback);
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = context.getAssets().open(name);
                    try {
                        // The bytes are only counted here, never decoded, whereas the library
                        // parses them into the animation's frames.
                        complete(new SVGAVideoEntity("asset:///" + name, count(in)), callback);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    fail(callback);
                }
            }
        });
    }

    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey,
                                      final ParseCompletion callback, final boolean closeInputStream) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    complete(new SVGAVideoEntity(cacheKey, count(inputStream)), callback);
                } catch (IOException e) {
                    fail(callback);
                } finally {
                    if (closeInputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                            // nothing to do
                        }
                    }
                }
            }
        });
    }

    private static int count(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        int total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            total += n;
        }
        return total;
    }

    private static void complete(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(entity);
            }
        });
    }

    private static void fail(final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }
}
