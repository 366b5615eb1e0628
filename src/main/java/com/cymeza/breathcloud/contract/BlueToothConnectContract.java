/*
 * Pairs a binding request carrying a RequestBindDevice with onDeviceBind. That callback takes no
 * arguments, so the view gets no result detail through it.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestBindDevice;

public interface BlueToothConnectContract {

    interface IView{

        /**
         * 绑定
         */
        void onDeviceBind();

    }

    interface IPresenter{

        /**
         * 绑定
         * @param deviceInfo 设备信息
         */
        void requestBind(RequestBindDevice deviceInfo);

    }

}
