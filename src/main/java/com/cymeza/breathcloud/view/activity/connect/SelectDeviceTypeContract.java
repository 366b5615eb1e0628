/*
 * Pairs the view and presenter interfaces for the device-type screen. The presenter is asked with
 * a context and an account id, and the view receives the bound-device data or a failure string.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.model.CustomerBundlingDeviceIdData;

public class SelectDeviceTypeContract {

    interface SelectDeviceTypeView extends BaseView {
        void getCustomerBundlingDeviceIdSuccess(CustomerBundlingDeviceIdData results);
        void getCustomerBundlingDeviceIdFial(String strr);
    }

    interface SelectDeviceTypePre extends AbstractBasePresenter<SelectDeviceTypeView> {
        /**
         * cluAccount receives the customer id that the activity reads from the saved login data.
         */
        void getCustomerBundlingDeviceId(Context context, String cluAccount);


    }

}
