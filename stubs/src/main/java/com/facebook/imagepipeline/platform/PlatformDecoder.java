// Stand-in for Fresco (com.facebook.fresco): platform bitmap decoder contract (not the real library).
package com.facebook.imagepipeline.platform;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;

public interface PlatformDecoder {
    /** Decodes the whole encoded image. */
    CloseableReference<Bitmap> decodeFromEncodedImage(EncodedImage encodedImage, Bitmap.Config bitmapConfig);

    /** Decodes the first length bytes of a JPEG, adding an end marker when they lack one. */
    CloseableReference<Bitmap> decodeJPEGFromEncodedImage(EncodedImage encodedImage, Bitmap.Config bitmapConfig,
                                                          int length);
}
