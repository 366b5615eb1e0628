/*
 * Pairs a logout request with an onLogout callback; both take no arguments.
 */
package com.cymeza.breathcloud.contract;

public interface SettingContract {

    interface IView{

        /**
         * 退出登录
         */
        void onLogout();

    }

    interface IPresenter{

        /**
         * 退出登录
         */
        void requestLogout();

    }

}
