/*
 * Optional-update dialog with two buttons that switches to a progress bar. The left button only
 * notifies its listener and leaves the dialog open, so the host must dismiss it. The right button
 * notifies its listener, hides the whole button row and shows the progress area, after which the
 * caller feeds percentages to refreshProgress. Back and outside touch cannot cancel the dialog,
 * and the track width used for progress is measured after layout, from onActivityCreated.
 */
package com.cymeza.basecommon.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cymeza.basecommon.R;

public class NoForceUpdateDialogFragment extends DialogFragment {

    public static final String PARAM_DESC = "desc";
    public static final String PARAM_LEFT = "left";
    public static final String PARAM_RIGHT = "right";

    private TextView mTvDesc;
    private TextView mTvLeft;
    private TextView mTvRight;

    private View mViewTotal, mViewLoading;
    private RelativeLayout mRlProgress;
    private LinearLayout mLlBtn;

    private LeftClickListener mCancelClickListener;
    private RightClickListener mConfirmClickListener;

    /**
     * Track width in pixels; it is 0 until the posted measurement runs.
     */
    private int totalWidth = 0;

    /**
     * Values go into arguments so they survive re-creation; the listeners must be set again on a
     * new instance.
     */
    public static NoForceUpdateDialogFragment getInstance(String text, String leftMsg, String rightMsg) {
        NoForceUpdateDialogFragment fragment = new NoForceUpdateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_DESC, text);
        bundle.putString(PARAM_LEFT, leftMsg);
        bundle.putString(PARAM_RIGHT, rightMsg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.common_dialog_fragment_no_force_update, container);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
        mViewTotal = view.findViewById(R.id.view_total);
        mViewLoading = view.findViewById(R.id.view_loading);
        mRlProgress = view.findViewById(R.id.rl_progress);
        mLlBtn = view.findViewById(R.id.ll_btn);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mTvDesc.setText(arguments.getString(PARAM_DESC));
            mTvLeft.setText(arguments.getString(PARAM_LEFT));
            mTvRight.setText(arguments.getString(PARAM_RIGHT));
        }

        // There is no dismiss here. Because cancelling is disabled, skipping the update depends on
        // the left listener closing the dialog.
        mTvLeft.setOnClickListener(v -> {
            if (mCancelClickListener != null) {
                mCancelClickListener.onLeftClick();
            }
        });
        mTvRight.setOnClickListener(v -> {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onRightClick();
            }
            // Hiding mLlBtn removes both buttons, so neither can be pressed while the progress
            // area is shown.
            mLlBtn.setVisibility(View.GONE);
            mRlProgress.setVisibility(View.VISIBLE);
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back and outside touch are blocked, so the buttons are the only input.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(params);

        // Defers reading the width until after layout, when getWidth is no longer 0.
        mViewTotal.post(() -> totalWidth = mViewTotal.getWidth());
    }


    /**
     * Needs onCreateView to have run. progress is a percentage: 25 with totalWidth 800 gives 200
     * px, and values over 100 extend past the track. Before the width is measured, every value
     * gives 0.
     */
    public void refreshProgress(int progress) {
        // Float division keeps the fraction; integer 25 / 100 would be 0.
        int width = (int) (progress / 100f * totalWidth);
        ViewGroup.LayoutParams params = mViewLoading.getLayoutParams();
        params.width = width;
        mViewLoading.setLayoutParams(params);
    }

    /**
     * Null listeners are ignored, so a listener once set cannot be cleared.
     */
    public void setLeftClickListener(LeftClickListener listener) {
        if (listener != null) {
            mCancelClickListener = listener;
        }
    }

    public void setRightClickListener(RightClickListener listener) {
        if (listener != null) {
            mConfirmClickListener = listener;
        }
    }


    public interface LeftClickListener {
        void onLeftClick();
    }

    public interface RightClickListener {
        void onRightClick();
    }
}
