/*
 * STAND-IN (stubs/): Huawei HMS ScanKit (com.huawei.hms:scan, by Huawei; Huawei's SDK licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the
 * callers), not from the SDK: it has just the members the app uses. There is no camera here: RemoteView is a
 * device stand-in that shows nothing and hands on a code fed to it with RemoteView.scanResult(String);
 * ScanUtil.buildBitmap really draws QR codes with ZXing core.
 */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/** Receives the codes RemoteView decoded. */
public interface OnResultCallback {

    void onResult(HmsScan[] result);
}
