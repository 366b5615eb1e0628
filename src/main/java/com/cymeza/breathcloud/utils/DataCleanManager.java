/*
 * Measures and empties the app's internal cache directory, and the external cache directory too
 * while external storage is mounted. Sizes are summed recursively over files and shown in
 * 1024-based units. Clearing deletes everything beneath each directory but leaves the directories
 * themselves in place.
 */
package com.cymeza.breathcloud.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @Description: 描述：缓存清理：统计内部与外部缓存目录的大小，清空缓存
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * @return 缓存大小，如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage reports MEDIA_MOUNTED, the same
        // condition clearAllCache uses.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * A null or missing path counts as 0, and so does a directory whose listFiles returns null.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录中的内容（保留目录本身）
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Children are emptied first because File.delete fails on a non-empty
                    // directory.
                    deleteDir(child);
                }
                child.delete();
            }
        }
    }

    /**
     * Example: 1,310,720 bytes is 1280 KB, which is 1.25 MB, so the result is "1.25MB". Anything
     * under 1024 bytes gives "0KB".
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return scale(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return scale(mb) + "MB";
        }
        return scale(gb) + "GB";
    }

    private static String scale(double value) {
        // new BigDecimal(double) takes the exact binary value, which is then rounded half-up to
        // two places.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
