/*
 * STAND-IN (stubs/): uuzuche lib_zxing (yipianfengye android-zxingLibrary, com.uuzuche.lib_zxing; Apache-2.0 per its
 * project page, not checked here), which no reachable registry serves. Written from this project's calls only (the
 * older version's ScanNumberActivity), not from the library: it has just the members the app uses. There is no
 * camera here: CaptureFragment shows the layout it was given and hands on a code fed to it with
 * CaptureFragment.scanResult(String), like a decoded camera frame (the result's bitmap is that code drawn as a QR).
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The scanning screen part, without a camera. While resumed and decoding, a code fed with {@link #scanResult(String)}
 * goes to the analyze callback; after a result it stops decoding until {@code handler.restartPreviewAndDecode()},
 * as the library does. A code fed while not decoding is dropped, as a camera frame would be.
 */
public class CaptureFragment extends Fragment {

    static final String LAYOUT_ID = "layout_id";
    private static CaptureFragment liveFragment;

    public CaptureActivityHandler handler;
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean resumed;

    /**
     * Feeds a decoded code to the live CaptureFragment, on the main thread. Returns false when none is decoding.
     */
    public static boolean scanResult(final String code) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CaptureFragment live = liveFragment;
            new Handler(Looper.getMainLooper()).post(() -> scanResult(code));
            return live != null;
        }
        CaptureFragment fragment = liveFragment;
        if (fragment == null || !fragment.resumed || !fragment.handler.decoding) {
            return false;
        }
        fragment.handler.decoding = false;
        if (fragment.analyzeCallback != null) {
            Bitmap bitmap = qrBitmap(code);
            if (bitmap == null) {
                fragment.analyzeCallback.onAnalyzeFailed();
            } else {
                fragment.analyzeCallback.onAnalyzeSuccess(bitmap, code);
            }
        }
        return true;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        this.analyzeCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(LAYOUT_ID);
        handler = new CaptureActivityHandler();
        liveFragment = this;
        return layoutId == 0 ? new View(inflater.getContext()) : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (liveFragment == this) {
            liveFragment = null;
        }
    }

    private static Bitmap qrBitmap(String code) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Drives decoding: after a result, decoding waits for {@link #restartPreviewAndDecode()}. */
    public static class CaptureActivityHandler {
        boolean decoding = true;

        public void restartPreviewAndDecode() {
            decoding = true;
        }
    }
}
