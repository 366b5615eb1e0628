/*
 * Binds a device by serial number. requestBind sends a map holding only sn through a lazily
 * created repository and tells the view onDeviceBind when done.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.BlueToothConnectContract;
import com.cymeza.breathcloud.entity.RequestBindDevice;
import com.cymeza.breathcloud.repository.BlueToothConnectRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class BlueToothConnectPresenter extends BasePresenter implements BlueToothConnectContract.IPresenter {
    private BlueToothConnectContract.IView mIView;
    private BlueToothConnectRepository mRepository;
    private Context mContext;

    /**
     * The cast requires the view implementation to also be a Context.
     */
    public BlueToothConnectPresenter(BlueToothConnectContract.IView iView) {
        mIView = iView;
        mContext = (Context) iView;
    }

    @Override
    public void requestBind(RequestBindDevice entity) {
        if(mRepository == null) mRepository = new BlueToothConnectRepository();
        Map<String, Object> map = new HashMap<>();
        map.put("sn",entity.getSn());
        mRepository.requestBindDevice(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String s) {
                        if (mIView != null) {
                            mIView.onDeviceBind();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        // A failure with error code 606 takes the same path as success and still
                        // calls onDeviceBind. Any other code only shows the error message as a
                        // toast and leaves the view uncalled.
                        if(errorCode == 606){
                            if (mIView != null) {
                                mIView.onDeviceBind();
                            }
                        }else{
                            ToastUtils.showToast(e.getMessage());
                        }
                    }
                });
    }
}
