/*
 * Lists and refreshes consumables. requestConsumableList fetches the list by device id and passes
 * it to onGetList. requestRefreshTime refreshes one item's use time by its id and signals
 * onRefresh. Both share one repository created on first use, and both show the error message as a
 * toast on failure.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.ConsumableContract;
import com.cymeza.breathcloud.entity.RequestConsumable;
import com.cymeza.breathcloud.entity.RequestConsumableRefreshTime;
import com.cymeza.breathcloud.entity.ResponseConsumableDevice;
import com.cymeza.breathcloud.repository.ConsumableRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.List;

public class ConsumablePresenter extends BasePresenter implements ConsumableContract.IPresenter {
    private ConsumableContract.IView mIView;
    private ConsumableRepository mRepository;
    private Context mContext;

    /**
     * The cast requires the view implementation to also be a Context.
     */
    public ConsumablePresenter(ConsumableContract.IView iView) {
        mIView = iView;
        mContext = (Context) iView;
    }

    @Override
    public void requestConsumableList(RequestConsumable entity) {
        if(mRepository == null) mRepository = new ConsumableRepository();
        // Only the device id is taken from the entity.
        mRepository.getConsumableList(entity.getDeviceId())
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<List<ResponseConsumableDevice>>(mContext) {

                    @Override
                    public void onSuccess(List<ResponseConsumableDevice> json) {
                        // A null list is not forwarded, so in that case the view gets no callback
                        // at all.
                        if (mIView != null && json != null) {
                            mIView.onGetList(json);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestRefreshTime(RequestConsumableRefreshTime entity) {
        if(mRepository == null) mRepository = new ConsumableRepository();
        // Only the entity's id is sent.
        mRepository.refreshUseTime(entity.getId())
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {

                    @Override
                    public void onSuccess(String json) {
                        // The returned string is ignored, and onRefresh carries no data.
                        if (mIView != null) {
                            mIView.onRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
