/*
 * Pairs the modify-phone screen with its presenter: the presenter requests a code and submits the
 * new number, and the view is told when the code was sent or the number changed.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;

interface ModifyPhoneContract{

    interface ModifyPhoneView extends BaseView {
        void modifyPhoneSuccess();

        void sendMessageSuccess();
    }
    interface ModifyPhonePer extends AbstractBasePresenter<ModifyPhoneView>{

        void getVerificationCode(Context context, String oldPhone);
        void verifyPhoneNumber(Context context, String phone, String phoneCode, String id);
    }


}
