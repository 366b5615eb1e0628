/*
 * Loads the device-binding data for a chosen device type and hands it to the attached view of the
 * first connection step. getCustomerBundlingDeviceId starts a request through the shared
 * DataClient, applies the RxSchedulers IO-to-main transformer with the given context, and
 * subscribes a ProgressObserver built with a loading-text resource. Success goes to the view and
 * failure becomes a toast. attachView must have run before a response arrives, because the success
 * path calls the inherited mView.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.content.Context;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.CustomerBundlingDeviceIdData;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.utils.ToastUtil;

public class ConnectNetStep1Presenter extends RxBasePresenter<ConnectNetStep1Contract.ConnectNetStep1View> implements ConnectNetStep1Contract.ConnectNetStep1Pre {

    /**
     * Also passed to the superclass; this presenter keeps its own reference so it can start
     * requests directly.
     */
    private DataClient mClient;
    public ConnectNetStep1Presenter(DataClient mClient) {
        super(mClient);
        this.mClient=mClient;
    }

    @Override
    public void attachView(ConnectNetStep1Contract.ConnectNetStep1View mView) {
        super.attachView(mView);
    }

    @Override
    public void getCustomerBundlingDeviceId(final Context context, String deviceType) {
        LogUtils.getInstance().e("获取设备类型============="+deviceType);
      mClient.getCustomerBundingDeviceId(deviceType)
              .compose(RxSchedulers.<CustomerBundlingDeviceIdData>observableIO2Main(context))
              .subscribe(new ProgressObserver<CustomerBundlingDeviceIdData>(context, context.getString(R.string.londing)) {
                  @Override
                  public void onSuccess(CustomerBundlingDeviceIdData customerBundlingDeviceIdData) {
                      mView.getCustomerBundlingDeviceIdSuccess(customerBundlingDeviceIdData);
                  }

                  @Override
                  public void onFailure(Throwable e, int respCode) {
                      // A 404 response code shows the fixed network-abnormality text from
                      // resources instead of the throwable's message. Every other code shows
                      // e.getMessage() as it stands.
                      if (respCode == 404) {
                          ToastUtil.makeText(context,context.getResources().getString(R.string.Network_abnormality)).show();
                      }else{
                          ToastUtil.makeText(context,e.getMessage()).show();
                      }

                  }

              });
    }


}
