/*
 * Presenter contract: bind to and release a view, and hold Rx disposables.
 */
package com.cymeza.breathcloud.base.presenter;

import com.cymeza.breathcloud.base.BaseView;

import io.reactivex.disposables.Disposable;

public  interface AbstractBasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();

    void addRxBindingSubscribe(Disposable disposable);
}
