/*
 * Declares the view and presenter sides for picking a device to bind. Both presenter methods
 * return void, so the view receives the bindable device list and the product line list through its
 * two callbacks. Both lists use the same ResponseAddDeviceInfo element type.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.ResponseAddDeviceInfo;

import java.util.List;

public interface AddDeviceContract {

    interface IView{

        /**
         * 获取可以绑定的设备列表回调
         * @param deviceList 设备列表
         */
        void onGetDeviceList(List<ResponseAddDeviceInfo> deviceList);

        /**
         * 获取产品线回掉
         * @param productLineList 产品线列表
         */
        void onGetProductLineList(List<ResponseAddDeviceInfo> productLineList);
    }

    /**
     * getDeviceList is keyed by a MAC address string, while getProductLineList takes no input.
     */
    interface IPresenter{

        /**
         * 获取可以绑定的设备列表
         * @param macAddress mac地址
         */
        void getDeviceList(String macAddress);

        /**
         * 获取产品线列表
         */
        void getProductLineList();
    }

}
