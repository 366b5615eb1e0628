/*
 * Observes the BaseResponse envelope of a request and turns its code into a callback. Codes 200
 * and 0 pass the data to onSuccess. Codes 401 and 301 show a toast and post a go-to-login event,
 * calling neither onSuccess nor onFailure. A null response and any other code reach onFailure, a
 * null response with code -1. A stream error reaches onFailure with code -1 and a check-network
 * message, the original error only being logged.
 */
package com.cymeza.network.control;

import com.cymeza.basecommon.BaseApplication;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;
import com.cymeza.network.R;
import com.cymeza.network.base.BaseResponse;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 *
 *  返回请求实体类基类
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * Server result codes: 200 and 0 both mean success; 401 and 301 both send the user to the
     * login page.
     */
    private final int CODE_SUCCESS_200 = 200;
    private final int CODE_SUCCESS_0 = 0;
    private final int CODE_TOKEN_INVALID = 401;
    private final int CODE_LOGIN_IN_OTHER_DEVICE = 301;


    @Override
    public void onSubscribe(Disposable d) {

    }


    /**
     * 根据不同返回码作出相应处理
     * @param response
     */
    @Override
    public void onNext(BaseResponse<T> response) {
        // The whole response is logged as JSON before the null check.
        LogUtils.getInstance().e("返回数据====================" + new Gson().toJson(response));
         // A null envelope counts as a failed request with the pseudo-code -1.
         if (response == null) {
            onFailure(new Exception(BaseApplication
                    .getInstance()
                    .getApplicationContext()
                    .getResources().getString(R.string.network_request_fail)),-1);
            return;
        }
        // Subclasses get no callback here, so any loading or retry state they keep must be handled
        // by whoever reacts to the login event.
        if (response.getCode() == CODE_TOKEN_INVALID) {
            ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.network_request_login_token_invalid));
            BaseEvent nullEvent = new BaseEvent();
            nullEvent.setEventCode(EventConstant.EVENT_CODE_PAGE_INTO_LOGIN);
            EventBusUtils.sendEvent(nullEvent);
        } else if (response.getCode() == CODE_LOGIN_IN_OTHER_DEVICE) {
            ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.network_request_account_login_in_other_device));
            BaseEvent nullEvent = new BaseEvent();
            nullEvent.setEventCode(EventConstant.EVENT_CODE_PAGE_INTO_LOGIN);
            EventBusUtils.sendEvent(nullEvent);
        } else if (response.getCode() == CODE_SUCCESS_200 || response.getCode() == CODE_SUCCESS_0) {
            //请求成功的描写
            onSuccess(response.getData());

        } else {
            //请求失败的描写
            String msg = response.getMsg() != null ?
                    response.getMsg() : BaseApplication.getInstance().getString(R.string.network_request_fail);
            onFailure(new Exception(msg) , response.getCode());
        }

    }


    /**
     * 请求成功的操作
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * 请求失败的操作
     * @param e
     * @param code
     */
    public abstract void onFailure(Throwable e , int code);

    @Override
    public void onError(Throwable e) {
        // The real error is only logged; callers always see the check-network text and -1.
        LogUtils.getInstance().e("返回数据====================" + e.toString() );
        onFailure(new Exception(BaseApplication
                .getInstance()
                .getApplicationContext()
                .getResources().getString(R.string.network_check_network)),-1);
    }


    @Override
    public void onComplete() {

    }
}
