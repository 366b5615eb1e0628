/*
 * Loads a device's info and status, renames it and unbinds it from a customer, all through one
 * lazily created repository shared by the four methods. Each request is composed with
 * RxSchedulers.observableIO2Main(mContext) and subscribed with a ProgressObserver on the view's
 * context. Failures show the throwable's message as a toast. A rename does not return the new
 * data: on success it calls requestDeviceInfo again, so the renamed device reaches the view
 * through onGetDeviceInfo.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.RespiratorDeviceManageContract;
import com.cymeza.respirator.entity.ResponseDeviceInfo;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.repository.RespiratorDeviceManageRepository;

import java.util.HashMap;
import java.util.Map;

public class RespiratorDeviceManagePresenter extends BasePresenter implements RespiratorDeviceManageContract.IPresenter {
    private RespiratorDeviceManageContract.IView mIView;
    private RespiratorDeviceManageRepository mRepository;
    private Context mContext;

    public RespiratorDeviceManagePresenter(RespiratorDeviceManageContract.IView iView) {
        this.mIView = iView;
        // The cast requires the view to be a Context; otherwise the constructor throws
        // ClassCastException.
        this.mContext = (Context) iView;
    }

    @Override
    public void requestDeviceInfo(String deviceId) {
        if (mRepository == null) {
            mRepository = new RespiratorDeviceManageRepository();
        }
        mRepository.requestDeviceInfo(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseDeviceInfo>(mContext) {
                    @Override
                    public void onSuccess(ResponseDeviceInfo result) {
                        // A null info object is ignored, so the view is only called with a real
                        // result.
                        if (mIView != null && result != null) {
                            mIView.onGetDeviceInfo(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestAlterName(final String deviceId, String customerId, String name) {
        // The map holds the three values under the keys deviceId, customerId and name, and it is
        // the only argument alterDeviceName receives.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("customerId", customerId);
        map.put("name", name);
        if (mRepository == null) {
            mRepository = new RespiratorDeviceManageRepository();
        }
        mRepository.alterDeviceName(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String result) {
                        // Both the success toast and the reload are skipped when mIView is null;
                        // otherwise the reload triggers a second request and, if that succeeds, a
                        // call to onGetDeviceInfo.
                        if (mIView != null) {
                            ToastUtils.showToast(mContext.getString(R.string.respirator_alter_success));
                            requestDeviceInfo(deviceId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestUnbind(String deviceId, String customerId) {
        // The unbind request carries only deviceId and customerId, keyed by those names.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("customerId", customerId);
        if (mRepository == null) {
            mRepository = new RespiratorDeviceManageRepository();
        }
        mRepository.requestUnbind(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String result) {
                        if (mIView != null) {
                            // The String reply is ignored; the view is only told that unbinding
                            // succeeded.
                            mIView.onUnbind();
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
            mRepository = new RespiratorDeviceManageRepository();
        }
        mRepository.requestDeviceStatus(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseDeviceStatus>(mContext) {
                    @Override
                    public void onSuccess(ResponseDeviceStatus result) {
                        if (mIView != null && result != null) {
                            // A null status is dropped without a callback, as in the other success
                            // handlers.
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
