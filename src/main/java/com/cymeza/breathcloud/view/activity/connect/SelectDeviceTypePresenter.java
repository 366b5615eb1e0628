/*
 * Presenter that asks the server for the device type bound to an account and passes the reply to
 * SelectDeviceTypeActivity. The request goes through DataClient.getCustomerBundingDeviceId, is
 * composed with the RxSchedulers transformer and is observed by a ProgressObserver that is also
 * given the R.string.londing text. On success the data goes straight to the view. On failure only
 * a toast is shown: the localized network-abnormality text for 404, or the exception message for
 * any other code.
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

public class SelectDeviceTypePresenter extends RxBasePresenter<SelectDeviceTypeContract.SelectDeviceTypeView> implements SelectDeviceTypeContract.SelectDeviceTypePre {

    /**
     * The same DataClient passed to the superclass, used here to issue the request.
     */
    private DataClient mClient;

    public SelectDeviceTypePresenter(DataClient client) {
        super(client);
        mClient = client;
    }
    @Override
    public void getCustomerBundlingDeviceId(Context context, String cluAccount) {
        // Logs the account id at error level before the request is sent.
        LogUtils.getInstance().e("获取设备类型=============" + cluAccount);
        mClient.getCustomerBundingDeviceId(cluAccount)
                .compose(RxSchedulers
                        .<CustomerBundlingDeviceIdData>observableIO2Main(context))
                .subscribe(new ProgressObserver<CustomerBundlingDeviceIdData>(context, context.getString(R.string.londing)) {
                    @Override
                    public void onSuccess(CustomerBundlingDeviceIdData results) {
                        // The result is forwarded as is; null checks on its device type happen in
                        // the view.
                        mView.getCustomerBundlingDeviceIdSuccess(results);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        // The view's failure method is not called from this branch, so the view
                        // only sees the toast.
                        if (errorCode == 404) {
                            ToastUtil.makeText(context, context.getResources().getString(R.string.Network_abnormality)).show();
                        } else {
                            ToastUtil.makeText(context, e.getMessage()).show();
                        }
                    }
                });
    }
}
