/*
 * Decodes encoded images into Bitmaps that reuse memory from pool a, with temporary decode buffers
 * taken from pool b. Each public decode first calls b for a bounds-only pass that yields the image
 * size and decode options. It then calls a, which decodes into a pooled Bitmap of the matching
 * byte size and wraps it in a reference that returns it to pool a when closed. The JPEG path may
 * cut the stream at a given length and append the tail bytes d when the data is incomplete at that
 * length. A RuntimeException during decoding is retried once with ARGB_8888 unless that config was
 * already in use.
 */
package com.facebook.imagepipeline.platform;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.util.Pools;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.VisibleForTesting;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imageutils.BitmapUtil;

import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Implementation of {@link PlatformDecoder}.
 */
@TargetApi(21)
@ThreadSafe
public class ArtDecoder implements PlatformDecoder {

    /**
     * Byte size of each temporary decode buffer, 16 * 1024 = 16384.
     */
    public static final int c = 16 * 1024;

    public final BitmapPool a;
    @VisibleForTesting
    public final Pools.SynchronizedPool<ByteBuffer> b;

    // If the original EncodedImage contains the JPEG EOI marker at the end, then the decoded image
    // will have this marker appropriately. But if we truncate the original encoded image, then
    // there will be no EOI marker and BitmapFactory.decodeStream can complain, hence we add the
    // marker separately.
    public static final byte[] d =
            new byte[]{(byte) 0xFF, (byte) 0xD9};

    /**
     * Pre-fills the buffer pool with one buffer per thread, so with maxNumThreads 4 it holds four
     * 16384-byte buffers and a fifth concurrent decode allocates its own in a.
     */
    public ArtDecoder(BitmapPool bitmapPool, int maxNumThreads, Pools.SynchronizedPool byteBufferPool) {
        this.a = bitmapPool;
        this.b = byteBufferPool;
        for (int i = 0; i < maxNumThreads; i++) {
            this.b.release(ByteBuffer.allocate(c));
        }
    }

    @Override
    public CloseableReference<Bitmap> decodeFromEncodedImage(
            final EncodedImage encodedImage,
            final Bitmap.Config bitmapConfig) {

        // b runs outside the try, so its IllegalArgumentException for an unreadable image is
        // thrown without the ARGB_8888 retry.
        BitmapFactory.Options options = b(encodedImage, bitmapConfig);
        boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;

        try {
            return a(encodedImage.getInputStream(), options);

        } catch (RuntimeException re) {
            // The retry passes ARGB_8888, which makes retryOnFail false in the nested call, so
            // there is at most one retry.
            if (retryOnFail) {
                return decodeFromEncodedImage(encodedImage, Bitmap.Config.ARGB_8888);
            }
            throw re;
        }
    }

    @Override
    public CloseableReference<Bitmap> decodeJPEGFromEncodedImage(final EncodedImage encodedImage,
            final Bitmap.Config bitmapConfig,
            final int length) {
        // Completeness is checked at length before the stream is wrapped, since it decides whether
        // the tail bytes d are appended.
        boolean isJpegComplete = encodedImage.isCompleteAt(length);

        BitmapFactory.Options options = b(encodedImage, bitmapConfig);
        InputStream bitmapInputStream = encodedImage.getInputStream();
        Preconditions.checkNotNull(bitmapInputStream);
        // Only data longer than length is cut; for example 10000 bytes with length 6000 decodes
        // just the first 6000.
        if (encodedImage.getSize() > length) {
            bitmapInputStream = new LimitedInputStream(bitmapInputStream, length);
        }
        if (!isJpegComplete) {
            bitmapInputStream = new TailAppendingInputStream(bitmapInputStream, d);
        }
        boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;

        try {
            return a(bitmapInputStream, options);

        } catch (RuntimeException re) {
            if (retryOnFail) {
                return decodeJPEGFromEncodedImage(encodedImage, Bitmap.Config.ARGB_8888, length);
            }
            throw re;
        }
    }

    public static BitmapFactory.Options b(
            final EncodedImage encodedImage,
            final Bitmap.Config bitmapConfig) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = encodedImage.getSampleSize();
        options.inJustDecodeBounds = true;
        // fill outWidth and outHeight
        BitmapFactory.decodeStream(encodedImage.getInputStream(), null, options);
        // The bounds pass leaves -1 when the stream cannot be decoded, which is reported as
        // IllegalArgumentException.
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new IllegalArgumentException();
        }

        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inPreferredConfig = bitmapConfig;
        // Mutable output is needed because a passes a pooled bitmap in inBitmap for reuse.
        options.inMutable = true;

        return options;
    }

    public CloseableReference<Bitmap> a(
            InputStream encodedImageInputStream,
            BitmapFactory.Options options) {

        Preconditions.checkNotNull(encodedImageInputStream);
        // outWidth and outHeight come from the bounds pass in b, so the pooled bitmap is requested
        // at the byte size the decoded image needs in the chosen config.
        final int sizeInBytes = BitmapUtil.getSizeInByteForBitmap(
                options.outWidth, options.outHeight, options.inPreferredConfig);
        final Bitmap bitmap = this.a.get(sizeInBytes);
        if (bitmap == null) {
            throw new NullPointerException("BitmapPool.get returned null");
        }
        options.inBitmap = bitmap;

        // An empty pool is not an error; a fresh buffer is allocated and then released into the
        // pool in finally like a pooled one.
        ByteBuffer byteBuffer = this.b.acquire();
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocate(c);
        }

        Bitmap decodedBitmap;
        try {
            options.inTempStorage = byteBuffer.array();
            decodedBitmap = BitmapFactory.decodeStream(encodedImageInputStream, null, options);

        } catch (RuntimeException re) {
            // bitmap has been used, can not recycle
            this.a.release(bitmap);
            throw re;

        } finally {
            this.b.release(byteBuffer);
        }
        // the decoder must have reused the pooled bitmap
        if (bitmap != decodedBitmap) {
            // recycle
            this.a.release(bitmap);
            // If BitmapFactory returned a different bitmap, the pooled one is given back and the
            // new one freed before failing with IllegalStateException.
            decodedBitmap.recycle();
            throw new IllegalStateException();
        }

        // Passing pool a as the releaser means closing the reference returns the bitmap to the
        // pool.
        return CloseableReference.of(decodedBitmap, this.a);
    }
}
