/*
 * Checks a device's type through a repository created on the first call and kept for later ones,
 * then passes the CheckDeviceType result to the view's deviceType callback. The scheduler
 * composition and the ProgressObserver use the context passed to checkDeviceType, not the one
 * taken from the view in the constructor. A null result or any failure produces no callback and no
 * message.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.contract.RespiratorSettingContract;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.repository.RespiratorSettingRepository;

public class RespiratorSettingPresenter extends BasePresenter implements RespiratorSettingContract.IPresenter {
    private RespiratorSettingContract.IView mIView;
    private RespiratorSettingRepository mRepository;
    private Context mContext;

    public RespiratorSettingPresenter(RespiratorSettingContract.IView iView) {
        this.mIView = iView;
        // The constructor casts the view to Context and throws ClassCastException if it is not
        // one, even though checkDeviceType itself uses its own context argument.
        this.mContext = (Context) iView;
    }

    @Override
    public void checkDeviceType(Context context, String deviceId) {
        if (mRepository == null) {
            mRepository = new RespiratorSettingRepository();
        }
        mRepository.checkDeviceType(deviceId)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<CheckDeviceType>(context, 0) {
                    @Override
                    public void onSuccess(CheckDeviceType result) {
                        if (mIView != null && result != null) {
                            mIView.deviceType(result);
                        }
                    }

                    // Failures are ignored entirely, so the view is never told that the type check
                    // did not complete.
                    @Override
                    public void onFailure(Throwable e, int code) {
                    }
                });
    }
}
