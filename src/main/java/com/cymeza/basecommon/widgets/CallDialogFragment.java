/*
 * Confirmation dialog for calling a phone number passed in through getInstance. It shows the
 * number, closes on cancel, and on call runs the listener set through setListener before closing.
 * Dialling is left to that listener. The window is made transparent and sized to 90% of the screen
 * width once the activity exists.
 */
package com.cymeza.basecommon.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cymeza.basecommon.R;

/**
 * @Description: 描述：拨打电话确认弹窗，显示电话号码，点击呼叫后回调监听，由调用方拨号
 */
public class CallDialogFragment extends DialogFragment {

    /**
     * Bundle key for the phone number, so it survives the fragment being recreated.
     */
    public static final String PARAM_PHONE = "phone";

    private TextView mTvPhone, mTvCancel, mTvCall;

    /**
     * May be null; the call button then only closes the dialog.
     */
    private OnButtonClickListener mListener;

    public static CallDialogFragment getInstance(String phone) {
        CallDialogFragment fragment = new CallDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_PHONE, phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.common_dialog_fragment_call, container);
        mTvPhone = view.findViewById(R.id.tv_phone);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCall = view.findViewById(R.id.tv_call);

        // Without arguments the phone text keeps its layout default.
        if (getArguments() != null) {
            mTvPhone.setText(getArguments().getString(PARAM_PHONE));
        }

        mTvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        // The listener runs before dismissal, so it can still use the dialog's host.
        mTvCall.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onButtonClick();
            }
            // dismissAllowingStateLoss avoids an exception if the host state was already saved.
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are set here, once the dialog exists. A 1080px-wide screen gives a
        // width of 972px.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(params);
    }

    public void setListener(OnButtonClickListener listener) {
        // Null is ignored, so an earlier listener is kept.
        if (listener != null) {
            mListener = listener;
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
