/*
 * Presenter for the personal-center screen: it hands the DataClient to RxBasePresenter, and
 * attachView defers entirely to the base class, so view attachment follows the base presenter's
 * rules.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Context;

import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;

public class PersonalCenterPresenter extends RxBasePresenter<PersonalCenterContract.PersonalCenterView> implements PersonalCenterContract.PersonalCenterPres {

    public PersonalCenterPresenter(DataClient mClient) {
        super(mClient);
    }

    @Override
    public void attachView(PersonalCenterContract.PersonalCenterView mView) {
        super.attachView(mView);
    }

    @Override
    public void getToken(Context context) {
    }


}
