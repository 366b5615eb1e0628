/*
 * Runs the register screen's four device and verification requests through DataClient, each moved
 * between threads by RxSchedulers and observed by a ProgressObserver that reports to mView. The
 * methods differ in how failures surface: getVerifyCode and bindDeviceId only show a toast or
 * dialog, while checkDeviceIsActivation and checkDeviceType forward a message to the view's
 * failure callback. In every method code 404 maps to the network-abnormality string; other codes
 * use the exception message, except 602 in bindDeviceId. The presenter does not chain the calls,
 * so any order between them is left to the caller.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.BaseBean;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.breathcloud.utils.ToastUtil;

class RegistereUsersPresenter extends RxBasePresenter<RegistereUsersContract.RegistereUsersView>
    implements RegistereUsersContract.RegistereUsersPresenter {

  private DataClient dataClient;
  /**
   * Dialog for error 602 in bindDeviceId; a new one replaces it on each such failure.
   */
  private PopupDialog popupDialog;

  public RegistereUsersPresenter(DataClient dataClient) {
    super(dataClient);
    this.dataClient = dataClient;
  }

  @Override
  public void attachView(RegistereUsersContract.RegistereUsersView view) {
    super.attachView(view);
  }

  @Override
  public void getVerifyCode(Context context, String phone) {
    // Uses the same client request as ModifyPhonePresenter's code request, but success only
    // notifies the view and shows no toast.
    dataClient.getVerificationCode(phone)
        .compose(RxSchedulers.observableIO2Main(context))
        .subscribe(new ProgressObserver<BaseBean>(context,context.getString(R.string.londing)) {
          @Override
          public void onSuccess(BaseBean bean) {
            LogUtils.getInstance().e("onSuccess===================");
            mView.getVerifyCodeSuccess();
          }

          @Override
          public void onFailure(Throwable e, int errorCode) {
            if (errorCode == 404){
              ToastUtil.makeText(context,context.getResources().getString(R.string.Network_abnormality)).show();
            }else {
              ToastUtil.makeText(context, e.getMessage()).show();
            }
          }
        });
  }

  @Override
  public void checkDeviceIsActivation(Context context, String deviceId) {
    LogUtils.getInstance().e("校验设备是否激活================="+deviceId);
    dataClient.checkDeviceIsActivation(deviceId)
        .compose(RxSchedulers.observableIO2Main(context))
        .subscribe(new ProgressObserver<BaseBean>(context,context.getString(R.string.londing)) {
          @Override
          public void onSuccess(BaseBean bean) {
            LogUtils.getInstance().e("onSuccess===================");
            // Echoes the requested deviceId to the view, since the response bean itself is not
            // read.
            mView.checkDeviceStataSuccess(deviceId);
          }

          @Override
          public void onFailure(Throwable e,int errorCode) {
            // The failure reaches the view instead of a toast: for example code 404 yields the
            // network-abnormality string, while code 500 yields e.getMessage().
            mView.checkDeviceStataFial(errorCode == 404 ? context.getResources().getString(R.string.Network_abnormality):e.getMessage());
            LogUtils.getInstance().e("onFailure===================="+e.getMessage()+"+++"+errorCode);
          }
        });
  }

  @Override
  public void bindDeviceId(Context context, String deviceId, String phone) {
    dataClient.bindDeviceId(deviceId,phone)
        .compose(RxSchedulers.observableIO2Main(context))
        .subscribe(new ProgressObserver<BaseBean>(context,context.getString(R.string.londing)) {
          @Override
          public void onSuccess(BaseBean bean) {
            LogUtils.getInstance().e("我是绑定设备idresult======"+(mView == null));
            // The log line above prints whether mView is null, and this call follows right after
            // it.
            mView.bindDeviceIdSuccess();
          }

          @Override
          public void onFailure(Throwable e, int errorCode) {
            if (errorCode == 404){
              ToastUtil.makeText(context,context.getResources().getString(R.string.Network_abnormality)).show();
            }else if (errorCode == 602){
              //提示
               popupDialog = PopupDialog.create(context,context.getResources().getString(R.string.tips),
                      context.getResources().getString(R.string.binded),
                       context.getResources().getString(R.string.confirm), new View.OnClickListener() {
                         @Override public void onClick(View v) {

                         }
                       },null,null,
                      false,false,false,false);
              // For 602 the user sees the binded message in a tips dialog instead of a toast; the
              // confirm listener passed to it has an empty body.
              popupDialog.show();
            }else {
              ToastUtil.makeText(context,e.getMessage()).show();
            }
          }
        });
  }

  @Override
  public void checkDeviceType(Context context, String deviceId) {
    dataClient.checkDeviceType(deviceId)
        .compose(RxSchedulers.observableIO2Main(context))
        .subscribe(new ProgressObserver<String>(context) {
          @Override
          public void onSuccess(String type) {
            Log.e("ZQX", "我是设备类型onSuccess:=================="+(mView == null));
            mView.checkDeviceTypeSuccess(type);
          }

          @Override public void onFailure(Throwable e,int errorCode) {
            String msg = errorCode == 404? context.getResources().getString(R.string.Network_abnormality):e.getMessage();
            // The error code goes along with the message, unlike the other failure callbacks,
            // which get only text.
            mView.checkDeviceTypeFial(msg,errorCode);
          }
        });
  }

}
