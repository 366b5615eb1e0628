/*
 * STAND-IN (stubs/): Huawei HMS ScanKit (com.huawei.hms:scan, by Huawei; Huawei's SDK licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the
 * callers), not from the SDK: it has just the members the app uses. There is no camera here: RemoteView is a
 * device stand-in that shows nothing and hands on a code fed to it with RemoteView.scanResult(String);
 * ScanUtil.buildBitmap really draws QR codes with ZXing core.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * The scanning view, without a camera: it draws nothing. A run or a test "shows it a code" with
 * {@link #scanResult(String)}, which goes to the live RemoteView (created and not yet destroyed, the latest one);
 * like a camera it only reads while resumed, so a code fed while paused is delivered on the next onResume.
 * The host activity forwards its lifecycle (onCreate … onDestroy) as with the real view.
 */
public class RemoteView extends FrameLayout {

    private static RemoteView liveView;

    private final Rect boundingBox;
    private final int format;
    private OnResultCallback onResultCallback;
    private boolean started;
    private boolean scanning;
    private boolean lightOn;
    private String pendingCode;

    /**
     * No camera is opened, where the library's RemoteView previews and decodes from the camera.
     */
    private RemoteView(Activity activity, @Nullable Rect boundingBox, int format) {
        super(activity);
        this.boundingBox = boundingBox != null ? new Rect(boundingBox) : null;
        this.format = format;
    }

    /**
     * Feeds a decoded code to the live RemoteView, on the main thread. Returns false when no RemoteView is alive.
     */
    public static boolean scanResult(final String code) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            boolean alive = liveView != null;
            // This method is not in the library. Off the main thread it reports whether a view is
            // alive now, but delivery runs later, and by then the view may be gone.
            new Handler(Looper.getMainLooper()).post(() -> scanResult(code));
            return alive;
        }
        RemoteView view = liveView;
        if (view == null) {
            return false;
        }
        view.read(code);
        return true;
    }

    private void read(String code) {
        if (!scanning) {
            pendingCode = code;
            return;
        }
        pendingCode = null;
        if (onResultCallback != null) {
            onResultCallback.onResult(new HmsScan[]{new HmsScan(code)});
        }
    }

    public void setOnResultCallback(@Nullable OnResultCallback callback) {
        onResultCallback = callback;
    }

    /** the scan area the activity asked for (no camera here, so nothing is cut to it) */
    @Nullable
    public Rect getBoundingBox() {
        return boundingBox == null ? null : new Rect(boundingBox);
    }

    /** HmsScan.ALL_SCAN_TYPE or a single type */
    public int getFormat() {
        return format;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        liveView = this;
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        scanning = true;
        if (pendingCode != null) {
            read(pendingCode);
        }
    }

    public void onPause() {
        scanning = false;
    }

    /** the camera closes, and the torch with it */
    public void onStop() {
        started = false;
        lightOn = false;
    }

    public void onDestroy() {
        if (liveView == this) {
            liveView = null;
        }
        onResultCallback = null;
    }

    /** Torch on/off; only while started (the torch belongs to the open camera). */
    public void switchLight() {
        if (started) {
            lightOn = !lightOn;
        }
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public static class Builder {

        private Activity context;
        private Rect boundingBox;
        private int format = HmsScan.ALL_SCAN_TYPE;

        public Builder setContext(Activity activity) {
            context = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            boundingBox = rect;
            return this;
        }

        public Builder setFormat(int scanType) {
            format = scanType;
            return this;
        }

        public RemoteView build() {
            if (context == null) {
                throw new IllegalStateException("RemoteView.Builder: setContext(Activity) first");
            }
            return new RemoteView(context, boundingBox, format);
        }
    }
}
