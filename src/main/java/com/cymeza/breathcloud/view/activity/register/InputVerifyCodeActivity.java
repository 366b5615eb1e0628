/*
 * Screen where the user enters the code sent to a phone number and finishes registration. initView
 * reads the "phone_number" and "deviceId" extras and starts a countdown on time_tv, which keeps
 * resending disabled until the countdown finishes. Clicks go through onViewClicked: back closes
 * the screen, time_tv requests a new code and restarts the countdown, and the register button
 * posts phone, code, deviceId and inuse=1. On success the token is saved and a confirmation dialog
 * opens; confirming it opens UserInfoActivity with the new customer id and closes this screen.
 */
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
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.BaseBean;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.model.RegistInfo;
import com.cymeza.respirator.utils.CountTimeUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.breathcloud.utils.ResourceUtils;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class InputVerifyCodeActivity extends BaseActivity {


    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.registered_btn)
    Button registeredBtn;
    /**
     * Current countdown; it is cancelled in onDestroy and when the success dialog is confirmed.
     */
    private CountTimeUtils timeUtils;
    private String phoneNumber;
    /**
     * Null until registration succeeds; the dialog's confirm listener reads the new id from it.
     */
    private RegistInfo registInfo;
    /**
     * Taken from the intent, sent with the registration request and forwarded to UserInfoActivity.
     */
    private String deviceId;

    @Override
    protected void initView() {
        StatusBarUtil
                .fullScreen(this);

        titleName.setText(ResourceUtils.geFileFromRaw(this,R.string.input_verify_code));

        phoneNumber = getIntent().getStringExtra("phone_number");
         deviceId = getIntent().getStringExtra("deviceId");
        // Disabled so the resend click cannot fire until the countdown's onFinish enables it
        // again.
        timeTv.setEnabled(false);
        //开启倒计时
        startCountTime();
    }

    /**
     * Each tick writes the remaining value with an "S" suffix; onFinish swaps in the recapture
     * text and enables time_tv again.
     */
    private void startCountTime() {
        timeUtils = new CountTimeUtils(60) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTv.setText(millisUntilFinished + "S");
            }

            @Override
            public void onFinish() {
                timeTv.setText(ResourceUtils.geFileFromRaw(InputVerifyCodeActivity.this,R.string.recapture));
                timeTv.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_input_verify_code;
    }

    @OnClick({R.id.return_btn, R.id.registered_btn, R.id.time_tv})
    public void onViewClicked(View view) {
        // Rapid repeated clicks are dropped before any action, so one tap cannot send two
        // requests.
        if (ToolsUtils.isFastClick()) {
            return;
        }
        // The keyboard is hidden for every click that gets past the fast-click guard.
        ToolsUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.time_tv:
                getVerifCode();
                break;
            case R.id.registered_btn:
                String verifyCode = verifyCodeEt.getText().toString();
                // An empty code stops here with a toast that reuses the screen title string, and
                // no request is made.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.makeText(this, getResources().getString(R.string.input_verify_code)).show();
                    return;
                }
                checkVerifyCode(verifyCode);
                break;
        }
    }

    /**
     * Creates a new DataClient for each request and asks for a fresh code for the stored phone
     * number.
     */
    private void getVerifCode() {
        new DataClient().getVerificationCode(phoneNumber)
                .compose(RxSchedulers.<BaseBean>observableIO2Main(InputVerifyCodeActivity.this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseBean>(this, getString(R.string.londing)) {
                    @Override
                    public void onSuccess(BaseBean baseModel) {
                        // 倒计时期间不可重复获取
                        timeTv.setEnabled(false);
                        startCountTime();
                        ToastUtil.makeText(mContext, ResourceUtils.geFileFromRaw(mContext,R.string.verify_code_send)).show();
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // As in the presenter, 404 maps to the network-abnormality text, read here
                        // through the application context.
                        if (code == 404){
                            ToastUtil.makeText(mContext, APP.getContext().getResources().getString(R.string.Network_abnormality)).show();
                        }else {
                            ToastUtil.makeText(mContext,e.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * Sends phone, code and deviceId, with "inuse" always set to 1, to the registration endpoint.
     */
    private void checkVerifyCode(String verifCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("phoneCode", verifCode);
        map.put("deviceId", deviceId);
        map.put("inuse", 1);

        new DataClient().registered(map)
                .compose(RxSchedulers.<RegistInfo>observableIO2Main(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<RegistInfo>(this, getString(R.string.londing)) {

                    @Override
                    public void onSuccess(RegistInfo registInfo) {

                        LogUtils.getInstance().e("onSuccess===================");
                        // The token is stored first, so it stays saved even if the user never
                        // confirms the dialog.
                        SPUtils.setParam(mContext,"token", registInfo.getToken());

                        // Kept on the activity because the dialog's confirm listener needs the new
                        // id after this callback returns.
                        InputVerifyCodeActivity.this.registInfo = registInfo;

                        // 弹出注册成功提示框
                        PopupDialog.create(InputVerifyCodeActivity.this, null,
                                InputVerifyCodeActivity.this.getResources().getString(R.string.Account_registration_successful),
                                InputVerifyCodeActivity.this.getResources().getString(R.string.confirm),
                                positiveClickListener, null, null
                                , true, true, false, false)
                                .show();
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {

                        // Unlike getVerifCode, every failure code shows the exception message, and
                        // the code is also logged.
                        ToastUtil.makeText(InputVerifyCodeActivity.this,e.getMessage()).show();
                        LogUtils.getInstance().e("onFailure===================="+e.getMessage()+"+++"+code);
                    }
                });
    }

    /**
     * Builds a LoginData holding the phone, device id and new id, and passes it as "userInfo".
     * registInfo is set here because this listener is only attached from the registration success
     * path. Cancelling the timer first stops ticks from writing to this screen after it finishes.
     */
    View.OnClickListener positiveClickListener=view -> {
        timeUtils.cancel();
        Intent intent = new Intent(this, UserInfoActivity.class);
        LoginData info = new LoginData();
        LoginData.CustomerBean customerBean = new LoginData.CustomerBean();
        customerBean.setPhone(phoneNumber);
        customerBean.setDeviceId(deviceId);
        customerBean.setId(registInfo.getId());
        info.setCustomer(customerBean);
        intent.putExtra("userInfo", info);
        startActivity(intent);
        finish();
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked for null because timeUtils is only set once startCountTime has run.
        if (timeUtils!=null){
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
