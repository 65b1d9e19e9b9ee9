/*
 * Glide transformation that approximates a smooth blur. transform copies the source pixels into an
 * array, blurs them along rows into a buffer and along columns back into the array, repeats this
 * once, and writes the result into a pool bitmap the size of the source. The requested outWidth
 * and outHeight are not used. equals, hashCode and updateDiskCacheKey all depend on radius, so
 * cached results are shared only between equal radii.
 */
package com.galmeto.base.uitls;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image with a box blur of the given radius (in pixels,
 * at least 1), run twice horizontally and vertically.
 */
public class GlideBlurformation extends BitmapTransformation {

    private static final String ID = "com.galmeto.base.uitls.GlideBlurformation";

    private final int radius;

    public GlideBlurformation(Context context, int radius) {
        // A radius below 1 becomes 1, so the window is always at least 3 pixels wide.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[width * height];
        // Each pass goes pixels to buffer to pixels, so after the loop the result is back in
        // pixels. For columns, a line is height pixels spaced width apart, and column x starts at
        // index x.
        for (int pass = 0; pass < 2; pass++) {
            blur(pixels, buffer, width, height, 1, width);   // rows
            blur(buffer, pixels, height, width, width, 1);   // columns
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box-blur pass along lines: each line has len pixels spaced step apart, and successive
     * lines start lineStep apart.
     */
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        // Radius 2 gives a window of 5; each output channel is the integer mean of 5 samples.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // clamp repeats edge pixels, so with radius 2 the first window counts pixel 0 three
            // times plus pixels 1 and 2.
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, len) * step];
                // Alpha uses >>> so the top bit does not sign-extend; each channel sum stays below
                // 255 times the window.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Sliding window: the sample entering at i+radius+1 is added and the one leaving
                // at i-radius dropped, giving the sums for pixel i+1 at constant cost.
                int add = in[start + clamp(i + radius + 1, len) * step];
                int remove = in[start + clamp(i - radius, len) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurformation && ((GlideBlurformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Built from radius, like equals, so equal transformations hash alike.
        return ID.hashCode() + radius * 1000;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
