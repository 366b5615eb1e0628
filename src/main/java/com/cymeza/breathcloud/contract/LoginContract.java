package com.cymeza.breathcloud.contract;

/**
 * The login screen only sends the verification code. The result is reported as a boolean.
 */
public interface LoginContract {

    interface IView{

        /**
         * 发送验证码回调
         * @param isSuccessful true:成功
         */
        void onSendMsg(boolean isSuccessful);

    }

    interface IPresenter{

        /**
         * 发送验证码
         * @param phone 手机号
         */
        void sendMsg(String phone);

    }

}
