package com.cymeza.breathcloud.view.activity.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.respirator.utils.CountTimeUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for changing the account's phone number by confirming a code sent to the new number.
 * onViewCreated creates ModifyPhonePresenter with a new DataClient and attaches this activity as
 * its view. The get-code button checks the number, sets a flag, logs an analytics event and asks
 * the presenter for a code, and the presenter's sendMessageSuccess starts a resend countdown. The
 * modify button requires a prior code request, a valid number and a code, then calls
 * verifyPhoneNumber with the customer id from the intent. On modifyPhoneSuccess the new number is
 * returned to the caller.
 */
public class ModifyPhoneActivity extends BaseActivity<ModifyPhonePresenter> implements ModifyPhoneContract.ModifyPhoneView {


    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.verfi_code_tv)
    TextView verfiCodeTv;
    @BindView(R.id.verfi_code_et)
    EditText verfiCodeEt;
    @BindView(R.id.verfi_code_btn)
    TextView verfiCodeBtn;
    @BindView(R.id.modify_phone_btn)
    Button modifyPhoneBtn;
    /**
     * The "userInfo" extra read in initView; its customer id is sent with the verification, so the
     * extra must be present.
     */
    private LoginData customerBean;
    private CountTimeUtils timeUtils;
    /**
     * Set once a number passes the get-code checks; nothing resets it, so it stays true for the
     * life of the screen.
     */
    private boolean isGetVerifCode = false;
    /**
     * The number last read from the input field; modifyPhoneSuccess returns this value to the
     * caller.
     */
    private String phone;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        StatusBarUtil
                .fullScreen(this);
        // The presenter is created and attached here, so it exists before any click can reach it.
        mPresenter=new ModifyPhonePresenter(new DataClient());
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        //修改手机号
        titleName.setText(getResources().getString(R.string.modify_phone));

        customerBean = (LoginData) getIntent().getSerializableExtra("userInfo");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void modifyPhoneSuccess() {
        // The new number goes back under "value" with RESULT_OK before the screen closes.
        Intent intent=new Intent();
        intent.putExtra("value",phone);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Greys out and disables the button, shows the remaining count followed by resend_in_seconds
     * on each tick, and on finish restores the blue colour, the enabled state and the original
     * label.
     */
    @Override
    public void sendMessageSuccess() {
        verfiCodeBtn.setTextColor(getResources().getColor(R.color.color_999999));
        verfiCodeBtn.setEnabled(false);
        timeUtils = new CountTimeUtils(60) {
            @Override
            public void onTick(long millisUntilFinished) {
                verfiCodeBtn.setText( millisUntilFinished + getResources().getString(R.string.resend_in_seconds));
            }

            @Override
            public void onFinish() {
                verfiCodeBtn.setTextColor(getResources().getColor(R.color.color_1A89DE));
                verfiCodeBtn.setEnabled(true);
                verfiCodeBtn.setText(getResources().getString(R.string.get_verification_code));
            }
        }.start();
    }

    @OnClick({R.id.return_btn, R.id.modify_phone_btn, R.id.verfi_code_btn})
    public void onViewClicked(View view) {
        if (ToolsUtils.isFastClick()) {
            return;
        }
        // The map is used only for the analytics event in the get-code branch.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.verfi_code_btn:
                phone = phoneNumberEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.please_input_phone)).show();
                    return;
                }
                // The format check runs only after the emptiness check, so an empty field shows
                // the please-input message.
                if (!ToolsUtils.isChinaPhone(phone)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.input_phone_error)).show();
                    return;
                }
                // Set before the request is sent, so it is already true even if sending the code
                // fails.
                isGetVerifCode = true;
                map.put("phone", phone);
                // The analytics event records the entered number before the presenter is asked for
                // a code.
                MobclickAgent.onEventObject(mContext, "修改手机号获取验证码按钮", map);
                mPresenter.getVerificationCode(this,phone);
                break;
            case R.id.modify_phone_btn:
                phone = phoneNumberEt.getText().toString();
                // This flag check comes before the number checks, so an empty field with no code
                // request shows please_get_verifCode first.
                if (!isGetVerifCode) {
                    ToastUtil.makeText(this, getResources().getString(R.string.please_get_verifCode)).show();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.please_input_phone)).show();
                    return;
                }
                if (!ToolsUtils.isChinaPhone(phone)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.input_phone_error)).show();
                    return;
                }
                String verifCode = verfiCodeEt.getText().toString();
                if (TextUtils.isEmpty(verifCode)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.please_input_verifCode)).show();
                    return;
                }
                // The customer id comes from the LoginData passed in; a missing "userInfo" extra
                // would fail here.
                mPresenter.verifyPhoneNumber(mContext,phone,verifCode,customerBean.getCustomer().getId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeUtils exists only after a code was sent successfully, hence the null check.
        if (timeUtils != null) {
            timeUtils.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
