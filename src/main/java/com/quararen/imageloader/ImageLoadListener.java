package com.quararen.imageloader;

import android.graphics.Bitmap;

/**
 * Receives the bitmap of a load started with ConfigBuilder.load(listener), on the main thread.
 */
public interface ImageLoadListener {

    void onSuccess(Bitmap bitmap);

    /**
     * The throwable is never null.
     */
    void onFailure(Throwable e);
}
