/*
 * Shows a centered, non-cancellable confirmation dialog with one message and two buttons.
 * getInstance puts the three texts into the arguments bundle, and onCreateView reads them back
 * into the layout. Either button runs its own optional listener and then dismisses the dialog, and
 * onActivityCreated sets the window to 90% of the screen width.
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
 * @Description: 描述：二次确认弹窗，一段提示内容 + 左右两个按钮，点击按钮后回调并关闭
 */
public class ReConfirmDialogFragment extends DialogFragment {

    /**
     * Keys shared by getInstance, which writes the arguments bundle, and onCreateView, which reads
     * it; changing one side alone leaves the text empty.
     */
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_LEFT = "left";
    public static final String PARAM_RIGHT = "right";

    private TextView mTvContent, mTvLeft, mTvRight;

    /**
     * Listeners live only in these fields, not in the arguments, so they must be set on the
     * instance that is shown.
     */
    private LeftClickListener mLeftClickListener;
    private RightClickListener mRightClickListener;

    /**
     * Texts may be null; Bundle.getString then returns null and the TextView shows nothing.
     */
    public static ReConfirmDialogFragment getInstance(String content, String left, String right) {
        ReConfirmDialogFragment fragment = new ReConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_CONTENT, content);
        bundle.putString(PARAM_LEFT, left);
        bundle.putString(PARAM_RIGHT, right);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.common_dialog_fragment_re_confirm, container);
        mTvContent = view.findViewById(R.id.tv_desc);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);

        // Without arguments (fragment not built through getInstance) the views keep the texts from
        // the layout.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mTvContent.setText(arguments.getString(PARAM_CONTENT));
            mTvLeft.setText(arguments.getString(PARAM_LEFT));
            mTvRight.setText(arguments.getString(PARAM_RIGHT));
        }

        // The listener runs before dismissal, so it still sees the fragment attached; a missing
        // listener just closes the dialog.
        mTvLeft.setOnClickListener(v -> {
            if (mLeftClickListener != null) {
                mLeftClickListener.onLeftClick();
            }
            // Allowing state loss keeps the dismiss from throwing if the click arrives after the
            // host has saved its state.
            dismissAllowingStateLoss();
        });
        mTvRight.setOnClickListener(v -> {
            if (mRightClickListener != null) {
                mRightClickListener.onRightClick();
            }
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back press and outside taps are both blocked, so the only ways out are the two buttons.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is 90% of the screen width, e.g. 1080 px wide gives (int)(1080 * 0.9) = 972 px;
        // height stays as the layout measures it.
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * A null argument leaves any earlier listener in place rather than clearing it.
     */
    public void setLeftClickListener(LeftClickListener listener) {
        if (listener != null) {
            mLeftClickListener = listener;
        }
    }

    public void setRightClickListener(RightClickListener listener) {
        if (listener != null) {
            mRightClickListener = listener;
        }
    }

    public interface LeftClickListener {
        void onLeftClick();
    }

    public interface RightClickListener {
        void onRightClick();
    }
}
