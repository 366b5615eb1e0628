/*
 * Asks the server to check a device's type and passes a non-null CheckDeviceType to the connect
 * view through isOnlineAndBinding. The repository is built on the first call and kept. The request
 * goes through RxSchedulers.observableIO2Main and is observed by a ProgressObserver built with an
 * extra 0 argument. The view hears nothing on failure.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.contract.ConnectActivityContract;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.repository.ConnectActivityRepository;

public class ConnectActivityPresenter extends BasePresenter implements ConnectActivityContract.IPresenter {
    private ConnectActivityContract.IView mIView;
    private ConnectActivityRepository mRepository;

    public ConnectActivityPresenter(ConnectActivityContract.IView mIView) {
        this.mIView = mIView;
    }

    @Override
    public void getDeviceState(Context mContext, String deviceId) {
        // Lazily created and then reused by every later call.
        if (mRepository == null) {
            mRepository = new ConnectActivityRepository();
        }
        mRepository.checkDeviceType(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<CheckDeviceType>(mContext, 0) {
                    @Override
                    public void onSuccess(CheckDeviceType result) {
                        // The view is called only when both it and the result are non-null.
                        if (mIView != null && result != null) {
                            mIView.isOnlineAndBinding(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {

                    }
                });
    }
}
