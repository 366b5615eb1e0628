package com.cymeza.basecommon.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @Description: 描述：图片工具类，微信分享缩略图转字节数组
 */
public class ImageUtils {

    /**
     * Bitmap 转成 PNG 格式的 byte 数组
     *
     * @param bmp         图片
     * @param needRecycle 转换后是否回收 bmp
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored. Compression has to finish before the
        // recycle below.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // After this, the caller must not use bmp again.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the try only satisfies the checked
            // IOException.
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
