/*
 * Provides an ObservableTransformer for old-style ResponseBody responses, applied with compose.
 * The request is subscribed on the IO scheduler and results are delivered on the Android main
 * thread. The stream completes once the network module's destroyed(context) observable emits for
 * the given context.
 */
package com.cymeza.breathcloud.http.control;

import android.content.Context;

import com.cymeza.breathcloud.model.ResponseBody;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 描述：线程切换，子线程请求，主线程回调，页面销毁时结束请求（旧版接口返回 {@link ResponseBody}）
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<ResponseBody<T>, ResponseBody<T>> observableIO2Main(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(com.cymeza.network.control.RxSchedulers.destroyed(context));
    }
}
