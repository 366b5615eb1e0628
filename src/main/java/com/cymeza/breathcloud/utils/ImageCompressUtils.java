/*
 * Reads only the image's dimensions first. If the longer side exceeds 1080 pixels, it decodes the
 * image downsampled by a power of two and writes a JPEG at quality 90 into the app cache. Whenever
 * nothing is written, it falls back to the original path.
 */
package com.cymeza.breathcloud.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cymeza.breathcloud.app.APP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 描述：图片压缩：把相册图片缩到长边不超过1080像素后存为缓存文件，供二维码识别使用
 */
public class ImageCompressUtils {

    private static final int MAX_SIDE = 1080;

    private ImageCompressUtils() {
    }

    /**
     * @param path 原图路径
     * @return 压缩后图片的路径；无需压缩或压缩失败时返回原路径
     */
    public static String compressBmpFromBmp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; an undecodable file
        // leaves them at -1, so the original path is returned.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= MAX_SIDE) {
            return path;
        }
        int sample = 1;
        // Picks the largest power of two that keeps the long side at 1080 or more: a 4000-pixel
        // side gives 2, which decodes to about 2000.
        while (side / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The same source file name always maps to the same cache file, overwriting earlier
        // output.
        File out = new File(cacheDir(), "compress_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }

    private static File cacheDir() {
        return APP.getContext().getCacheDir();
    }
}
