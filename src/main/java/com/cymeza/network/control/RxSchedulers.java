/*
 * Transformer and lifecycle signal for API streams. Requests run on the IO scheduler and results
 * arrive on the main thread. The stream ends when the given page's lifecycle reaches destroyed,
 * which destroyed reports and takeUntil acts on.
 */
package com.cymeza.network.control;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 描述：线程切换，子线程请求，主线程回调；页面销毁时结束请求
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> observableIO2Main(Context context) {
        // takeUntil completes the stream without an error on destroy and disposes the request. A
        // context that is not a LifecycleOwner never ends it.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroyed(context));
    }

    /**
     * 页面（LifecycleOwner）销毁时发出事件，其他上下文不发出；生命周期只能在主线程观察
     */
    public static Observable<Lifecycle.Event> destroyed(Context context) {
        if (!(context instanceof LifecycleOwner)) {
            return Observable.never();
        }
        Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
        return Observable.<Lifecycle.Event>create(emitter -> {
            // When already destroyed, the event is emitted at once, since a newly added observer
            // would receive no ON_DESTROY.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            // The observer is removed when takeUntil disposes this signal; adding and removing
            // both run on the main thread, where lifecycle observers must be managed.
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
