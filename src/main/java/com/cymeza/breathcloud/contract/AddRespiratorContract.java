package com.cymeza.breathcloud.contract;

import android.content.Context;

import com.cymeza.breathcloud.entity.RequestBindRespirator;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

/**
 * Both the state lookup and the type lookup need a Context alongside the Bluetooth MAC address.
 */
public interface AddRespiratorContract {

    interface IView{

        /**
         * 绑定回调监听
         * @param code 1:成功，2:已绑定，3:失败，4:已经绑定同一型号设备，5:已经绑定别的型号设备
         * @param message 提示语
         */
        void onBind(int code, String message);

        /**
         * 呼吸机当前状态回调
         * @param responseDeviceStatus 设备状态
         */
        void isOnlineAndBinding(ResponseDeviceStatus responseDeviceStatus);

        /**
         * Receives the result of checkDeviceType.
         */
        void deviceType(CheckDeviceType responseDeviceType);

    }

    interface IPresenter{

        /**
         * 绑定呼吸机
         * @param requetDeviceType 要绑定的机型
         */
        void requestBind(RequestBindRespirator requetDeviceType);

        /**
         * 获取呼吸机状态
         * @param context     当前的Context
         * @param bluetoothMac 蓝牙Mac地址
         */
        void getDeviceState(Context context,String bluetoothMac);

        /**
         * Looks up the device type for the given Bluetooth MAC address. The result arrives through
         * deviceType.
         */
        void checkDeviceType(Context context,String bluetoothMac);

    }

}
