/*
 * Declares the register flow's view and presenter. The presenter asks for a verification code,
 * checks whether a device is activated, binds a device to a phone number and looks up a device's
 * type. The view has a success and a failure callback for each, and the type failure also receives
 * the error code.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;

public interface RegistereUsersContract {

    interface RegistereUsersView extends BaseView{
        void getVerifyCodeSuccess();

        void getVerifyCodeFial(String msg);

        void checkDeviceStataSuccess(String deviceId);

        void checkDeviceStataFial(String msg);

        void bindDeviceIdSuccess();

        void bindDeviceIdFial(String msg);

        void checkDeviceTypeSuccess(String type);

        /**
         * code lets the view react to a specific failure code, not only to the message.
         */
        void checkDeviceTypeFial(String msg, int code);
    }
    interface RegistereUsersPresenter extends AbstractBasePresenter<RegistereUsersView>{
        void getVerifyCode(Context context, String phone);

        void checkDeviceIsActivation(Context context, String deviceId);

        void bindDeviceId(Context context, String deviceId, String phone);

        void checkDeviceType(Context context, String deviceId);
    }


}
