/*
 * Pairs the main screen's view, which adds nothing to BaseView, with a presenter that must provide
 * getMainData.
 */
package com.cymeza.breathcloud.view.activity.main;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;

public interface MainContract {

    interface MainView extends BaseView {

    }

    interface MainActivityPresenter extends AbstractBasePresenter<MainView> {
        void getMainData();
    }
}
