/*
 * Defines the pair of roles for the first connection step. The presenter fetches the device bound
 * to a customer id and reports back through one success callback and one failure callback.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.model.CustomerBundlingDeviceIdData;

public class ConnectNetStep1Contract {
    interface ConnectNetStep1View extends BaseView {

        void getCustomerBundlingDeviceIdSuccess(CustomerBundlingDeviceIdData data);

        void getCustomerBundlingDeviceIdFial(String msg);
    }


    interface ConnectNetStep1Pre extends AbstractBasePresenter<ConnectNetStep1View> {

        void getCustomerBundlingDeviceId(Context context,String id);
    }
}
