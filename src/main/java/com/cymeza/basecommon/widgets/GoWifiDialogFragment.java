/*
 * Cancelable prompt with a fixed message taken from the app_go_wifi_dialog_content string and a
 * button label supplied by the caller. Clicking the button notifies the optional listener and
 * hides the button while the dialog stays open. Unlike the other dialogs in this package, the back
 * key or an outside touch can close it.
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

public class GoWifiDialogFragment extends DialogFragment {

    public static final String PARAM_DESC = "desc";
    public static final String PARAM_BUTTON_DESC = "button_desc";

    private TextView mTvDesc, mTvButton;

    private OnButtonClickListener mListener;

    private int totalWidth = 0;

    public static GoWifiDialogFragment getInstance(String text, String buttonText) {
        GoWifiDialogFragment fragment = new GoWifiDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_DESC, text);
        bundle.putString(PARAM_BUTTON_DESC, buttonText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent background lets the layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.common_dialog_fragment_go_wifi, container);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mTvButton = view.findViewById(R.id.tv_confirm);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mTvButton.setText(arguments.getString(PARAM_BUTTON_DESC));
        }

        // The message always comes from resources, whatever the arguments hold.
        mTvDesc.setText(getResources().getString(R.string.app_go_wifi_dialog_content));

        mTvButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onButtonClick();
            }
            // The dialog stays open with the button hidden; the user closes it with back or an
            // outside touch.
            mTvButton.setVisibility(View.GONE);
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back and outside touch both dismiss this dialog.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is 90% of the screen, as in the sibling dialogs.
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(params);
    }


    /**
     * A null listener is ignored, keeping any earlier one.
     */
    public void setListener(OnButtonClickListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
