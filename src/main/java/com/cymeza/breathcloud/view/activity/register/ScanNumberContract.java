/*
 * Pairs the requests this screen can make of its presenter with the view callbacks that report
 * their outcomes. The view methods come in success and failure pairs for device state, device
 * list, binding and device type. Several callbacks carry the device number back, so the view can
 * go on with it without keeping its own copy.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.model.DeviceData;

public interface ScanNumberContract {
    interface ScanNumberPre extends AbstractBasePresenter<ScanNumberView> {
        void checkDeviceIsBind(Context context, String code);
        void checkDeviceIsActivation(Context context,String code);
        void getDeviceList(Context context,String customerId,String deviceId);
        void bindDeviceId(Context context,String customerId,String deviceId);
        void checkDeviceType(Context context,String deviceId);

    }

    /**
     * Failure callbacks carry the message to show; getDeviceListFial and checkDeviceTypeFial also
     * receive an int code.
     */
    interface ScanNumberView extends BaseView{
        void checkDeviceStataSuccess(String code);
        void checkDeviceStataFial(String msg,String deviceNumber);
        void getDeviceListSuccess(DeviceData deviceData,String deviceNumber);
        void getDeviceListFial(String msg,int code);
        void bindDeviceIdSuccess(String code);
        void bindDeviceIdFial(String msg);
        void checkDeviceTypeSuccess(String code);
        void checkDeviceTypeFial(String msg,int code);
    }
}
