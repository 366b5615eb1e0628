/*
 * Declares the contract between the email registration screen and its presenter. The presenter
 * methods send the code, register, change the password and bind a device, and the view methods
 * receive their successes.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.model.RegistInfo;

/**
 * @Description: 描述：邮箱注册、找回密码
 */
public interface EmailRegisterContract {

    interface EmailRegisterView extends BaseView {
        /**
         * 注册成功
         */
        void registerSuccess(RegistInfo registInfo);

        /**
         * 邮箱验证码发送成功
         */
        void sendMessageSuccess();

        /**
         * 密码修改成功
         */
        void changePwdSuccess();

        /**
         * 设备绑定成功
         */
        void bindDeviceIdSuccess();
    }

    /**
     * EmailRegisterActivity passes the email as both name and emailNumber to emailRegister.
     */
    interface EmailRegisterPer extends AbstractBasePresenter<EmailRegisterView> {
        void emailRegister(Context context, String name, String emailNumber, String password, String verifyNumber);

        void sendMessage(Context context, String emailNumber);

        void changePwd(Context context, String mailNumber, String password, String phoneCode);

        void bindDeviceId(Context context, String phone, String deviceId);
    }
}
