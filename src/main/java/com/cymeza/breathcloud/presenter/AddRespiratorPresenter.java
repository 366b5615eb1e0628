/*
 * Presents the respirator binding screen. requestBind sends a map of device, customer and product
 * fields and reports the outcome through onBind. getDeviceState and checkDeviceType query one
 * device by id and forward only non-null responses. One repository is created by whichever method
 * runs first and shared after that.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.breathcloud.contract.AddRespiratorContract;
import com.cymeza.breathcloud.entity.RequestBindRespirator;
import com.cymeza.breathcloud.repository.AddRespiratorRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

import java.util.HashMap;
import java.util.Map;

public class AddRespiratorPresenter extends BasePresenter implements AddRespiratorContract.IPresenter {
    private AddRespiratorContract.IView mIView;
    private AddRespiratorRepository mRepository;
    private Context mContext;

    /**
     * The view must also be a Context, or the cast below throws ClassCastException.
     */
    public AddRespiratorPresenter(AddRespiratorContract.IView iView) {
        mIView = iView;
        mContext = (Context) iView;
    }

    @Override
    public void requestBind(RequestBindRespirator entity) {
        if(mRepository == null) mRepository = new AddRespiratorRepository();
        // The bind body is five fields copied from the entity, and no field is checked here.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId",entity.getDeviceId());
        map.put("customerId",entity.getCustomerId());
        map.put("name",entity.getName());
        map.put("type",entity.getType());
        map.put("productId",entity.getProductId());
        mRepository.requestBind(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {

                    @Override
                    public void onSuccess(String s) {
                        if (mIView != null) {
                            // Success is reported as code 200 with an empty message. onBind
                            // therefore has one shape for both outcomes, and the view tells them
                            // apart by the code.
                            mIView.onBind(200,"");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        if (mIView != null) {
                            // Failure forwards the server's error code and message unchanged.
                            mIView.onBind(errorCode,e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getDeviceState(Context context, String deviceId) {
        if(mRepository == null) mRepository = new AddRespiratorRepository();
        // Uses the context argument, not mContext, for scheduling and progress. A null response or
        // any failure produces no callback at all.
        mRepository.requestDeviceStatus(deviceId)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<ResponseDeviceStatus>(context) {

                    @Override
                    public void onSuccess(ResponseDeviceStatus json) {
                        if (mIView != null && json != null) {
                            mIView.isOnlineAndBinding(json);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                    }
                });
    }

    @Override
    public void checkDeviceType(Context context, String deviceId) {
        if(mRepository == null) mRepository = new AddRespiratorRepository();
        // Follows the same pattern as getDeviceState but uses the two-argument ProgressObserver.
        // Failures are dropped silently, so deviceType is called only for a non-null reply.
        mRepository.checkDeviceType(deviceId)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<CheckDeviceType>(context, 0) {

                    @Override
                    public void onSuccess(CheckDeviceType json) {
                        if (mIView != null && json != null) {
                            mIView.deviceType(json);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                    }
                });
    }
}
