/*
 * Modal edit dialog: getInstance packs the initial text and the two button labels into fragment
 * arguments, and onCreateView fills an EditText and two buttons from them. Either button reports
 * the trimmed edited text to its listener and then dismisses. onActivityCreated runs after the
 * view exists; it makes the dialog non-cancelable and 90% of the screen width, so the buttons are
 * the only way out.
 */
package com.cymeza.basecommon.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cymeza.basecommon.R;

public class AlterContentDialogFragment extends DialogFragment {

    public static final String PARAM_ALTER_CONTENT = "alter_content";
    public static final String PARAM_LEFT = "left";
    public static final String PARAM_RIGHT = "right";

    private EditText mEtAlterContent;
    private TextView mTvLeft, mTvRight;

    private LeftClickListener mCancelClickListener;
    private RightClickListener mConfirmClickListener;

    /**
     * Values go into arguments so they survive fragment re-creation; the listeners do not, and
     * must be set again on a re-created instance.
     */
    public static AlterContentDialogFragment getInstance(String content, String left, String right) {
        AlterContentDialogFragment fragment = new AlterContentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ALTER_CONTENT, content);
        bundle.putString(PARAM_LEFT, left);
        bundle.putString(PARAM_RIGHT, right);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Color 0 is fully transparent, so the layout's own background shows instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.common_dialog_fragment_alter_content, container);
        mEtAlterContent = view.findViewById(R.id.et_alter_content);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mEtAlterContent.setText(arguments.getString(PARAM_ALTER_CONTENT));
            mTvLeft.setText(arguments.getString(PARAM_LEFT));
            mTvRight.setText(arguments.getString(PARAM_RIGHT));
        }

        mTvLeft.setOnClickListener(v -> {
            if (mCancelClickListener != null) {
                // Text is trimmed before delivery: "  abc " arrives as "abc", and input made only
                // of whitespace arrives as "".
                mCancelClickListener.onLeftClick(mEtAlterContent.getText().toString().trim());
            }
            // Dismissal runs even when no listener is set. Allowing state loss avoids an exception
            // if the host state was already saved.
            dismissAllowingStateLoss();
        });
        mTvRight.setOnClickListener(v -> {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onRightClick(mEtAlterContent.getText().toString().trim());
            }
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Neither the back key nor an outside touch closes the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // For example, a 1080 px wide screen gives a 972 px wide dialog.
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * A null listener is ignored, so a listener once set cannot be cleared through this setter.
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
        void onLeftClick(String content);
    }

    public interface RightClickListener {
        void onRightClick(String content);
    }
}
