/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

/**
 * A Dialog without a system title whose content view is built in code by the subclass.
 * On first show: {@link #onInit(Bundle)} places the window, then {@link #initData()} fills the views.
 */
public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    protected final Activity activity;
    protected View contentView;
    private DialogInterface.OnDismissListener outerDismissListener;

    public BaseDialog(@NonNull Activity activity) {
        this(activity, 0);
    }

    public BaseDialog(@NonNull Activity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // the content view draws its own background (callers give it rounded drawables)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.setOnDismissListener(this);
    }

    /** Installs the content view; subclasses call it once their views are built. */
    protected void setDialogContent(@NonNull View view) {
        contentView = view;
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(savedInstanceState);
        initData();
    }

    /** Places the window as {@link DialogConfig#getDialogStyle()} says. */
    protected void onInit(@Nullable Bundle savedInstanceState) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (DialogConfig.getDialogStyle() == DialogConfig.STYLE_SHEET) {
            setGravity(Gravity.BOTTOM);
            setWidth(screenWidth);
        } else {
            setGravity(Gravity.CENTER);
            setWidth((int) (screenWidth * 0.85f));
        }
    }

    /** Puts the data into the views when the dialog is first shown. */
    protected abstract void initData();

    public void setWidth(int width) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            window.setAttributes(params);
        }
    }

    public void setHeight(int height) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = height;
            window.setAttributes(params);
        }
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    public void setBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
    }

    public void setBackgroundDrawable(@Nullable Drawable drawable) {
        contentView.setBackground(drawable);
    }

    /** The dialog listens to its own dismissal; a listener set here is called from {@link #onDismiss}. */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        outerDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (outerDismissListener != null) {
            outerDismissListener.onDismiss(dialog);
        }
    }
}
