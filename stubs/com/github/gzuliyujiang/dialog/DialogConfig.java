/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.dialog;

/**
 * Global look of the picker dialogs: {@link #STYLE_SHEET} (0, the default) puts them at the bottom of the screen at
 * full width, any other value centres them. Read by {@link BaseDialog#onInit} when a dialog is first shown.
 */
public final class DialogConfig {

    public static final int STYLE_SHEET = 0;

    private static int dialogStyle = STYLE_SHEET;

    private DialogConfig() {
    }

    public static int getDialogStyle() {
        return dialogStyle;
    }

    public static void setDialogStyle(int style) {
        dialogStyle = style;
    }
}
