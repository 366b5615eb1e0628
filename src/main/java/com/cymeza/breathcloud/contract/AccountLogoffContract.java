/*
 * Pairs an account logoff request with its view callback. requestLogoff takes no input and returns
 * void, so the outcome reaches the view only as the boolean in onLogoff.
 */
package com.cymeza.breathcloud.contract;

public interface AccountLogoffContract {

    interface IView{

        /**
         * 注销账号回调
         * @param isSuccessful true：成功
         */
        void onLogoff(boolean isSuccessful);

    }

    interface IPresenter{

        /**
         * 注销账号
         */
        void requestLogoff();

    }

}
