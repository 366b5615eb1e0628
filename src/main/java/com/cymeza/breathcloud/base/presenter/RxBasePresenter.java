/*
 * Presenter base that holds the current view and the data client, and collects Rx subscriptions so
 * detaching the view disposes all of them at once.
 */
package com.cymeza.breathcloud.base.presenter;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.http.DataClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 描述：旧版Presenter基类：持有数据接口与View，View解绑时取消未完成的订阅
 */
public class RxBasePresenter<T extends BaseView> implements AbstractBasePresenter<T> {

    protected T mView;
    protected DataClient mDataClient;
    private CompositeDisposable compositeDisposable;

    public RxBasePresenter(DataClient dataClient) {
        this.mDataClient = dataClient;
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        // clear() disposes the pending subscriptions but keeps the container usable, so the
        // presenter can be attached again and add new ones.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void addRxBindingSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
