/*
 * Fetches a device's consumable list, resets its use time and reads its status, sending each
 * request through one repository that is created on first use and then shared by all three
 * methods. Each call composes the repository's observable with
 * RxSchedulers.observableIO2Main(mContext) and subscribes a ProgressObserver built on the same
 * context. On success the result goes to the view's matching callback, and on failure the
 * throwable's message is shown as a toast. The view given to the constructor also serves as the
 * Context, so construction is the only step needed before any call.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.contract.RespiratorConsumableContract;
import com.cymeza.respirator.entity.ResponseConsumable;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.repository.RespiratorConsumableRepository;

import java.util.List;

public class RespiratorConsumablePresenter extends BasePresenter implements RespiratorConsumableContract.IPresenter {
    private RespiratorConsumableContract.IView mIView;
    private RespiratorConsumableRepository mRepository;
    private Context mContext;

    public RespiratorConsumablePresenter(RespiratorConsumableContract.IView mIView) {
        this.mIView = mIView;
        // The view must itself be a Context, such as an Activity; any other implementation makes
        // this cast throw ClassCastException at construction.
        this.mContext = (Context) mIView;
    }

    @Override
    public void requestConsumableList(String deviceId) {
        // The repository is created lazily and then kept, so later requests of any of the three
        // kinds reuse this instance.
        if (mRepository == null) {
            mRepository = new RespiratorConsumableRepository();
        }
        mRepository.getConsumableList(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<List<ResponseConsumable>>(mContext) {
                    @Override
                    public void onSuccess(List<ResponseConsumable> result) {
                        // A null list is dropped without a callback, while an empty list is still
                        // passed to the view.
                        if (mIView != null && result != null) {
                            mIView.onGetConsumableList(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void refreshUseTime(String deviceId) {
        if (mRepository == null) {
            mRepository = new RespiratorConsumableRepository();
        }
        mRepository.refreshUseTime(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String result) {
                        // The String reply is not read: success alone is enough to tell the view
                        // to refresh.
                        if (mIView != null) {
                            mIView.onRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestDeviceStatus(String deviceId) {
        if (mRepository == null) {
            mRepository = new RespiratorConsumableRepository();
        }
        mRepository.requestDeviceStatus(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseDeviceStatus>(mContext) {
                    @Override
                    public void onSuccess(ResponseDeviceStatus result) {
                        if (mIView != null && result != null) {
                            mIView.onGetDeviceStatus(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
