/*
 * Declares the login screen's view callbacks and presenter actions: the presenter sends a
 * verification code or logs in, and then reports success or failure back through the view.
 */
package com.cymeza.breathcloud.view.activity.login;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.model.LoginData;

public interface LoginContract {
  interface LoginView extends BaseView {
    /**
     * 验证码发送成功
     */
    void sendMessageSuccess();

    /**
     * 登录成功
     */
    void showLoginSuccess(LoginData mLoginD);

    /**
     * 登录失败
     */
    void showLoginFail(String msg);
  }

  /**
   * The presenter is typed on LoginView, so it can call only the three callbacks above.
   */
  interface LoginActivityPresenter extends AbstractBasePresenter<LoginView> {
    /**
     * 发送验证码
     */
    void getVerificationCode(Context context, String phoneNumber);

    /**
     * 登录
     */
    void postLogin(Context context, String userName, String loginPsw);
  }
}
