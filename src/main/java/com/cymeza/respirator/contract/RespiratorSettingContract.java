/*
 * The settings screen's presenter checks the type of a device by ID, and the view receives the
 * result in deviceType.
 */
package com.cymeza.respirator.contract;

import android.content.Context;

import com.cymeza.respirator.entity.CheckDeviceType;

public interface RespiratorSettingContract {

    public interface IPresenter {

        void checkDeviceType(Context context,String deviceId);

    }
    public interface IView {

        void deviceType(CheckDeviceType checkDeviceType);

    }
}
