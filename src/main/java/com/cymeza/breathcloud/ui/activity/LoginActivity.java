/*
 * A login screen that checks the typed phone number and the agreement checkbox, then asks the
 * presenter to send a verification code. When sending succeeds, it moves to VerifyCodeActivity
 * with the trimmed number. On data init it clears stored user data and disconnects the Bluetooth
 * device. It also builds the agreement line with two clickable links, in the brand color, that
 * open static H5 pages.
 */
package com.cymeza.breathcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.HttpConstant;
import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.StringUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.bluetoothutil.BlueToothUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.LoginContract;
import com.cymeza.breathcloud.presenter.LoginPresenter;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.IView {

    private TextView mTvAgreement;

    private EditText mEtPhoneNum;

    private TextView mTvGetCode;

    private CheckBox mCbRule;

    private TextView mTvLoginText;

    private Context mContext;

    /**
     * Static launcher that stores the given flag as a Boolean extra under the key "check".
     */
    public static void startActivity(Context context, Boolean check) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("check", check);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate to switch to an immersive status bar and hide the base title
        // bar.
        setImmersionStatusBar();
        showTitleLayout(false);
    }

    @Override
    protected void initView() {
        mTvAgreement = findViewById(R.id.tv_agreement);
        mEtPhoneNum = findViewById(R.id.et_phone);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mCbRule = findViewById(R.id.cb_rule);
        mTvLoginText = findViewById(R.id.tv_login_text);
        TextUtils.setBoldText(mTvLoginText);
        mContext = this;

        // Checks run in order, and only the first failure shows a toast. For example, "123" with
        // the box unticked shows the wrong-format toast, not the agreement toast.
        mTvGetCode.setOnClickListener(view -> {
            String phoneNum = mEtPhoneNum.getText().toString().trim();
            if (StringUtils.isEmpty(phoneNum)) {
                ToastUtils.showToast(R.string.app_input_phone_num_first);
            } else if (!NumberUtils.isPhoneNum(phoneNum)) {
                ToastUtils.showToast(R.string.app_input_right_phone_numk);
            } else if (!mCbRule.isChecked()) {
                ToastUtils.showToast(R.string.app_agree_rule_first);
            } else {
                mPresenter.sendMsg(phoneNum);
            }


        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // Each time initData runs, stored user data is cleared and the device is disconnected, so
        // this screen starts with no prior session.
        UserUtils.clearData(getApplicationContext());
        BlueToothUtils.getInstance(this).disconnectDevice();
        String agreeHead1 = getString(R.string.app_read_agree);
        // The agreement text is the lead-in, the user-agreement link, the joining word and the
        // privacy link, appended in that order.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(agreeHead1);
        String userAgreement = getString(R.string.app_user_agreement);
        SpannableString spannableString1 = new SpannableString(userAgreement);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                StaticH5Activity.startActivity(LoginActivity.this, HttpConstant.URL_USER, false);
            }
        };
        // Each span covers its whole substring. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later
        // from taking on the link's color or click handling.
        spannableString1.setSpan(clickableSpan1, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_brand_color)), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(spannableString1);

        String and = getString(R.string.app_and);
        spannableBuilder.append(and);

        String privateAgreement = getString(R.string.app_privacy_agreement);
        SpannableString spannableString2 = new SpannableString(privateAgreement);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                StaticH5Activity.startActivity(LoginActivity.this, HttpConstant.URL_PRIVACY, false);
            }
        };
        spannableString2.setSpan(clickableSpan2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_brand_color)), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(spannableString2);
        mTvAgreement.setText(spannableBuilder);
        // Without LinkMovementMethod the ClickableSpan handlers never fire. The transparent
        // highlight hides the tap highlight box on the links.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreement.setHighlightColor(getResources().getColor(R.color.common_transparent));
    }

    @Override
    public void onSendMsg(boolean isSend) {
        if (isSend) {
            ToastUtils.showToast(getResources().getString(R.string.app_msg_send_success));
            VerifyCodeActivity.startActivity(LoginActivity.this, mEtPhoneNum.getText().toString().trim());
        }

    }
}
