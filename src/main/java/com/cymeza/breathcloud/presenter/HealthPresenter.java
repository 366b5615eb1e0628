/*
 * Fetches two device lists for the health view, the devices already added and the devices not yet
 * added. This presenter keeps no Context. Each request takes one as an argument and gives it to
 * the scheduler transform and to a ProgressObserver built with the extra argument 0. Both requests
 * share one lazily created repository. The failure paths differ: a failed added-device request
 * also calls the view with null, while a failed unadded-device request only shows a toast.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.HealthContract;
import com.cymeza.breathcloud.entity.ResponseDeviceInfo;
import com.cymeza.breathcloud.entity.ResponseUnaddDeviceInfo;
import com.cymeza.breathcloud.repository.HealthRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.List;

public class HealthPresenter extends BasePresenter implements HealthContract.IPresenter {
    private HealthContract.IView mIView;
    private HealthRepository mRepository;

    public HealthPresenter(HealthContract.IView iView){
        mIView = iView;
    }

    @Override
    public void requestAddedDeviceList(Context context) {
        // Both request methods create the repository on demand, so either one may be called first.
        if(mRepository == null){
            mRepository = new HealthRepository();
        }
        mRepository.getAddedDeviceList()
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<List<ResponseDeviceInfo>>(context, 0) {
                    @Override
                    public void onSuccess(List<ResponseDeviceInfo> responseDeviceInfoList) {
                        if(mIView == null || responseDeviceInfoList == null) {
                            return;
                        }
                        mIView.onGetAddedDeviceList(responseDeviceInfoList);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                        // Passing null tells the view that the added-device request ended without
                        // data. The unadded-device request below has no such callback, so its view
                        // hears nothing on failure.
                        if(mIView != null){
                            mIView.onGetAddedDeviceList(null);
                        }
                    }
                });
    }

    @Override
    public void requestUnaddDeviceList(Context context) {
        if(mRepository == null){
            mRepository = new HealthRepository();
        }
        mRepository.getUnaddDeviceList()
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<List<ResponseUnaddDeviceInfo>>(context, 0) {
                    @Override
                    public void onSuccess(List<ResponseUnaddDeviceInfo> responseUnaddDeviceInfos) {
                        // Only a null list is ignored without a callback; an empty list is still
                        // passed on to the view.
                        if(mIView == null || responseUnaddDeviceInfos == null){
                            return;
                        }
                        mIView.onGetUnaddDeviceList(responseUnaddDeviceInfos);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
