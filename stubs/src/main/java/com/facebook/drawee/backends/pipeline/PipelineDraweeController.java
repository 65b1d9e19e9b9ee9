// Stand-in for Fresco (com.facebook.fresco): loads one image into a view and reports to its listener (not the real library).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads the request's bytes off the main thread (res:///id, asset:///name, file, content, http/https),
 * decodes the still image with BitmapFactory and sets it on the attached view. An animated WebP or GIF
 * is shown as an AnimatedDrawable2 (first frame, the file's timing), started at once with
 * auto-play. Listener calls: onSubmit, then onFinalImageSet or onFailure, and onRelease on detach.
 */
public class PipelineDraweeController implements DraweeController {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    /**
     * Two shared threads with no memory or disk cache, so every attach reads and decodes the bytes
     * again, unlike Fresco, which serves repeated requests from its caches.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final ImageRequest imageRequest;
    private final boolean autoPlayAnimations;
    private final ControllerListener<? super ImageInfo> listener;
    private final String id = "controller_" + NEXT_ID.incrementAndGet();

    private ImageView view;
    private volatile boolean attached;
    private AnimatedDrawable2 animatable;

    PipelineDraweeController(Context context, ImageRequest imageRequest, boolean autoPlayAnimations,
                             ControllerListener<? super ImageInfo> listener) {
        this.context = context;
        this.imageRequest = imageRequest;
        this.autoPlayAnimations = autoPlayAnimations;
        this.listener = listener;
    }

    /** Binds the view the image goes to (the library does this through its drawee hierarchy). */
    public void attachTo(ImageView view) {
        this.view = view;
    }

    @Override
    public void onAttach() {
        if (attached) {
            return;
        }
        attached = true;
        if (listener != null) {
            listener.onSubmit(id, null);
        }
        final Uri uri = imageRequest.getSourceUri();
        // The load is never cancelled: after onDetach it still runs to the end, and only the
        // attached checks keep its result or failure from reaching the view and listener, whereas
        // Fresco closes the pending request on release.
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final byte[] bytes = readAll(uri);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        throw new IOException("could not decode " + uri);
                    }
                    final AnimatedImageFormat animation = AnimatedImageFormat.read(bytes);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(bitmap, animation);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (attached && listener != null) {
                                listener.onFailure(id, e);
                            }
                        }
                    });
                }
            }
        });
    }

    private void deliver(final Bitmap bitmap, AnimatedImageFormat animation) {
        if (!attached) {
            return;
        }
        Drawable still = new BitmapDrawable(context.getResources(), bitmap);
        Drawable shown = still;
        if (animation != null) {
            animatable = new AnimatedDrawable2(still, animation.frameDurationsMs, animation.loopCount);
            shown = animatable;
        }
        if (view != null) {
            view.setImageDrawable(shown);
        }
        if (listener != null) {
            // Only the final image is reported; onIntermediateImageSet and
            // onIntermediateImageFailed are never called here, even for data Fresco would show
            // progressively.
            listener.onFinalImageSet(id, new ImageInfo() {
                @Override
                public int getWidth() {
                    return bitmap.getWidth();
                }

                @Override
                public int getHeight() {
                    return bitmap.getHeight();
                }
            }, animatable);
        }
        if (animatable != null && autoPlayAnimations) {
            animatable.start();
        }
    }

    @Override
    public void onDetach() {
        if (!attached) {
            return;
        }
        attached = false;
        if (animatable != null) {
            animatable.stop();
        }
        if (listener != null) {
            listener.onRelease(id);
        }
    }

    @Override
    public Animatable getAnimatable() {
        return animatable;
    }

    private byte[] readAll(Uri uri) throws IOException {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        InputStream in;
        switch (scheme) {
            case "res":
                in = context.getResources().openRawResource(Integer.parseInt(uri.getPath().substring(1)));
                break;
            case "asset":
                in = context.getAssets().open(uri.getPath().substring(1));
                break;
            case "http":
            case "https":
                URLConnection connection = new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                in = connection.getInputStream();
                break;
            default:
                in = context.getContentResolver().openInputStream(uri);
                break;
        }
        if (in == null) {
            throw new IOException("no data for " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
