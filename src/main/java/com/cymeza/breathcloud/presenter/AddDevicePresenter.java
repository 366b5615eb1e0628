/*
 * Loads device lists for the add-device view. Both public methods call the same repository method,
 * getDeviceListByProductLine. The product line list passes the fixed id "SERIES", and the device
 * list passes the caller's product line id. Results go through RxSchedulers.observableIO2Main and
 * a ProgressObserver built without a message, then reach the view's matching callback. Errors are
 * shown as toasts.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.AddDeviceContract;
import com.cymeza.breathcloud.entity.ResponseAddDeviceInfo;
import com.cymeza.breathcloud.repository.AddDeviceRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.List;

public class AddDevicePresenter extends BasePresenter implements AddDeviceContract.IPresenter {

    private AddDeviceContract.IView mIView;
    private Context mContext;

    private AddDeviceRepository mRepository;

    public AddDevicePresenter(AddDeviceContract.IView view) {
        this.mIView = view;
        // The view must also be a Context, or this cast throws ClassCastException.
        this.mContext = (Context) mIView;
    }

    @Override
    public void getProductLineList() {
        // Both methods share one lazily created repository, so whichever method runs first creates
        // it.
        if (mRepository == null) {
            mRepository = new AddDeviceRepository();
        }

        // The product line list is fetched as a device list keyed by the literal "SERIES", not by
        // a separate endpoint.
        mRepository.getDeviceListByProductLine("SERIES")
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<List<ResponseAddDeviceInfo>>(mContext) {
                    @Override
                    public void onSuccess(List<ResponseAddDeviceInfo> response) {
                        // A null list is dropped silently, so the view gets no callback at all
                        // instead of an empty list.
                        if (mIView != null && response != null) {
                            mIView.onGetProductLineList(response);
                        }
                    }
                    @Override
                    public void onFailure(Throwable e, int errCode) {
                        // errCode is ignored, and only the exception message is shown.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void getDeviceList(String productLineId) {
        // Same lazy creation as in getProductLineList; either method may be the first to run it.
        if (mRepository == null) {
            mRepository = new AddDeviceRepository();
        }

        // productLineId is passed through unchecked, so a null or empty id goes straight to the
        // repository.
        mRepository.getDeviceListByProductLine(productLineId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<List<ResponseAddDeviceInfo>>(mContext) {
                    @Override
                    public void onSuccess(List<ResponseAddDeviceInfo> response) {
                        // As with the product line list, a null response skips the callback
                        // entirely.
                        if (mIView != null && response != null) {
                            mIView.onGetDeviceList(response);
                        }
                    }
                    @Override
                    public void onFailure(Throwable e, int errCode) {
                        // Failures show only a toast, so the view is never told the device list
                        // failed to load.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
