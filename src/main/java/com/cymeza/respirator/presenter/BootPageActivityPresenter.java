/*
 * Asks the server for one device's status and passes a non-null result to the boot page view
 * through isOnlineAndBinding. The repository is created on the first call and reused after that.
 * The request is composed with RxSchedulers.observableIO2Main before a ProgressObserver
 * subscribes, and a failed request leaves the view untouched.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.contract.BootPageActivityContract;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.repository.HomeFragmentRepository;

public class BootPageActivityPresenter extends BasePresenter implements BootPageActivityContract.IPresenter {
    private BootPageActivityContract.IView mIView;
    private HomeFragmentRepository mRepository;

    public BootPageActivityPresenter(BootPageActivityContract.IView mIView) {
        this.mIView = mIView;
    }

    @Override
    public void getDeviceState(Context mContext, String deviceId) {
        // Created lazily, so repeated calls share a single HomeFragmentRepository instance.
        if (mRepository == null) {
            mRepository = new HomeFragmentRepository();
        }
        mRepository.requestDeviceStatus(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseDeviceStatus>(mContext) {
                    @Override
                    public void onSuccess(ResponseDeviceStatus result) {
                        // A detached view or a null body ends the callback quietly, so the view is
                        // never called with null.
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
