/*
 * Looks up a string resource by id through the context's Resources and returns it.
 */
package com.cymeza.breathcloud.utils;

import android.content.Context;

/**
 * @Description: 描述：按资源id读取文字
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    public static String geFileFromRaw(Context context, int stringResId) {
        return context.getResources().getString(stringResId);
    }
}
