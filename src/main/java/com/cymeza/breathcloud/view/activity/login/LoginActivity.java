/*
 * A login screen with two modes chosen by APP.isAbroad: email plus password, or a phone number
 * accepted by ToolsUtils.isChinaPhone plus a verification code. onViewClicked checks the input and
 * hands it to the LoginPresenter created in onViewCreated. The presenter answers through
 * showLoginSuccess, showLoginFail and sendMessageSuccess. The shared countdown timeUtils is
 * created when a code is sent and cancelled by navigation, by login results and by onDestroy. A
 * privacy dialog shown until the user accepts it gates the screen: refusing finishes the activity.
 */
package com.cymeza.breathcloud.view.activity.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.app.Constans;
import com.cymeza.breathcloud.app.OnMessageReceive;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.api.ApiService;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.respirator.utils.CountTimeUtils;
import com.cymeza.breathcloud.utils.CustomClickSpan;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.cymeza.breathcloud.view.activity.main.WebViewActivity;
import com.cymeza.breathcloud.view.activity.register.EmailRegisterActivity;
import com.cymeza.breathcloud.view.activity.register.ScanNumberActivity;
import com.cymeza.breathcloud.view.activity.register.UserInfoActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.verfi_code_tv)
    TextView verfiCodeTv;
    @BindView(R.id.verfi_code_et)
    EditText verfiCodeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.verfi_code_btn)
    TextView verfiCodeBtn;
    @BindView(R.id.is_check_agree)
    CheckBox isCheckAgree;
    @BindView(R.id.user_agree_btn)
    TextView userAgreeBtn;
    @BindView(R.id.privacy_agree_btn)
    TextView privacyAgreeBtn;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.reg_user_btn)
    TextView regUserBtn;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.ll_abroad_agreement)
    LinearLayout llAbroadAgreement;
    @BindView(R.id.password_layout)
    RelativeLayout passwordLayout;
    @BindView(R.id.is_show_psw)
    ImageView isShowPsw;
    @BindView(R.id.abroad_privacy_agree_btn)
    TextView abroadPrivacyAgreeBtn;
    @BindView(R.id.abroad_user_agree_btn)
    TextView abroadUserAgreeBtn;
    @BindView(R.id.look_data_btn)
    TextView lookDataBtn;

    /**
     * Request code for ScanNumberActivity; onActivityResult ignores any result that comes back
     * under another code.
     */
    private static final int LOOK_DATA_CODE = 1034;

    /**
     * Gates phone login: while false, login asks the user to request a code first. It starts true
     * and is set true again on each code request.
     */
    private boolean isGetVerifCode = true;

    /**
     * Resend countdown, null until the first successful code send. Each path that ends a login
     * attempt or leaves the screen cancels it, so its callbacks stop touching verfiCodeBtn.
     */
    private CountTimeUtils timeUtils;

    /**
     * Last successful login response, kept so it can be serialized to SPUtils and passed to
     * UserInfoActivity.
     */
    private LoginData loginInfo;

    /**
     * Held in a field because its own button lambdas dismiss it through this reference.
     */
    private PopupDialog privateDialog;

    /**
     * Read only in onResume; when true, resuming sends the user straight to MainActivity.
     */
    private boolean isCurrentDev = false;

    /**
     * Text of the account field, captured at the last code request or login tap.
     */
    private String account;

    /**
     * Held in a field so the dialog's button lambda can cancel it.
     */
    private PopupDialog failDialog;

    @Override
    protected void onViewCreated() {
        // The presenter must exist and be attached before any click, since the code and login
        // paths both call mPresenter.
        super.onViewCreated();
        mPresenter = new LoginPresenter(new DataClient());
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_login;
    }

    @Override
    protected void initView() {
        // The dialog appears on every launch until its agree button stores "is_agree_pri" as true.
        if (!SPUtils.getParamBoolean(mContext, "is_agree_pri")) {
            showPrivateDialog();
        }
        // Abroad mode turns the account field into an email field capped at 255 characters, shows
        // the password row, forgot-password and register links, and hides the code button. The
        // other branch caps the field at 11 characters with a phone keypad and shows the code
        // input.
        if (APP.isAbroad) {
            phoneNumberTv.setText(getResources().getString(R.string.email_str));
            verfiCodeTv.setText(getResources().getString(R.string.password));
            verfiCodeBtn.setVisibility(View.GONE);
            forgetPassword.setVisibility(View.VISIBLE);
            phoneNumberEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            InputFilter emailFilter = new InputFilter.LengthFilter(255);
            phoneNumberEt.setFilters(new InputFilter[]{emailFilter});
            passwordLayout.setVisibility(View.VISIBLE);
            verfiCodeEt.setVisibility(View.GONE);
            regUserBtn.setVisibility(View.VISIBLE);
            llAgreement.setVisibility(View.GONE);
            llAbroadAgreement.setVisibility(View.VISIBLE);
        } else {
            phoneNumberTv.setText(getResources().getString(R.string.phone_number));
            verfiCodeTv.setText(getResources().getString(R.string.verification_code));
            verfiCodeBtn.setVisibility(View.VISIBLE);
            forgetPassword.setVisibility(View.GONE);
            phoneNumberEt.setInputType(InputType.TYPE_CLASS_PHONE);
            InputFilter emailFilter = new InputFilter.LengthFilter(11);
            phoneNumberEt.setFilters(new InputFilter[]{emailFilter});
            passwordLayout.setVisibility(View.GONE);
            verfiCodeEt.setVisibility(View.VISIBLE);
            regUserBtn.setVisibility(View.GONE);
            llAbroadAgreement.setVisibility(View.GONE);
            llAgreement.setVisibility(View.VISIBLE);
        }
        // In inspect mode the QR look-data entry is hidden.
        if (APP.isInspect) {
            lookDataBtn.setVisibility(View.GONE);
        }

    }

    /**
     * One handler serves every tappable view. Rapid repeat taps are dropped by isFastClick, and
     * the keyboard is closed before any action. The map only carries analytics fields for the
     * look-data and code-request events.
     */
    @OnClick({R.id.user_agree_btn, R.id.privacy_agree_btn, R.id.verfi_code_btn, R.id.forget_password, R.id.reg_user_btn, R.id.login_btn, R.id.is_show_psw, R.id.abroad_privacy_agree_btn, R.id.abroad_user_agree_btn, R.id.look_data_btn})
    public void onViewClicked(View view) {
        if (ToolsUtils.isFastClick()) {
            return;
        }
        ToolsUtils.hideKeyboard(this);
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.look_data_btn:
                // The countdown is stopped before leaving for the scan screen, so it does not keep
                // updating a screen in the background.
                if (timeUtils != null) {
                    timeUtils.cancel();
                }
                map.put("type", 1);
                map.put("titleName", getResources().getString(R.string.look_data));
                MobclickAgent.onEventObject(mContext, "查看数据按钮", map);
                Intent scanNumberIntent = new Intent(mContext, ScanNumberActivity.class);
                scanNumberIntent.putExtra("type", 1);
                scanNumberIntent.putExtra("titleName", getResources().getString(R.string.look_data));
                // The scan result returns through onActivityResult under LOOK_DATA_CODE.
                startActivityForResult(scanNumberIntent, LOOK_DATA_CODE);
                break;
            case R.id.user_agree_btn:
            case R.id.abroad_user_agree_btn:
                startWebView(mContext.getResources().getString(R.string.User_agreement), ApiService.USER_AGREE);
                break;
            case R.id.privacy_agree_btn:
            case R.id.abroad_privacy_agree_btn:
                startWebView(mContext.getResources().getString(R.string.Privacy_agreement), ApiService.PRIVACY_AGREE);
                break;
            case R.id.forget_password:
                Intent forgetPswIntent = new Intent(this, EmailRegisterActivity.class);
                forgetPswIntent.putExtra("type", "forget_password");
                startActivity(forgetPswIntent);
                break;
            // Acts only in abroad mode, where the button is visible. It passes an empty "type"
            // extra, while the forgot-password path passes "forget_password" to the same activity.
            case R.id.reg_user_btn:
                if (timeUtils != null) {
                    timeUtils.cancel();
                }
                if (APP.isAbroad) {
                    Intent regUserIntent = new Intent(this, EmailRegisterActivity.class);
                    regUserIntent.putExtra("type", "");
                    startActivity(regUserIntent);
                }
                break;
            case R.id.verfi_code_btn:
                // Checks run in order, empty then phone format. Each failure shows a toast and
                // returns without calling the presenter.
                account = phoneNumberEt.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.please_input_phone)).show();
                    return;
                }

                if (!ToolsUtils.isChinaPhone(account)) {
                    ToastUtil.makeText(LoginActivity.this, getResources().getString(R.string.input_phone_error)).show();
                    return;
                }

                isGetVerifCode = true;
                map.put("phone", account);
                MobclickAgent.onEventObject(mContext, "获取验证码按钮", map);
                // On success the presenter calls sendMessageSuccess, which starts the resend
                // countdown.
                mPresenter.getVerificationCode(this, account);
                break;
            case R.id.login_btn:
                account = phoneNumberEt.getText().toString();
                // Abroad checks run in order: empty email, email format, empty password, password
                // length, agreement box. A 5-character password such as "abc12" is rejected;
                // "abc123" passes.
                if (APP.isAbroad) {
                    String email = phoneNumberEt.getText().toString();
                    String psw = passwordEt.getText().toString();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtil.makeText(mContext, getResources().getString(R.string.email_null)).show();
                        return;
                    }
                    if (!ToolsUtils.isEmail(email)) {
                        ToastUtil.makeText(mContext, getResources().getString(R.string.email_error)).show();
                        return;
                    }
                    if (TextUtils.isEmpty(psw)) {
                        ToastUtil.makeText(mContext, getResources().getString(R.string.please_input_psw)).show();
                        return;
                    }
                    if (psw.length() < 6) {
                        ToastUtil.makeText(mContext, getResources().getString(R.string.psw_length_error)).show();
                        return;
                    }
                    if (!isCheckAgree.isChecked()) {
                        // The unchecked agreement box is shaken and a toast shown; login is not
                        // sent.
                        isCheckAgree.startAnimation(mPresenter.shakeAnimation());
                        ToastUtil.makeText(this, getResources().getString(R.string.please_read_agree)).show();
                        return;
                    }
                    // The presenter reports back through showLoginSuccess or showLoginFail.
                    mPresenter.postLogin(this, email, psw);
                } else {
                    // Phone checks run in order: empty number, code requested, phone format, empty
                    // code, agreement box. The verification code travels in the same postLogin
                    // slot the abroad path uses for the password.
                    String verCode = verfiCodeEt.getText().toString();

                    if (TextUtils.isEmpty(account)) {
                        ToastUtil.makeText(this, getResources().getString(R.string.please_input_phone)).show();
                        return;
                    }
                    if (!APP.isAbroad) {
                        if (!isGetVerifCode) {
                            ToastUtil.makeText(this, getResources().getString(R.string.please_get_verifCode)).show();
                            return;
                        }
                    }

                    if (!ToolsUtils.isChinaPhone(account)) {
                        ToastUtil.makeText(LoginActivity.this, getResources().getString(R.string.input_phone_error)).show();
                        return;
                    }

                    if (!APP.isAbroad) {
                        if (TextUtils.isEmpty(verCode)) {
                            ToastUtil.makeText(this, getResources().getString(R.string.please_input_verifCode)).show();
                            return;
                        }
                    }

                    if (!isCheckAgree.isChecked()) {
                        isCheckAgree.startAnimation(mPresenter.shakeAnimation());
                        ToastUtil.makeText(this, getResources().getString(R.string.please_read_agree)).show();
                        return;
                    }
                    mPresenter.postLogin(this, account, verCode);
                }
                break;
            case R.id.is_show_psw:
                // The icon's selected state records whether the password is visible. Selected
                // switches to the visible-password type; deselecting restores masked text.
                if (isShowPsw.isSelected()) {
                    isShowPsw.setSelected(false);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isShowPsw.setSelected(true);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
        }

    }

    @Override
    public void showLoginSuccess(LoginData loginInfo) {
        if (timeUtils != null) {
            timeUtils.cancel();
        }
        SPUtils.setParam(mContext, "token", "Bearer " + loginInfo.getToken());
        verfiCodeBtn.setTextColor(getResources().getColor(R.color.color_1A89DE));
        verfiCodeBtn.setEnabled(true);
        verfiCodeBtn.setText(getResources().getString(R.string.get_verification_code));
        this.loginInfo = loginInfo;
        int status = loginInfo.getStatus();
        // Status 1 saves the user JSON and opens UserInfoActivity with the response. Status 3
        // saves it, sets Constans.SICK_VALUE from the customer and opens MainActivity. Statuses -2
        // and -1 show an error dialog and keep the screen. Any other status does nothing after the
        // token is saved.
        switch (status) {
            case 1:
                SPUtils.setParam(mContext, "user_info", new Gson().toJson(this.loginInfo));
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("userInfo", this.loginInfo);
                startActivity(intent);
                // Finishing removes the login screen, so Back does not return to it after a
                // successful login.
                finish();
                break;
            case 3:
                SPUtils.setParam(mContext, "user_info", new Gson().toJson(this.loginInfo));
                Constans.SICK_VALUE = this.loginInfo.getCustomer().getSick();
                MainActivity.getInstance(mContext, "");
                finish();
                break;
            case -2:
                showFailDialog(status,
                        getResources().getString(R.string.code_over),
                        getResources().getString(R.string.confirm));
                break;
            case -1:
                showFailDialog(status,
                        getResources().getString(R.string.code_error),
                        getResources().getString(R.string.confirm));
                break;
        }
    }

    @OnMessageReceive(event = "destory")
    public void destory() {
        LogUtils.getInstance().e("注销账号================");

    }

    /**
     * Single-button tips dialog whose button only dismisses it. Used for the -1 and -2 login
     * statuses and for failed scans, where the scan body becomes the message.
     */
    private void showFailDialog(int status, String dialogFail, String btn_conn) {
        failDialog = PopupDialog.create(LoginActivity.this, getResources().getString(R.string.tips),
                dialogFail, btn_conn, v -> {
                    Intent intent = new Intent();
                    failDialog.cancel();

                }, null, null, true, false, false, false);
        failDialog.show();
    }

    private void showPrivateDialog() {
        // Both agreement titles are wrapped in 《》 and made clickable, each opening its page in
        // WebViewActivity. The user-agreement span also repaints its text in color_CE153B.
        String start = "《" + getResources().getString(R.string.User_agreement) + "》";
        String end = "《" + getResources().getString(R.string.Privacy_agreement) + "》";
        SpannableString startSpAgree = new SpannableString(start);
        SpannableString endSpAgree = new SpannableString(end);
        CustomClickSpan agreeClick = new CustomClickSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                startWebView(mContext.getResources().getString(R.string.User_agreement), ApiService.USER_AGREE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(APP.getContext().getResources().getColor(R.color.color_CE153B));
            }
        };

        CustomClickSpan endClick = new CustomClickSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                startWebView(mContext.getResources().getString(R.string.Privacy_agreement), ApiService.PRIVACY_AGREE);
            }
        };
        // Each span covers the whole bracketed title, from index 0 to its length, so the brackets
        // are clickable too.
        startSpAgree.setSpan(agreeClick, 0, startSpAgree.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        endSpAgree.setSpan(endClick, 0, endSpAgree.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StringBuffer appendMsg = new StringBuffer();
        // The plain message reads private_pop_one, user agreement, private_second, privacy
        // agreement, private_end. toString drops the spans, so they are passed separately to
        // setDialogAppendMessage.
        appendMsg.append(getResources().getString(R.string.private_pop_one)).append(startSpAgree).append(getResources().getString(R.string.private_second)).append(endSpAgree).append(getResources().getString(R.string.private_end));
        privateDialog = PopupDialog.create(LoginActivity.this, getResources().getString(R.string.tips),
                null, getResources().getString(R.string.private_agree), v -> {
                    // Accepting stores the flag that initView checks, so the dialog is not shown
                    // again.
                    SPUtils.setParam(mContext, "is_agree_pri", true);
                    privateDialog.cancel();
                }, getResources().getString(R.string.private_unagree), v -> {
                    // Refusing closes the login screen, so the app cannot be used without
                    // agreeing.
                    finish();
                    privateDialog.cancel();
                }, false, false, false, false);
        privateDialog.setDialogAppendMessage(appendMsg.toString(), false, startSpAgree, endSpAgree);
        privateDialog.show();

    }

    @Override
    public void showLoginFail(String error) {
        if (timeUtils != null) {
            timeUtils.cancel();
        }
        verfiCodeBtn.setTextColor(getResources().getColor(R.color.color_1A89DE));
        verfiCodeBtn.setEnabled(true);
        verfiCodeBtn.setText(getResources().getString(R.string.get_verification_code));
        ToastUtil.makeText(this, error).show();
    }

    @Override
    public void sendMessageSuccess() {
        // The code button is greyed and disabled until the countdown finishes.
        verfiCodeBtn.setTextColor(getResources().getColor(R.color.color_999999));
        verfiCodeBtn.setEnabled(false);
        // The value each onTick receives is shown directly before the resend_in_seconds text. The
        // null check keeps a late tick from writing to a view field that has been cleared.
        timeUtils = new CountTimeUtils(60L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (verfiCodeBtn != null) {
                    verfiCodeBtn.setText(millisUntilFinished + getResources().getString(R.string.resend_in_seconds));
                }
                LogUtils.getInstance().e("倒计时=================" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Restores the same enabled, blue "get code" state that the login callbacks
                // restore.
                verfiCodeBtn.setTextColor(getResources().getColor(R.color.color_1A89DE));
                verfiCodeBtn.setEnabled(true);
                verfiCodeBtn.setText(getResources().getString(R.string.get_verification_code));
                LogUtils.getInstance().e("完成了");
            }
        }.start();

    }

    /**
     * @param titleName  名字
     * @param webViewUrl 访问地址
     */
    private void startWebView(String titleName, String webViewUrl) {
        Intent webViewIntent = new Intent(mContext, WebViewActivity.class);
        webViewIntent.putExtra("titleName", titleName);
        webViewIntent.putExtra("url", webViewUrl);
        startActivity(webViewIntent);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest launch intent
        // instead of the one that created the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes an empty string to MainActivity.getInstance, as the status-3 login path does,
        // then finishes.
        if (isCurrentDev) {
            MainActivity.getInstance(this, "");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies to the look-data request are handled. The reply carries a "body"
        // string and an "isOk" flag.
        if (resultCode == RESULT_OK) {
            if (requestCode == LOOK_DATA_CODE) {
                String qrContent = data.getStringExtra("body");
                boolean isOk = data.getBooleanExtra("isOk", false);
                // On success the scanned content is saved under "scan_code_look_data" and handed
                // to MainActivity before this screen finishes. On failure the body text is shown
                // in the tips dialog.
                if (isOk) {
                    SPUtils.setParam(mContext, "scan_code_look_data", qrContent);
                    MainActivity.getInstance(this, qrContent);
                    finish();
                } else {
                    showFailDialog(10,
                            qrContent,
                            getResources().getString(R.string.confirm));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks do not update a destroyed screen.
        if (timeUtils != null) {
            timeUtils.cancel();
        }
    }
}
