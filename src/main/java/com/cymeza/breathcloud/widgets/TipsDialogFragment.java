/*
 * Non-cancelable tips dialog whose "later" button stays disabled during a five-second countdown,
 * while the other button opens a mini program through WXUtils. Either button stores the
 * tips-remind flag as true through UserUtils and then closes the dialog. The timer is created with
 * the fragment, started in onActivityCreated after the window is configured, and cancelled in
 * onDestroy.
 */
package com.cymeza.breathcloud.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.utils.WXUtils;
import com.cymeza.breathcloud.R;

public class TipsDialogFragment extends DialogFragment {

    private TextView mTvDesc2;
    private TextView mTvLeft;
    private TextView mTvRight;

    public static TipsDialogFragment getInstance() {
        return new TipsDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists by the time onCreateView runs, so its window background can be
        // made transparent here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        View viewDialog = inflater.inflate(R.layout.dialog_fragment_tips, container);

        mTvDesc2 = viewDialog.findViewById(R.id.tv_desc_2);
        mTvLeft = viewDialog.findViewById(R.id.tv_left);
        mTvRight = viewDialog.findViewById(R.id.tv_right);

        mTvLeft.setEnabled(false);

        String desc2 = getString(R.string.app_tips_desc_2);

        SpannableString spannableStringDesc = new SpannableString(desc2);
        // Colors characters 12 through 18 (end index 19 is exclusive), so the desc_2 string must
        // be at least 19 characters long or setSpan throws.
        spannableStringDesc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_4ac596)),
                12, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvDesc2.setText(spannableStringDesc);

        mTvLeft.setOnClickListener(v -> {
            UserUtils.saveTipsRemind(getContext(), true);
            dismissAllowingStateLoss();
        });

        mTvRight.setOnClickListener(v -> {
            UserUtils.saveTipsRemind(getContext(), true);
            WXUtils.jumpToMiniProgram(getContext());
            dismissAllowingStateLoss();
        });

        return viewDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With both flags off, back presses and outside touches do not close the dialog; only the
        // two buttons do.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is 90% of the screen width in pixels; for example, 1080 becomes 972.
        layoutParams.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(layoutParams);

        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further tick or finish calls from touching views of a destroyed dialog.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4600 ms remaining shows 4.
            long currentNo = millisUntilFinished / 1000;
            mTvLeft.setText(getString(R.string.app_experience_later_with_countdown, currentNo));
        }

        @Override
        public void onFinish() {
            mTvLeft.setEnabled(true);
            mTvLeft.setText(getString(R.string.app_experience_later));
        }
    };
}
