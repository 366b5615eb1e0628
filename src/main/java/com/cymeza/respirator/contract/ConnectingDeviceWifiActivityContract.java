/*
 * View and presenter for the Wi-Fi connection screen: the presenter fetches a device's status and
 * checks a certificate code for a device. The view gets each result through its matching callback.
 */
package com.cymeza.respirator.contract;

import android.content.Context;

import com.cymeza.respirator.entity.ResponseDeviceCertificate;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

public interface ConnectingDeviceWifiActivityContract {


    public interface IView {

        void isOnlineAndBinding(ResponseDeviceStatus responseDeviceStatus);

        void isCertificate(ResponseDeviceCertificate certificate);

    }

    public interface IPresenter {

        void getDeviceState(Context context, String deviceId);

        void getDeviceDeviceCertificate(Context context, String certificateCode,String deviceId);
    }
}
