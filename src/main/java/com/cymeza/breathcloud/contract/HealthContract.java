/*
 * Declares the contract for the two device lists on the health screen. Each presenter request
 * takes an Android Context and returns void. Bound devices come back as ResponseDeviceInfo through
 * onGetAddedDeviceList, and the other list comes back as ResponseUnaddDeviceInfo through
 * onGetUnaddDeviceList.
 */
package com.cymeza.breathcloud.contract;

import android.content.Context;

import com.cymeza.breathcloud.entity.ResponseDeviceInfo;
import com.cymeza.breathcloud.entity.ResponseUnaddDeviceInfo;

import java.util.List;

public interface HealthContract {

    interface IView{

        /**
         * 获取已绑定的设备列表
         * @param deviceInfos 设备列表
         */
        void onGetAddedDeviceList(List<ResponseDeviceInfo> deviceInfos);

        /**
         * 获取我的设备列表
         * @param unaddDeviceInfos 我的未绑定设备
         */
        void onGetUnaddDeviceList(List<ResponseUnaddDeviceInfo> unaddDeviceInfos);
    }

    interface IPresenter{

        /**
         * 获取已绑定的设备列表
         */
        void requestAddedDeviceList(Context context);

        /**
         * 获取未绑定的设备列表
         */
        void requestUnaddDeviceList(Context context);

    }

}
