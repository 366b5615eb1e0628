/*
 * Handles email registration and, when the "type" extra equals Constans.FORGET_PASSWORD, password
 * reset, through EmailRegisterPresenter, which calls back into the view methods below. The user
 * first requests a code, which starts a 60-second resend countdown, then submits the email, the
 * code and a password entered twice. Registration stores the token, binds the device from the
 * "deviceId" extra if there is one, and hands a minimal LoginData to UserInfoActivity. A reset
 * just closes the screen.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.Constans;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.model.RegistInfo;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.respirator.utils.CountTimeUtils;
import com.cymeza.respirator.utils.SPUtils;
import com.google.gson.Gson;

/**
 * @Description: 描述：海外版邮箱注册 / 找回密码（type 为 forget_password 时）：
 * 邮箱验证码 + 密码；注册成功后进入完善资料，找回密码成功后回到登录页
 */
public class EmailRegisterActivity extends BaseActivity<EmailRegisterPresenter> implements EmailRegisterContract.EmailRegisterView {

    private EditText emailEt;
    private EditText codeEt;
    private TextView sendCodeTv;
    private EditText passwordEt;
    private EditText confirmPasswordEt;
    /**
     * Set once in initView; it chooses the title, the password hint, the button text and which
     * presenter call onSubmit makes.
     */
    private boolean isForgetPassword;
    private CountTimeUtils timeUtils;
    /**
     * Remembered from the last send or submit so toUserInfo can put it into the stored customer.
     */
    private String email;
    /**
     * Saved by registerSuccess and read by toUserInfo, so toUserInfo only runs after a successful
     * registration.
     */
    private RegistInfo registInfo;

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_email_register;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        StatusBarUtil.fullScreen(this);
        // The presenter gets a new DataClient and this activity as its view.
        mPresenter = new EmailRegisterPresenter(new DataClient());
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        isForgetPassword = Constans.FORGET_PASSWORD.equals(getIntent().getStringExtra("type"));
        ImageView returnBtn = findViewById(R.id.return_btn);
        TextView titleName = findViewById(R.id.title_name);
        emailEt = findViewById(R.id.legacy_email_et);
        codeEt = findViewById(R.id.legacy_email_code_et);
        sendCodeTv = findViewById(R.id.legacy_send_code_tv);
        passwordEt = findViewById(R.id.legacy_password_et);
        confirmPasswordEt = findViewById(R.id.legacy_confirm_password_et);
        Button submitBtn = findViewById(R.id.legacy_submit_btn);

        titleName.setText(getResources().getString(isForgetPassword ? R.string.legacy_forget_password_title : R.string.legacy_email_register));
        passwordEt.setHint(isForgetPassword ? R.string.legacy_input_new_password : R.string.please_input_psw);
        submitBtn.setText(isForgetPassword ? R.string.confirm : R.string.legacy_email_register);

        returnBtn.setOnClickListener(v -> finish());
        sendCodeTv.setOnClickListener(this::onSendCode);
        submitBtn.setOnClickListener(this::onSubmit);
    }

    private void onSendCode(View view) {
        if (ToolsUtils.isFastClick()) {
            return;
        }
        // The address is trimmed and kept in the email field even when the check below fails.
        email = emailEt.getText().toString().trim();
        if (!checkEmail(email)) {
            return;
        }
        mPresenter.sendMessage(this, email);
    }

    private void onSubmit(View view) {
        if (ToolsUtils.isFastClick()) {
            return;
        }
        ToolsUtils.hideKeyboard(this);
        email = emailEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // Unlike the email and code, the password is not trimmed, so spaces count toward its
        // length and must match the confirmation exactly.
        String password = passwordEt.getText().toString();
        if (!checkEmail(email)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.makeText(this, getResources().getString(R.string.please_input_verifCode)).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.makeText(this, getResources().getString(R.string.please_input_psw)).show();
            return;
        }
        // At least 6 characters are required: "abc12" is rejected and "abc123" passes.
        if (password.length() < 6) {
            ToastUtil.makeText(this, getResources().getString(R.string.psw_length_error)).show();
            return;
        }
        if (!password.equals(confirmPasswordEt.getText().toString())) {
            ToastUtil.makeText(this, getResources().getString(R.string.legacy_password_not_same)).show();
            return;
        }
        if (isForgetPassword) {
            mPresenter.changePwd(this, email, password, code);
        } else {
            // The email is passed both as the name and as the email address.
            mPresenter.emailRegister(this, email, email, password, code);
        }
    }

    /**
     * Returns false after a toast that says why: an empty address is checked first, then the
     * format through ToolsUtils.isEmail.
     */
    private boolean checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            ToastUtil.makeText(this, getResources().getString(R.string.email_null)).show();
            return false;
        }
        if (!ToolsUtils.isEmail(email)) {
            ToastUtil.makeText(this, getResources().getString(R.string.email_error)).show();
            return false;
        }
        return true;
    }

    @Override
    public void sendMessageSuccess() {
        // The send button stays disabled during the countdown. onTick shows the remaining seconds
        // followed by the resend text, starting from 60, and onFinish enables the button again.
        sendCodeTv.setEnabled(false);
        timeUtils = new CountTimeUtils(60L) {
            @Override
            public void onTick(long secondsUntilFinished) {
                sendCodeTv.setText(secondsUntilFinished + getResources().getString(R.string.resend_in_seconds));
            }

            @Override
            public void onFinish() {
                sendCodeTv.setEnabled(true);
                sendCodeTv.setText(getResources().getString(R.string.get_verification_code));
            }
        }.start();
    }

    @Override
    public void registerSuccess(RegistInfo registInfo) {
        this.registInfo = registInfo;
        // The token is stored with a "Bearer " prefix already attached.
        SPUtils.setParam(mContext, "token", "Bearer " + registInfo.getToken());
        String deviceId = getIntent().getStringExtra("deviceId");
        // Without a device id extra the user goes straight to the profile step; otherwise the
        // device is bound first and bindDeviceIdSuccess continues.
        if (TextUtils.isEmpty(deviceId)) {
            toUserInfo(null);
        } else {
            mPresenter.bindDeviceId(this, registInfo.getId(), deviceId);
        }
    }

    @Override
    public void bindDeviceIdSuccess() {
        toUserInfo(getIntent().getStringExtra("deviceId"));
    }

    /**
     * 注册完成，进入完善资料
     */
    private void toUserInfo(String deviceId) {
        // A new LoginData holding only the id, the email and the device id (null when no device
        // was bound) is saved as "user_info" and passed to UserInfoActivity. This screen then
        // finishes, so back does not return to it.
        LoginData info = new LoginData();
        LoginData.CustomerBean customer = new LoginData.CustomerBean();
        customer.setId(registInfo.getId());
        customer.setEmail(email);
        customer.setDeviceId(deviceId);
        info.setCustomer(customer);
        SPUtils.setParam(mContext, "user_info", new Gson().toJson(info));
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("userInfo", info);
        startActivity(intent);
        finish();
    }

    @Override
    public void changePwdSuccess() {
        // After a reset the screen simply closes and returns to the screen that started it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops its callbacks from touching views after the screen is
        // destroyed.
        if (timeUtils != null) {
            timeUtils.cancel();
        }
    }
}
