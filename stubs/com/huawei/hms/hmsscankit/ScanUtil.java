/*
 * STAND-IN (stubs/): Huawei HMS ScanKit (com.huawei.hms:scan, by Huawei; Huawei's SDK licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the
 * callers), not from the SDK: it has just the members the app uses. There is no camera here: RemoteView is a
 * device stand-in that shows nothing and hands on a code fed to it with RemoteView.scanResult(String);
 * ScanUtil.buildBitmap really draws QR codes with ZXing core.
 */
package com.huawei.hms.hmsscankit;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.EnumMap;
import java.util.Map;

/** Builds code bitmaps; only QR codes ({@link HmsScan#QRCODE_SCAN_TYPE}) here, drawn with ZXing core. */
public final class ScanUtil {

    private ScanUtil() {
    }

    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption option)
            throws WriterException {
        if (content == null || content.isEmpty()) {
            throw new WriterException("content is empty");
        }
        if (width <= 0 || height <= 0) {
            throw new WriterException("bitmap size must be positive: " + width + "x" + height);
        }
        // Only QR codes are drawn here. The library's buildBitmap also draws other formats, such
        // as barcodes.
        if (type != HmsScan.QRCODE_SCAN_TYPE) {
            throw new WriterException("unsupported code type " + type + ", only QR codes");
        }
        HmsBuildBitmapOption options = option != null ? option : new HmsBuildBitmapOption.Creator().create();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, Math.max(0, options.getBitmapMargin()));
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException("cannot encode QR code", e);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                pixels[row + x] = matrix.get(x, y) ? options.getBitmapColor() : options.getBitmapBackgroundColor();
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
