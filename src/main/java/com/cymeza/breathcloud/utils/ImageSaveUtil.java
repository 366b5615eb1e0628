/*
 * Inserts a row into the MediaStore image collection, streams the compressed bitmap into it and
 * returns its Uri. On Android Q and later the row goes under Pictures and stays pending until the
 * write succeeds. A failed write deletes the row so no empty entry is left behind.
 */
package com.cymeza.breathcloud.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * @Description: 描述：图片保存到系统相册
 */
public class ImageSaveUtil {

    /**
     * 保存图片到相册（MediaStore）
     *
     * @param context 上下文
     * @param bitmap  图片
     * @param format  压缩格式
     * @param quality 压缩质量 0-100
     * @param recycle 保存后是否回收bitmap
     * @return 相册中的图片Uri，失败返回null
     */
    public static Uri saveAlbum(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        // A recycled bitmap can't be compressed, so it is rejected before any row is inserted.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        String extension = getExtension(format);
        ContentValues values = new ContentValues();
        // The display name is the current epoch milliseconds plus the extension, so two saves in
        // the same millisecond share a name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + "." + extension);
        // The jpg extension maps to the jpeg subtype, giving image/jpeg; png and webp pass through
        // unchanged.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (extension.equals("jpg") ? "jpeg" : extension));
        // DATE_ADDED is stored in seconds, not milliseconds.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // IS_PENDING 1 hides the entry from other apps until it is cleared after the write.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        boolean success = false;
        try (OutputStream outputStream = resolver.openOutputStream(uri)) {
            // A null stream and a false compress result both count as failure.
            success = outputStream != null && bitmap.compress(format, quality, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!success) {
            resolver.delete(uri, null, null);
            uri = null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues done = new ContentValues();
            done.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, done, null, null);
        }
        // The bitmap is recycled whether or not the save worked.
        if (recycle) {
            bitmap.recycle();
        }
        return uri;
    }

    private static String getExtension(Bitmap.CompressFormat format) {
        // Any format other than PNG or JPEG maps to webp.
        if (format == Bitmap.CompressFormat.PNG) {
            return "png";
        } else if (format == Bitmap.CompressFormat.JPEG) {
            return "jpg";
        }
        return "webp";
    }
}
