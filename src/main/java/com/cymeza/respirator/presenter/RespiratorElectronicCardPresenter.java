/*
 * Reads a device's electronic card by serial number, commits edits to it and reads the device's
 * status, using one repository that is created on the first request and reused afterwards. Every
 * request is composed with RxSchedulers.observableIO2Main(mContext) and subscribed with a
 * ProgressObserver on the view's context. Success passes the result to the matching view callback,
 * and failure shows the error message as a toast. A commit only reports success to the view
 * through onCommitAlter and does not reload the card itself.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.contract.RespiratorElectronicCardContract;
import com.cymeza.respirator.entity.RequestAlterElectronicCard;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.entity.ResponseElectronicCard;
import com.cymeza.respirator.repository.RespiratorElectronicCardRepository;

import java.util.HashMap;
import java.util.Map;

public class RespiratorElectronicCardPresenter extends BasePresenter implements RespiratorElectronicCardContract.IPresenter {
    private RespiratorElectronicCardContract.IView mIView;
    private RespiratorElectronicCardRepository mRepository;
    private Context mContext;

    public RespiratorElectronicCardPresenter(RespiratorElectronicCardContract.IView iView) {
        this.mIView = iView;
        // The view doubles as the Context here, so a view that is not a Context makes this cast
        // throw ClassCastException.
        this.mContext = (Context) iView;
    }

    @Override
    public void requestCardDetail(String sn) {
        if (mRepository == null) {
            mRepository = new RespiratorElectronicCardRepository();
        }
        mRepository.getCardDetail(sn)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseElectronicCard>(mContext) {
                    @Override
                    public void onSuccess(ResponseElectronicCard result) {
                        // Null results are dropped; the view receives only a non-null card.
                        if (mIView != null && result != null) {
                            mIView.onGetCardDetail(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestCommitAlter(RequestAlterElectronicCard entity) {
        if (mRepository == null) {
            mRepository = new RespiratorElectronicCardRepository();
        }
        // Only the id, region and address of the entity go into the request map under those keys,
        // whatever else the entity holds.
        Map<String, Object> map = new HashMap<>();
        map.put("id", entity.getId());
        map.put("region", entity.getRegion());
        map.put("address", entity.getAddress());
        mRepository.commitAlter(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String result) {
                        // The reply text is discarded. The view learns only that the commit
                        // succeeded and must fetch the card again if it needs fresh data.
                        if (mIView != null) {
                            mIView.onCommitAlter();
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
            mRepository = new RespiratorElectronicCardRepository();
        }
        mRepository.requestDeviceStatus(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseDeviceStatus>(mContext) {
                    @Override
                    public void onSuccess(ResponseDeviceStatus result) {
                        if (mIView != null && result != null) {
                            // A null status is skipped, so onGetDeviceStatus always gets a
                            // non-null object.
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
