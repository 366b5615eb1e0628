/*
 * STAND-IN (stubs/): Huawei HMS ScanKit (com.huawei.hms:scan, by Huawei; Huawei's SDK licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the
 * callers), not from the SDK: it has just the members the app uses. There is no camera here: RemoteView is a
 * device stand-in that shows nothing and hands on a code fed to it with RemoteView.scanResult(String);
 * ScanUtil.buildBitmap really draws QR codes with ZXing core.
 */
package com.huawei.hms.ml.scan;

import android.graphics.Color;

/** How ScanUtil.buildBitmap draws a code: quiet-zone margin (in modules), background colour; the code is black. */
public class HmsBuildBitmapOption {

    private final int bitmapMargin;
    private final int bitmapBackgroundColor;
    private final int bitmapColor;

    private HmsBuildBitmapOption(Creator creator) {
        bitmapMargin = creator.bitmapMargin;
        bitmapBackgroundColor = creator.bitmapBackgroundColor;
        bitmapColor = creator.bitmapColor;
    }

    public int getBitmapMargin() {
        return bitmapMargin;
    }

    public int getBitmapBackgroundColor() {
        return bitmapBackgroundColor;
    }

    public int getBitmapColor() {
        return bitmapColor;
    }

    public static class Creator {

        private int bitmapMargin = 1;
        private int bitmapBackgroundColor = Color.WHITE;
        /**
         * Fixed black here. The library's Creator has setBitmapColor to change it.
         */
        private final int bitmapColor = Color.BLACK;

        public Creator setBitmapMargin(int margin) {
            bitmapMargin = margin;
            return this;
        }

        public Creator setBitmapBackgroundColor(int color) {
            bitmapBackgroundColor = color;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
