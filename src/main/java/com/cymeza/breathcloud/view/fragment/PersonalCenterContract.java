/*
 * Pairs the personal-centre view and presenter types: the presenter adds only getToken(Context),
 * and the view adds nothing beyond BaseView.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;

public interface PersonalCenterContract {
    interface PersonalCenterPres extends AbstractBasePresenter<PersonalCenterView> {
        void getToken(Context context);
    }
    interface PersonalCenterView extends BaseView {

    }
}
