/*
 * A centred dialog that shows one explanatory text and closes on its confirm button. getInstance
 * stores the text and the alignment flag in the fragment arguments, so both are restored if the
 * system recreates the fragment. onCreateView reads them back into the layout, and onStart sizes
 * the window to 85% of the screen width.
 */
package com.cymeza.respirator.view.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cymeza.respirator.R;

/**
 * @Description: 描述：日报各项指标的说明弹窗
 */
public class TipWindowFragment extends DialogFragment {

    private static final String PARAM_TEXT = "text";
    private static final String PARAM_LEFT_GRAVITY = "left_gravity";

    /**
     * @param text        说明文字
     * @param leftGravity 说明文字是否左对齐（多段说明时使用），否则居中
     */
    public static TipWindowFragment getInstance(String text, boolean leftGravity) {
        // Built through this factory rather than a constructor with parameters, because a
        // recreated fragment goes through the no-arg constructor and only its arguments survive.
        TipWindowFragment fragment = new TipWindowFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TEXT, text);
        bundle.putBoolean(PARAM_LEFT_GRAVITY, leftGravity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The default window background is cleared so that only the layout's own background
            // shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.respirator_dialog_fragment_tip_window, container, false);
        TextView tvContent = view.findViewById(R.id.respirator_tv_tip_content);
        TextView tvKnow = view.findViewById(R.id.respirator_tv_tip_know);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tvContent.setText(arguments.getString(PARAM_TEXT));
            // A missing flag reads as false and gives centred text.
            tvContent.setGravity(arguments.getBoolean(PARAM_LEFT_GRAVITY) ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        }
        // Dismisses even after the host has saved its state, where a plain dismiss would throw.
        tvKnow.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            // Only the width is set, e.g. 918px on a 1080px-wide screen; the height is left as the
            // window has it.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            getDialog().getWindow().setAttributes(params);
        }
    }
}
