/*
 * STAND-IN (stubs/): uuzuche lib_zxing (yipianfengye android-zxingLibrary, com.uuzuche.lib_zxing; Apache-2.0 per its
 * project page, not checked here), which no reachable registry serves. Written from this project's calls only (the
 * older version's ScanNumberActivity), not from the library: it has just the members the app uses.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {

    private static boolean lightOn;

    private CodeUtils() {
    }

    /** The layout the CaptureFragment shows over its camera preview. */
    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        Bundle args = new Bundle();
        args.putInt(CaptureFragment.LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    /** Torch on/off. */
    public static void isLightEnable(boolean enable) {
        // Only records the flag here; the real library switches the camera torch.
        lightOn = enable;
    }

    public static boolean isLightOn() {
        return lightOn;
    }

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }
}
