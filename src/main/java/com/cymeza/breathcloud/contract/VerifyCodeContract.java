/*
 * Declares the code login contract. requestMsgCode takes a phone number and reports only success
 * through onGetMsgCode. requestLogin takes a RequestLogin and returns a ResponseLogin through
 * onLogin.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestLogin;
import com.cymeza.breathcloud.entity.ResponseLogin;

public interface VerifyCodeContract {

    interface IView{

        /**
         * 获取验证码回调
         */
        void onGetMsgCode(boolean isSuccessful);

        /**
         * 登录回调
         */
        void onLogin(ResponseLogin responseLogin);

    }

    interface IPresenter{

        /**
         * 请求验证码接口
         */
        void requestMsgCode(String phone);

        /**
         * 登录接口
         */
        void requestLogin(RequestLogin requestLogin);

    }

}
