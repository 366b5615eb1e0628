/*
 * Handles the verification-code step of login. The phone number arrives as an intent extra and is
 * shown masked, and a 60-second countdown starts. While the countdown runs, the resend control is
 * disabled. Once all digits are entered, the code and phone go to the presenter as a login
 * request. The presenter reports back through onLogin and onGetMsgCode. A successful login stores
 * the token and profile fields through UserUtils and opens MainActivity as a fresh task.
 */
package com.cymeza.breathcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.cymeza.basecommon.BaseApplication;
import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.StringUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.VerifyCodeContract;
import com.cymeza.breathcloud.entity.RequestLogin;
import com.cymeza.breathcloud.entity.ResponseLogin;
import com.cymeza.breathcloud.entity.ResponsePersonalInfo;
import com.cymeza.breathcloud.presenter.VerifyCodePresenter;
import com.cymeza.breathcloud.ui.view.verifycode.VerificationCodeInputView;

public class VerifyCodeActivity extends BaseActivity<VerifyCodePresenter> implements VerifyCodeContract.IView {

  /**
   * Intent extra key that startActivity writes and initData reads.
   */
  public static final String PARAM_PHONE = "phone";

  private VerificationCodeInputView mVcivCode;
  private TextView mTvCountDown,mTvDesc,mTvInputCodeText;

  private String phone = "";

  /**
   * Passes the phone number to the new screen through PARAM_PHONE.
   */
  public static void startActivity(Context context, String phone) {
    Intent intent = new Intent(context, VerifyCodeActivity.class);
    intent.putExtra(PARAM_PHONE, phone);
    context.startActivity(intent);
  }



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setImmersionStatusBar();
    showTitleLayout(false);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_verify_code;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops ticks from writing to the views after destroy.
    countDownTimer.cancel();
    countDownTimer = null;
  }

  @Override
  protected void initView() {
    mTvDesc = findViewById(R.id.tv_desc);
    mVcivCode = findViewById(R.id.vciv_code);
    mTvCountDown = findViewById(R.id.tv_count_down);
    // The assignment inside the call stores the label field and makes its text bold.
    TextUtils.setBoldText(mTvInputCodeText = findViewById(R.id.tv_input_code_text));
    mTvCountDown.setText(getString(R.string.app_retrieve));
    // Tapping asks for a new SMS code. The view is disabled while the countdown runs, so taps work
    // only after it ends.
    mTvCountDown.setOnClickListener(view -> requestCode());

    mVcivCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
      @Override
      public void onComplete(String code) {
        RequestLogin entity = new RequestLogin();
        entity.setPhone(phone);
        entity.setPhoneCode(code);
        mPresenter.requestLogin(entity);
      }

      @Override
      public void onInput() {

      }
    });

  }

  @Override
  protected void initData() {
    if (getIntent() != null) {
      phone = getIntent().getStringExtra(PARAM_PHONE);
      // On an empty phone the screen finishes, but the method still goes on to set the text and
      // start the countdown.
      if (StringUtils.isEmpty(phone)) {
        ToastUtils.showToast(R.string.app_phone_error);
        finish();
      }
      mTvDesc.setText(getString(R.string.app_verify_code_send_the_phone, NumberUtils.setPhoneMiddleStar(phone)));
      // The countdown starts on arrival, before any resend.
      startCountDown();
    }
  }

  private void requestCode(){
    mPresenter.requestMsgCode(phone);
  }

  @Override
  public void onLogin(ResponseLogin entity) {
    // A response without customer data is ignored, and the user stays on this screen.
    if (entity != null && entity.getCustomer() != null) {
      UserUtils.saveToken(getApplicationContext(), entity.getToken());
      UserUtils.saveIsFirstLogin(getApplicationContext(), entity.isFirstLogin());
      ResponsePersonalInfo responsePersonalInfo = entity.getCustomer();
      // Null id, name and phone are stored as "".
      UserUtils.saveUserId(getApplicationContext(), responsePersonalInfo.getId() == null ? "" : responsePersonalInfo.getId());
      UserUtils.saveUserName(getApplicationContext(), responsePersonalInfo.getName() == null ? "" : responsePersonalInfo.getName());
      UserUtils.saveUserPhone(getApplicationContext(), responsePersonalInfo.getPhone() == null ? "" : responsePersonalInfo.getPhone());
      // The area is saved only when the city code is neither null nor the literal text "null". It
      // is stored as "province-city", for example province code "33" and city code "3301" give
      // "33-3301".
      if (responsePersonalInfo.getCityCode() != null && !responsePersonalInfo.getCityCode().equals("null")) {
        UserUtils.saveArea(BaseApplication.getInstance().getApplicationContext(), responsePersonalInfo.getProvince() + "-" + responsePersonalInfo.getCity());
        UserUtils.saveAreaCode(BaseApplication.getInstance().getApplicationContext(), responsePersonalInfo.getProvinceCode() + "-" + responsePersonalInfo.getCityCode());
      }
      UserUtils.saveUserGender(getApplicationContext(), responsePersonalInfo.getSex() + "");
      UserUtils.saveUserBirthday(getApplicationContext(), responsePersonalInfo.getBirthday());
      // Height and weight are saved only when positive: 170 becomes "170", and 0 becomes "".
      UserUtils.saveHeight(BaseApplication.getInstance().getApplicationContext(), responsePersonalInfo.getHeight() > 0 ? responsePersonalInfo.getHeight() + "" : "");
      UserUtils.saveWeight(BaseApplication.getInstance().getApplicationContext(), responsePersonalInfo.getWeight() > 0 ? responsePersonalInfo.getWeight() + "" : "");
      UserUtils.saveUserAvatarUrl(getApplicationContext(), responsePersonalInfo.getAvatarUrl() != null ? responsePersonalInfo.getAvatarUrl() : "");
      Intent intent = new Intent(this, MainActivity.class);
      // CLEAR_TASK with NEW_TASK leaves MainActivity as the only activity, so Back cannot return
      // to the login screens.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      finish();

    }
  }

  @Override
  public void onGetMsgCode(boolean success) {
    if(success){
      ToastUtils.showToast(R.string.app_msg_send_success);
      // Only a successful send restarts the countdown; on failure the resend control stays
      // enabled.
      startCountDown();
    }else{
      ToastUtils.showToast(R.string.app_msg_send_fail);

    }
  }


  private void startCountDown(){
    mTvCountDown.setEnabled(false);
    mTvCountDown.setTextColor(getResources().getColor(R.color.common_color_9697A3));
    countDownTimer.start();
  }


  /**
   * Runs 60 s with a tick every second. Integer division shows whole seconds left: 59999 ms
   * displays as 59.
   */
  CountDownTimer countDownTimer = new CountDownTimer(60*1000L, 1000L) {
    @Override
    public void onTick(long millisUntilFinished) {
      long l = millisUntilFinished/1000;
      mTvCountDown.setText(getString(R.string.app_retrieve_with_count_down,l));
    }

    @Override
    public void onFinish() {
      // When the countdown ends, the resend control is enabled again and its brand colour and
      // label are restored.
      mTvCountDown.setEnabled(true);
      mTvCountDown.setTextColor(getResources().getColor(R.color.common_brand_color));
      mTvCountDown.setText(getString(R.string.app_retrieve));
    }
  };

}
