// Stand-in for Fresco (com.facebook.fresco): pool of reusable bitmaps (not the real library).
package com.facebook.imagepipeline.memory;

import android.graphics.Bitmap;

import com.facebook.common.references.ResourceReleaser;

/** get(size) hands out a bitmap of at least size bytes; release gives it back. */
public interface BitmapPool extends ResourceReleaser<Bitmap> {
    Bitmap get(int size);
}
