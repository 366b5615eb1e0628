/*
 * MainActivity's presenter, built on RxBasePresenter. It hands the DataClient to the base class
 * and also keeps it in mClient. attachView defers to the base implementation.
 */
package com.cymeza.breathcloud.view.activity.main;

import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;

public class MainPresenter extends RxBasePresenter<MainContract.MainView> implements MainContract.MainActivityPresenter {

    private DataClient mClient;

    public MainPresenter(DataClient dataClient) {
        super(dataClient);
        mClient = dataClient;
    }


    @Override
    public void attachView(MainContract.MainView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void getMainData() {

    }
}
