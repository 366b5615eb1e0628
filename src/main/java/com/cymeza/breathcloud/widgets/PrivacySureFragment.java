/*
 * Privacy consent dialog whose message is assembled from five string resources, two of them
 * tappable links that open the privacy policy and user agreement pages. Its two buttons report the
 * choice to a listener and then close the dialog. The listener must be set through setListener
 * before the user taps a button, since each button calls it only when one is present.
 */
package com.cymeza.breathcloud.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cymeza.basecommon.constant.HttpConstant;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;

public class PrivacySureFragment extends DialogFragment {

    private TextView mTvSureCheck;
    private TextView mTvSure;
    private TextView mTvRefuse;

    /**
     * Held only in this field, so it is not restored if the fragment is recreated and must be set
     * again after recreation.
     */
    private OnItemClickListener mListener;

    public static PrivacySureFragment getInstance(String title, String desc) {
        PrivacySureFragment fragment = new PrivacySureFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewDialog = inflater.inflate(R.layout.fragment_dialog_privacy_sure, container);

        mTvSureCheck = viewDialog.findViewById(R.id.tv_privacy_check);
        mTvSure = viewDialog.findViewById(R.id.btn_sure);
        mTvRefuse = viewDialog.findViewById(R.id.btn_refuse);

        // The message reads in order check, linked check1, check2, linked check3, check4, and each
        // link span covers its whole piece.
        SpannableStringBuilder checkBuilder = new SpannableStringBuilder(getString(R.string.app_privacy_sure_check));

        SpannableString ss1 = new SpannableString(getString(R.string.app_privacy_sure_check1));
        // Opens the privacy URL page through StaticH5Activity; the user agreement link below does
        // the same with a different URL.
        ss1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StaticH5Activity.startActivity(getContext(), HttpConstant.URL_PRIVACY, false);
            }
        }, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the linked piece with the brand color so it stands out from the surrounding text.
        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_brand_color)),
                0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkBuilder.append(ss1);

        checkBuilder.append(getString(R.string.app_privacy_sure_check2));

        SpannableString ss3 = new SpannableString(getString(R.string.app_privacy_sure_check3));
        ss3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StaticH5Activity.startActivity(getContext(), HttpConstant.URL_USER, false);
            }
        }, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_brand_color)),
                0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkBuilder.append(ss3);

        checkBuilder.append(getString(R.string.app_privacy_sure_check4));

        mTvSureCheck.setText(checkBuilder);//显示
        mTvSureCheck.setMovementMethod(LinkMovementMethod.getInstance());
        //LinkMovementMethod.getInstance()让ClickableSpan的点击事件得到响应
        mTvSureCheck.setHighlightColor(getResources().getColor(R.color.common_transparent));//设置点击高亮色

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSureClick();
                }
                // dismissAllowingStateLoss closes the dialog even if the host has already saved
                // its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        mTvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRefuseClick();
                }
                dismissAllowingStateLoss();
            }
        });
        return viewDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A centered, content-width window on a transparent background means only the layout's own
        // shape shows.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A null argument is ignored, so an existing listener stays in place and cannot be cleared
     * this way.
     */
    public void setListener(OnItemClickListener mListener) {
        if (mListener == null) {
            return;
        }
        this.mListener = mListener;
    }

    /**
     * Callbacks fired before the dialog dismisses itself: onSureClick for the accept button,
     * onRefuseClick for the refuse button.
     */
    public interface OnItemClickListener {
        public void onSureClick();

        public void onRefuseClick();
    }
}
