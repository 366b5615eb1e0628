/*
 * Sends the modify-phone requests through DataClient and reports results to the attached view.
 * Each call takes an observable from the client, moves it between IO and main threads with
 * RxSchedulers, and subscribes a ProgressObserver labelled with the loading string. On success it
 * notifies mView and shows a toast; on failure it only toasts, using the network-abnormality
 * string for code 404 and the error's message otherwise. The success paths call mView directly, so
 * a view must be attached by the time a response arrives.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Context;
import android.util.Log;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.BaseBean;
import com.cymeza.breathcloud.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class ModifyPhonePresenter extends RxBasePresenter<ModifyPhoneContract.ModifyPhoneView>
    implements ModifyPhoneContract.ModifyPhonePer {

  private DataClient client;

  public ModifyPhonePresenter(DataClient client) {
    super(client);
    this.client = client;
  }

  @Override
  public void attachView(ModifyPhoneContract.ModifyPhoneView view) {
    super.attachView(view);
  }

  /**
   * oldPhone is passed straight to the client as the number the code is requested for.
   */
  @Override public void getVerificationCode(Context context, String oldPhone) {
    client.getVerificationCode(oldPhone)
        .compose(RxSchedulers.observableIO2Main(context))
        .subscribe(new ProgressObserver<BaseBean>(context,context.getString(R.string.londing)) {
          @Override public void onSuccess(BaseBean baseBean) {
            Log.e("ZQX", "onSuccess:==================");
            mView.sendMessageSuccess();
            ToastUtil.makeText(context,context.getResources().getString(R.string.send_sms_ok)).show();
          }

          @Override public void onFailure(Throwable e, int errorCode) {
            // Failure never reaches the view, so the screen gets no callback and only the toast
            // tells the user.
            if (errorCode == 404){
              ToastUtil.makeText(context,context.getResources().getString(R.string.Network_abnormality)).show();
            }else {
              ToastUtil.makeText(context,e.getMessage()).show();
            }
          }
        });
  }


  @Override
  public void verifyPhoneNumber(Context context, String phone, String phoneCode, String id) {
    // The client receives the three values under the keys id, phone and phoneCode, so these
    // spellings must match what it sends on.
    Map<String,Object> map = new HashMap<>();
    map.put("id",id);
    map.put("phone",phone);
    map.put("phoneCode",phoneCode);
    client.verifyPhoneNumber(map).compose(RxSchedulers.observableIO2Main(context))
        .subscribe(new ProgressObserver<BaseBean>(context,context.getString(R.string.londing)) {
          @Override
          public void onSuccess(BaseBean baseBean) {
            Log.e("ZQX", "onSuccess:==================");
            // The view is notified before the toast, so a view that closes itself on success still
            // has the toast shown from the passed context.
            mView.modifyPhoneSuccess();
            ToastUtil.makeText(context,context.getResources().getString(R.string.modify_phone_success)).show();
          }

          @Override
          public void onFailure(Throwable e, int code) {
            if (code == 404){
              ToastUtil.makeText(context,context.getResources().getString(R.string.Network_abnormality)).show();
            }else {
              ToastUtil.makeText(context,e.getMessage()).show();
            }
          }
        });
  }
}
