/*
 * STAND-IN (stubs/): Huawei HMS ScanKit (com.huawei.hms:scan, by Huawei; Huawei's SDK licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the
 * callers), not from the SDK: it has just the members the app uses. There is no camera here: RemoteView is a
 * device stand-in that shows nothing and hands on a code fed to it with RemoteView.scanResult(String);
 * ScanUtil.buildBitmap really draws QR codes with ZXing core.
 */
package com.huawei.hms.ml.scan;

/** One decoded code. */
public class HmsScan {

    /** RemoteView.Builder.setFormat: accept every code format */
    public static final int ALL_SCAN_TYPE = 0;
    /** ScanUtil.buildBitmap type for a QR code (the app's HelpGuideActivity passes 3 for its QR code) */
    public static final int QRCODE_SCAN_TYPE = 3;

    /** text to show for the code; for plain-text codes the same as the original value */
    public String showResult;
    private final String originalValue;

    /**
     * Only the value is set. The library's HmsScan also has format and corners.
     */
    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
        this.showResult = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
