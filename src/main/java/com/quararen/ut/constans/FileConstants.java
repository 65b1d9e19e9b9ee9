package com.quararen.ut.constans;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders, under its external files folder when there is one, else its internal
 * one. Null until {@link #init(Context)} runs.
 */
public class FileConstants {

    public static String ROOT_PATH;

    /**
     * HTTP response cache.
     */
    public static String CACHE_PATH;

    public static String IMAGE_CACHE_PATH;

    public static String VIDEO_CACHE_PATH;

    public static String TEMP_PATH;

    /**
     * Where update APKs are downloaded.
     */
    public static String DOWNLOAD_PATH;

    /**
     * Fills the paths and creates the folders.
     */
    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        ROOT_PATH = root.getAbsolutePath() + File.separator;
        CACHE_PATH = dir(ROOT_PATH + "cache");
        IMAGE_CACHE_PATH = dir(ROOT_PATH + "image");
        VIDEO_CACHE_PATH = dir(ROOT_PATH + "video");
        TEMP_PATH = dir(ROOT_PATH + "temp");
        DOWNLOAD_PATH = dir(ROOT_PATH + "download");
    }

    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path + File.separator;
    }
}
