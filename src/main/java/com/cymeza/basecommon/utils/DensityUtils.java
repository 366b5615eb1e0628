/*
 * Converts density-independent sizes to pixels and reads screen measures from the context's
 * display metrics. Each method reads the current resources on every call and keeps no state.
 */
package com.cymeza.basecommon.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * @Description: 描述：屏幕尺寸换算工具类，dp/sp 转 px，状态栏高度，纵向每毫米像素数
 */
public class DensityUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将 sp 值转换为 px 值，保证文字大小不变
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimen, so the method then reports a
        // height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 得到屏幕纵向每毫米的像素数
     */
    public static float getYDpi(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // One inch is 25.4 mm, so a ydpi of 400 gives about 15.75 pixels per millimetre.
        return metrics.ydpi / 25.4f;
    }
}
