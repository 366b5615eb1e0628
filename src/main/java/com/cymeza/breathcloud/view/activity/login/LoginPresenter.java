/*
 * Runs the login screen's network requests and passes the results to the attached view. Each
 * request goes through DataClient, is switched to the main thread by RxSchedulers, and is handled
 * by a ProgressObserver. The observer shows the loading text while the request runs and sends the
 * result to mView or to a toast.
 */
package com.cymeza.breathcloud.view.activity.login;

import android.content.Context;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.BaseBean;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends RxBasePresenter<LoginContract.LoginView>
    implements LoginContract.LoginActivityPresenter {

  /**
   * Kept alongside the copy passed to super so the request methods can call it directly.
   */
  private DataClient dataClient;

  public LoginPresenter(DataClient dataClient) {
    super(dataClient);
    this.dataClient = dataClient;
  }

  @Override
  public void attachView(LoginContract.LoginView view) {
    super.attachView(view);
  }

  @Override
  public void postLogin(final Context context, final String userName, final String loginPsw) {
    Map<String, Object> map = new HashMap<>();
    // APP.isAbroad chooses the request body: abroad builds send email and password, others send
    // phone and phoneCode, so loginPsw is either a password or an SMS code.
    if (APP.isAbroad) {
      map.put("email", userName);
      map.put("password", loginPsw);
    } else {
      map.put("phone", userName);
      map.put("phoneCode", loginPsw);
    }
    dataClient.postLogin(map).compose(RxSchedulers.<LoginData>observableIO2Main(context))
        .subscribe(
            new ProgressObserver<LoginData>(context,
                context.getString(R.string.londing)) {
              @Override
              public void onSuccess(LoginData data) {
                Log.e("ZQX", "onSuccess:==================" + data.getStatus());
                // mView is the view given to attachView, which must be attached before a reply
                // arrives.
                mView.showLoginSuccess(data);
              }

              @Override
              public void onFailure(Throwable e, int errorCode) {
                Log.e("ZQX", "onFailure:==================" + errorCode);
                mView.showLoginFail(e.getMessage());
              }
            });
  }

  @Override
  public void getVerificationCode(final Context context, final String phoneNumber) {
    dataClient.getVerificationCode(phoneNumber)
        .compose(RxSchedulers.<BaseBean>observableIO2Main(context))
        .subscribe(new ProgressObserver<BaseBean>(context, context.getString(R.string.londing)) {
          @Override
          public void onSuccess(BaseBean bean) {
            Log.e("ZQX", "onSuccess:==================");
            mView.sendMessageSuccess();
            ToastUtil.makeText(context, context.getResources().getString(R.string.sms_success)).show();
          }

          @Override
          public void onFailure(Throwable e, int errorCode) {
            // An error code of 404 shows the generic network message; any other failure shows the
            // exception's own message.
            if (errorCode == 404) {
              ToastUtil.makeText(context, context.getResources().getString(R.string.Network_abnormality)).show();
            } else {
              ToastUtil.makeText(context, e.getMessage()).show();
            }
          }
        });
  }


  /**
   * 抖动动画效果
   */
  public Animation shakeAnimation() {
    // Moves along x between -5 and 5 by interpolation. CycleInterpolator(5) gives five sine cycles
    // in 1000 ms, that is 200 ms each: at 50 ms the value is 1, giving x = 5, and at 150 ms it is
    // -1, giving x = -15.
    Animation translateAnimation = new TranslateAnimation(-5, 5, 0, 0);
    translateAnimation.setInterpolator(new CycleInterpolator(5));
    translateAnimation.setDuration(1000);
    return translateAnimation;
  }
}
