package com.cymeza.breathcloud.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cymeza.breathcloud.app.APP;

public class DisplayUtil {

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)

    public static int dip2px(float dpValue) {
        final float scale = APP.getContext().getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which is 28 px.
        return (int) (dpValue * scale + 0.5f);

    }

    //根据手机的分辨率从 px(像素) 的单位 转成为 dp

    public static int px2dip(Context context, float pxValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (pxValue / scale + 0.5f);

    }


    /**
     * 得到屏幕纵向每毫米的像素数
     */
    public static float getYDpi() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) APP.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        // ydpi is pixels per inch, and an inch is 25.4 mm, so 400 dpi gives about 15.7 px per
        // millimetre.
        return (metrics.ydpi) / 25.4f;
    }

    /**
     * 得到屏幕横向每毫米的像素数
     */
    public static float getXDpi() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) APP.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        return (metrics.xdpi) / 25.4f;
    }
}
