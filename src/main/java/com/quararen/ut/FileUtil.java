package com.quararen.ut;

import java.io.File;

/**
 * File and folder helpers for the app's cache folders.
 */
public class FileUtil {

    /**
     * Deletes the file, or the folder with everything in it. A missing file is ignored.
     */
    public static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /**
     * Total size in bytes of the file or of every file under the folder; 0 when missing.
     */
    public static long getFolderSize(String path) {
        return path == null ? 0 : size(new File(path));
    }

    private static long size(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
