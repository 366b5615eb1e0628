/*
 * Pairs the view and presenter of the first-connection screen. The presenter fetches device data
 * by serial number and a selectOne result, then reports them back through the three view
 * callbacks.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.model.DeviceData;
import com.cymeza.breathcloud.model.SeletOneInfo;

public interface FirstConnectNetContract {
    interface FirstConnectNetView extends BaseView {
        void getDeviceDataSuccess(DeviceData deviceData);
        void getDeviceDataFial(String s);
        void getVideoUrlView(SeletOneInfo seletOneInfo);
    }

    interface FirstConnectNetPre extends AbstractBasePresenter<FirstConnectNetContract.FirstConnectNetView> {
        void getDeviceData(Context activity, String sn);
        void selectOne(Context activity);
    }
}
