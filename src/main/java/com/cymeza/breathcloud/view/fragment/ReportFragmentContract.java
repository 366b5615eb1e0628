/*
 * Contract between the report screen and its presenter. The presenter requests report data, device
 * parameters and PDF data for a device and customer, and each request takes a Context. Results
 * return through the view's success callbacks, and failures return through its message-carrying
 * methods.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Context;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.model.DeviceParamInfo;
import com.cymeza.breathcloud.model.PdfData;
import com.cymeza.respirator.entity.ReportData;

public interface ReportFragmentContract {
    interface ReportFragmentView extends BaseView {

        void showData(ReportData reportData);

        /**
         * Receives the error code along with the message, so the view can react to the code as
         * well as display the text.
         */
        void showErrorMsg(String msg, int code);

        void getDevicePramSuccess(DeviceParamInfo deviceParamInfo);

        void getDevicePramFial(String msg);

        void getPdfDataSuccess(PdfData pdfData);

        void showPdfDataFial(String msg);
    }
    interface ReportFragmentPres extends AbstractBasePresenter<ReportFragmentView> {

        void getReportData(Context context, String deviceId, String customerId, String startDate, String endDate);

        void getDevicePram(Context context, String deviceId, String customerId);

        void getPdfData(Context context, String deviceId, String customerId, String startDate, String endDate, String email);
    }
}
