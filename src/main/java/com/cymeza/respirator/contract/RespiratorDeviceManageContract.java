/*
 * View and presenter for device management: unbind, rename, status and info requests, all by
 * device ID. The view has no callback for a rename, so the screen learns of it some other way.
 */
package com.cymeza.respirator.contract;

import com.cymeza.respirator.entity.ResponseDeviceInfo;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

public interface RespiratorDeviceManageContract {

    public interface IView {


        void onUnbind();

        void onGetDeviceStatus(ResponseDeviceStatus deviceStatus);

        void onGetDeviceInfo(ResponseDeviceInfo data);

    }

    public interface IPresenter {

        void requestUnbind(String deviceId, String customerId);

        void requestAlterName(String deviceId, String deviceName, String customerId);

        void requestDeviceStatus(String deviceId);

        void requestDeviceInfo(String deviceId);

    }
}
