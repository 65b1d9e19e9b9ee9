package com.galmeto.base.uitls;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.quararen.ut.AppCache;

/**
 * Bitmap helpers.
 */
public class BitMapUitls {

    /**
     * Adds the bitmap to the gallery on a background thread; the caller is not told the outcome.
     */
    public static void savePhotoAsnc(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String title = "IMG_" + System.currentTimeMillis();
                MediaStore.Images.Media.insertImage(
                        AppCache.getContext().getContentResolver(), bitmap, title, title);
            }
        }, "save-photo").start();
    }
}
