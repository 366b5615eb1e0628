/*
 * View and presenter for the home screen. The presenter fetches, per device, the online status,
 * home data for a start and end time, the list of dates with data, chart data for one day and the
 * customer linked to the device. Results arrive on the matching IView callbacks, with separate
 * failure callbacks for day data, customer lookup and device data.
 */
package com.cymeza.respirator.contract;

import android.content.Context;

import com.cymeza.respirator.entity.CustomerByDeviceIdData;
import com.cymeza.respirator.entity.HomeData;
import com.cymeza.respirator.entity.RequestHasDataList;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

import java.util.List;

public interface HomeFragmentContract {
    interface IPresenter {
        /**
         * 获取在线状况
         * @param deviceId
         */
        void getDeviceState(Context context, String deviceId);
        /**
         * 获取home数据
         * @param deviceId
         * @param startTime
         * @param endTime
         */
        void getHomeData(Context context, String deviceId,String startTime,String endTime);

        /**
         * 获取报告列表数据
         * @param requestHasDataList
         */
        void getHasDataList(Context context, RequestHasDataList requestHasDataList);

        ///获取对应天的图标数据
        void getDataByToDay(Context context, String deviceId,String startTime,String type,String mac,String module);

        /**
         * Result arrives in getCustomerByDeviceIdSucess or getCustomerByDeviceIdFail.
         */
        void getCustomerByDeviceId(Context context, String deviceId);

    }

    interface IView {
        /**
         * iType tells the view which request failed; its values are chosen by the presenter.
         */
        void showErrorMsg(String errorMsg, int iType);

        void showData(HomeData homeData);

        void onGetHasDataList(List<String> data);

        /**
         * Success and failure of the getDataByToDay request, the failure carrying only a message.
         */
        void getDataByToDaySuccess(List<String> data);

        void getDataByToDayError(String data);

        void getCustomerByDeviceIdSucess(CustomerByDeviceIdData data);

        void getCustomerByDeviceIdFail(String msg);
        void isOnlineAndBinding(ResponseDeviceStatus responseDeviceStatus);

        void getDeviceDataFial(String msg);

    }
}
