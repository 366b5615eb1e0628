package com.cymeza.breathcloud.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cymeza.breathcloud.R;

public class DialogTools {
    private static Dialog ad;
    private static TextView tv;
    private static Context mContext;

    /**
     * Content and size are applied only after show(), because an AlertDialog builds its own layout
     * when first shown and would replace a view set earlier. Cancelability comes from flag; id and
     * notfocus are not read here.
     */
    private static Dialog showDialog(Context context, View light, int mx, int my, int mWidth, int mHeight, int id, boolean flag, boolean notfocus) {
        if (Build.VERSION.SDK_INT >= 11) {
            ad = new AlertDialog.Builder(context, R.style.alert_dialog).create();
        } else {
            ad = new Dialog(context, R.style.alert_dialog);
        }
        ad.setCancelable(flag);

        WindowManager.LayoutParams params = ad.getWindow().getAttributes();
        params.x = mx;
        params.y = my;
        ad.show();
        ad.setContentView(light);
        ad.getWindow().setLayout(mWidth, mHeight);
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return ad;
    }


    public static Dialog showDialog(Context context) {
        mContext = context;
        showWaitDialog(context, context.getResources().getString(R.string.One_moment_please), false);
        return ad;
    }

    public static void showWaitDialog(Context context, String msg) {
        showWaitDialog(context, msg, false);
    }

    public static void showWaitDialog(Context context, String msg, boolean b) {
        // A dialog that is already showing is reused, with only its text and cancelability
        // changed, so repeated calls never stack dialogs.
        if (null == ad || !ad.isShowing()) {
            mContext = context;
            View light = View.inflate(context, R.layout.dialog_wait, null);
            tv = light.findViewById(R.id.tv);

            if (!isEmptyStr(msg)) {
                tv.setText(msg);
            }
            // Size example: a 1080 x 1920 px screen with a 72 px status bar gives 1080 / 1.8 = 600
            // px wide and (1920 - 72) / 6.5 = 284 px high.
            ad = showDialog(context, light, 0, 0, (int) (getsx() / 1.8),
                    (int) (getsy() / 6.5), 0, b, false);
        } else {
            if (!isEmptyStr(msg)) {
                tv.setText(msg);
            }
            ad.setCancelable(b);
        }
    }

    public static boolean isEmptyStr(String str) {
        // Whitespace-only text counts as empty, so the layout's own text is kept.
        return str == null || str.trim().length() < 1;
    }

    /**
     * Reads the context stored by the last showDialog or showWaitDialog call, so one of those must
     * run first.
     */
    public static int getsx() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getsy() {
        int statusBarHeight;

        Resources resource = Resources.getSystem();
        int resourceId = resource.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resource.getDimensionPixelSize(resourceId);
        return mContext.getResources().getDisplayMetrics().heightPixels - statusBarHeight;
    }

    /**
     * Any exception from dismiss is ignored. ad is not cleared, so the next showWaitDialog finds
     * it not showing and builds a new dialog.
     */
    public static void dismissWaitDialog() {
        try {
            if (ad != null) {
                ad.dismiss();
            }
        } catch (Exception ex) {
        }
    }
}
