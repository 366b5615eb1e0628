/*
 * Pairs the home screen's presenter and view in an MVP contract. The presenter loads home data for
 * a device and date range, one data type for a day, and the customer linked to a device; the view
 * receives each result through a matching success or failure callback.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.model.CustomerByDeviceIdData;
import com.cymeza.breathcloud.model.HomeData;

import java.util.List;

public interface HomeFragmentContract {
    interface MainFragmentPres extends AbstractBasePresenter<HomeFragmentView> {
        void getHomeData(Context mContext, String deviceId, String startDate, String endDate);

        void getDataByToDay(Context mContext, String dataType, String deviceId, String record_date_start, String record_date_end, String environment_type);

        void getCustomerByDeviceId(Context mContext, String deviceId);
    }

    interface HomeFragmentView extends BaseView {

        void showData(HomeData homeData);

        void showErrorMsg(String msg, int showType);

        void getDataByToDaySuccess(List<String> records);

        void getDataByToDayError(String message);

        void getCustomerByDeviceIdSucess(CustomerByDeviceIdData customerByDeviceId);

        void getCustomerByDeviceIdFail(String message);
        void getDeviceDataFial(String message);
    }
}
