/*
 * Main respirator screen: the presenter requests a PDF report, consumable suggestions and the
 * device type. The view receives the PDF as a URL string, the suggestion response and the device
 * type.
 */
package com.cymeza.respirator.contract;

import android.content.Context;

import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.RequestPdfReport;
import com.cymeza.respirator.entity.ResponseConsumableSuggest;

public interface RespiratorMainContract {

    public interface IView {

        void onGetPdf(String url);

        void onGetSuggest(ResponseConsumableSuggest response);

        void deviceType(CheckDeviceType checkDeviceType);

    }

    public interface IPresenter {

        void requestPdfReport(RequestPdfReport requestPdfReport);

        void requestSuggestInfo(String deviceId);

        void checkDeviceType(Context context,String deviceId);

    }
}
