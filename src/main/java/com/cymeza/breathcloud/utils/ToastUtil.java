/*
 * Wraps Toast.makeText with LENGTH_SHORT and returns the toast without showing it.
 */
package com.cymeza.breathcloud.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @Description: 描述：短时提示
 */
public class ToastUtil {

    private ToastUtil() {
    }

    /**
     * @return 短时长的提示，调用方 show()
     */
    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
