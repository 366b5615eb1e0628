/*
 * The boot page view receives the device status that the presenter fetches for a device ID through
 * isOnlineAndBinding.
 */
package com.cymeza.respirator.contract;

import android.content.Context;

import com.cymeza.respirator.entity.ResponseDeviceStatus;

public interface BootPageActivityContract {


    public interface IView {

        void isOnlineAndBinding(ResponseDeviceStatus responseDeviceStatus);

    }

    public interface IPresenter {

        void getDeviceState(Context context, String deviceId);
    }
}
