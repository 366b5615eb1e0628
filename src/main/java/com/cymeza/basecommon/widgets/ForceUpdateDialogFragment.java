/*
 * Non-cancelable update dialog that turns into a progress bar. The button notifies the listener
 * and swaps itself for the progress area. The caller then drives refreshProgress with a
 * percentage, which sets the width of the loading view against the measured width of the full
 * track. The dialog never dismisses itself, so the host closes it when done.
 */
package com.cymeza.basecommon.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cymeza.basecommon.R;

public class ForceUpdateDialogFragment extends DialogFragment {

    public static final String PARAM_DESC = "desc";
    public static final String PARAM_BUTTON_DESC = "button_desc";

    private TextView mTvDesc, mTvButton;

    private View mViewTotal, mViewLoading;
    private RelativeLayout mRlProgress;

    private OnButtonClickListener mListener;

    /**
     * Track width in pixels; it stays 0 until the posted measurement in onActivityCreated runs.
     */
    private int totalWidth = 0;

    public static ForceUpdateDialogFragment getInstance(String text, String buttonText) {
        ForceUpdateDialogFragment fragment = new ForceUpdateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_DESC, text);
        bundle.putString(PARAM_BUTTON_DESC, buttonText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.common_dialog_fragment_force_update, container);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mTvButton = view.findViewById(R.id.tv_confirm);
        mViewTotal = view.findViewById(R.id.view_total);
        mViewLoading = view.findViewById(R.id.view_loading);
        mRlProgress = view.findViewById(R.id.rl_progress);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mTvDesc.setText(arguments.getString(PARAM_DESC));
            mTvButton.setText(arguments.getString(PARAM_BUTTON_DESC));
        }

        mTvButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onButtonClick();
            }
            // The dialog is not dismissed; hiding the button prevents a second click while the
            // progress area takes its place.
            mTvButton.setVisibility(View.GONE);
            mRlProgress.setVisibility(View.VISIBLE);
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(params);

        // getWidth is 0 before layout, so post defers the read until the view has been laid out.
        mViewTotal.post(() -> totalWidth = mViewTotal.getWidth());
    }


    /**
     * Needs onCreateView to have run. progress is a percentage: 50 with totalWidth 600 gives 300
     * px, and values over 100 extend past the track. Before the width is measured, every value
     * gives 0.
     */
    public void refreshProgress(int progress) {
        // Dividing by the float 100f keeps the fraction; with integer division, 50 / 100 would be
        // 0.
        int width = (int) (progress / 100f * totalWidth);
        ViewGroup.LayoutParams params = mViewLoading.getLayoutParams();
        params.width = width;
        mViewLoading.setLayoutParams(params);
    }

    public void setListener(OnButtonClickListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
