/*
 * Picks storage directories and copies streams, preferring external storage when it is mounted and
 * falling back to the app cache otherwise. getDir, getPublicDir and both cache helpers create the
 * chosen directory if it is missing. getAppCacheDir and getExternalCacheDir share the API-level
 * switch between the platform external cache and the legacy path from getLegacyCacheDir.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageUtil {

    public static final String DIR_NAME = "aliCloud";

    public static File getDefaultDir(Context context) {
        // Resolves to DIR_NAME inside the public Downloads directory, or inside the app cache when
        // external storage is not mounted.
        return getPublicDir(context, DIR_NAME);
    }

    public static File getDir(Context context, String name) {
        File dir;
        // When external storage is mounted, the folder sits at the storage root, and otherwise it
        // goes under getAppCacheDir.
        if (isExternalStorageMounted()) {
            dir = new File(Environment.getExternalStorageDirectory(), name);
        } else {
            dir = new File(getAppCacheDir(context), name);
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String hashName(String name) {
        // Returns the decimal String.hashCode, which can be negative, e.g. "a" gives "97".
        return String.valueOf(name.hashCode());
    }

    public static void copy(InputStream is, OutputStream os) throws IOException {
        copyStream(is, os, true);
    }

    public static void copyStream(InputStream is, OutputStream os, boolean close) throws IOException {
        byte[] bytes = new byte[8192];
        int count;
        // Thread.interrupted() clears the interrupt flag and ends the copy early, which then
        // returns normally after a flush, with no exception.
        while (!Thread.interrupted() && (count = is.read(bytes, 0, bytes.length)) != -1) {
            os.write(bytes, 0, count);
        }
        os.flush();
        // Only the output stream is ever closed here, so the caller still owns the input stream.
        if (close) {
            os.close();
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    public static File getAppCacheDir(Context context) {
        File cacheDir = null;
        if (isExternalStorageMounted()) {
            // Context.getExternalCacheDir exists from API 8, and older levels use the legacy path.
            if (Build.VERSION.SDK_INT >= 8) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = StorageUtil.getLegacyCacheDir(context);
            }
        } else {
            cacheDir = context.getCacheDir();
        }
        // getExternalCacheDir may return null, so this method can return null and callers must
        // check.
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static File getPublicDir(Context context, String name) {
        File publicDir;
        if (isExternalStorageMounted()) {
            publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        } else {
            publicDir = new File(getAppCacheDir(context), name);
        }

        if (!publicDir.exists()) {
            publicDir.mkdirs();
        }
        return publicDir;
    }

    private static final File getLegacyCacheDir(Context context) {
        // e.g. the package com.example.app maps to <external
        // root>/Android/data/com.example.app/cache/.
        return new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getApplicationInfo().packageName + "/cache/");
    }

    public static File getExternalCacheDir(Context context) {
        File externalCacheDir = null;
        // Unlike getAppCacheDir, this has no internal fallback and returns null when external
        // storage is not mounted.
        if (isExternalStorageMounted()) {
            if (Build.VERSION.SDK_INT >= 8) {
                externalCacheDir = context.getExternalCacheDir();
            } else {
                externalCacheDir = getLegacyCacheDir(context);
            }
        }
        if (externalCacheDir != null && !externalCacheDir.exists()) {
            externalCacheDir.mkdirs();
        }
        return externalCacheDir;
    }

}
