/*
 * Adapts an RxJava Observer to the server's ResponseBody envelope so subclasses only implement
 * onSuccess and onFailure. onNext routes each response by its code: code 0 goes to onSuccess,
 * session codes become messages to MainActivity, and other codes of 10 or more go to onFailure.
 * Stream errors are turned into onFailure with a localized network message.
 */
package com.cymeza.breathcloud.http.control;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.app.MessageCenter;
import com.cymeza.breathcloud.model.ResponseBody;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<ResponseBody<T>> {

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.getInstance().e("报错了======================"+e.toString());
        // Every throwable, including a parse failure, reaches subclasses as code 404 with the same
        // localized text; the real exception only appears in the log.
        onFailure(new Exception(APP.getInstance().getResources().getString(R.string.Network_abnormality)),404);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody<T> response) {
        LogUtils.getInstance().e("返回数据====================" + new Gson().toJson(response));
        if (response.getCode() == 0) {
            // The outer check already fixed the code at 0, so onSuccess runs even when the data is
            // null, and subclasses must handle a null payload.
            if (response.getData() != null||response.getCode()==0) {
                onSuccess(response.getData());
            } else {
                onFailure(new Exception(response.getMsg()), response.getCode());
            }
        } else {
            // codes below 10 are ignored
            if (response.getCode() >= 10) {
                // Codes 301 and 401 skip onFailure and instead notify MainActivity, as
                // "login_error" and "login_out" respectively.
                if (response.getCode() == 301) {
                    MessageCenter.MESSAGE_CENTER.sendMessageToActivity("login_error", response.getCode(), MainActivity.class);
                } else if (response.getCode() == 401) {
                    MessageCenter.MESSAGE_CENTER.sendMessageToActivity("login_out", response.getCode(), MainActivity.class);
                } else {
                    onFailure(new Exception(response.getMsg()), response.getCode());
                }
            }
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e, int code);
}
