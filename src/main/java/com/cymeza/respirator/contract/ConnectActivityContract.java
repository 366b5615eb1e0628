/*
 * The connect screen's presenter looks up a device by ID, and the view receives the
 * CheckDeviceType result.
 */
package com.cymeza.respirator.contract;

import android.content.Context;

import com.cymeza.respirator.entity.CheckDeviceType;

public interface ConnectActivityContract {

    public interface IView {

        void isOnlineAndBinding(CheckDeviceType responseDeviceStatus);

    }

    public interface IPresenter {

        void getDeviceState(Context context, String deviceId);
    }
}
