/*
 * Drives two device requests for the Wi-Fi connecting screen: a status query by device id and a
 * certificate query by device code and password. Both share one repository, which whichever method
 * runs first creates. Each result is passed, only when non-null, to the view: status through
 * isOnlineAndBinding and the certificate through isCertificate. Both requests subscribe with a
 * plain BaseObserver rather than a ProgressObserver. Neither request reports failures to the view,
 * so the screen gets no callback when a call fails.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.network.control.BaseObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.contract.ConnectingDeviceWifiActivityContract;
import com.cymeza.respirator.entity.ResponseDeviceCertificate;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.repository.ConnectingDeviceWifiActivityRepository;

public class ConnectingDeviceWIfiPresenter extends BasePresenter implements ConnectingDeviceWifiActivityContract.IPresenter {
    private ConnectingDeviceWifiActivityContract.IView mIView;
    private ConnectingDeviceWifiActivityRepository mRepository;

    public ConnectingDeviceWIfiPresenter(ConnectingDeviceWifiActivityContract.IView mIView) {
        this.mIView = mIView;
    }

    @Override
    public void getDeviceState(Context mContext, String deviceId) {
        // Either public method may run first, so each one repeats this lazy creation of the shared
        // repository.
        if (mRepository == null) {
            mRepository = new ConnectingDeviceWifiActivityRepository();
        }
        mRepository.requestDeviceStatus(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new BaseObserver<ResponseDeviceStatus>() {
                    @Override
                    public void onSuccess(ResponseDeviceStatus result) {
                        if (mIView != null && result != null) {
                            // The outer-class qualifier makes explicit that this is the
                            // presenter's view field, read at callback time rather than captured
                            // at subscribe time.
                            ConnectingDeviceWIfiPresenter.this.mIView.isOnlineAndBinding(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {

                    }
                });

    }

    @Override
    public void getDeviceDeviceCertificate(Context mContext, String deviceCode, String devicePassWord) {
        if (mRepository == null) {
            mRepository = new ConnectingDeviceWifiActivityRepository();
        }
        // The code and password are passed straight to the repository with no checks here, so
        // empty or null values reach the request as they are.
        mRepository.requestDeviceCertificate(deviceCode, devicePassWord)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new BaseObserver<ResponseDeviceCertificate>() {
                    @Override
                    public void onSuccess(ResponseDeviceCertificate result) {
                        // A null certificate response is dropped, so the view only ever receives a
                        // non-null certificate.
                        if (mIView != null && result != null) {
                            ConnectingDeviceWIfiPresenter.this.mIView.isCertificate(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {

                    }
                });
    }
}
