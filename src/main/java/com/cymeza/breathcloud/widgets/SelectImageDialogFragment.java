/*
 * A bottom-sheet dialog with three choices: capture, album and cancel. The first two each dismiss
 * the dialog and then call the matching listener method if one was set; cancel only dismisses. In
 * onStart, once the dialog exists, the window is pinned to the bottom at full width.
 */
package com.cymeza.breathcloud.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cymeza.breathcloud.R;

/**
 * @Description: 描述：底部选择图片来源弹窗：拍照 / 从相册选择 / 取消
 */
public class SelectImageDialogFragment extends DialogFragment {

    private TextView mTvCapture;
    private TextView mTvAlbum;
    private TextView mTvCancel;

    private OnItemClickListener mListener;

    /**
     * Plain factory with no arguments; each call builds a new fragment.
     */
    public static SelectImageDialogFragment getInstance() {
        return new SelectImageDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title style and theme to
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme_Sheet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewDialog = inflater.inflate(R.layout.app_main_dialog_fragment_select_image, container, false);

        mTvCapture = viewDialog.findViewById(R.id.tv_capture);
        mTvAlbum = viewDialog.findViewById(R.id.tv_album);
        mTvCancel = viewDialog.findViewById(R.id.tv_cancel);

        mTvCapture.setOnClickListener(v -> {
            // dismissAllowingStateLoss avoids an exception when the tap arrives after the host has
            // saved its state.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onCaptureClick();
            }
        });

        mTvAlbum.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onSelectAlbumClick();
            }
        });

        mTvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        return viewDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns the dialog here because the dialog has been created by onStart.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // A transparent window background lets only the inflated layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(OnItemClickListener listener) {
        // A null argument is ignored, and any listener set earlier is kept.
        if (listener == null) {
            return;
        }
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        //拍照
        void onCaptureClick();

        //从相册选择
        void onSelectAlbumClick();
    }
}
