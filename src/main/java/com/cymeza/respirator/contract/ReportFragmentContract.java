/*
 * The report screen's presenter fetches report data and the list of dates with data, and the view
 * receives each through its own callback.
 */
package com.cymeza.respirator.contract;

import android.content.Context;

import com.cymeza.respirator.entity.RequestHasDataList;
import com.cymeza.respirator.entity.RequestReportData;
import com.cymeza.respirator.entity.ResponseReportData;

import java.util.List;

public interface ReportFragmentContract {

    public interface IView {

        void onGetReportData(ResponseReportData data);

        void onGetHasDataList(List<String> data);

    }

    public interface IPresenter {

        void requestReportData(Context context, RequestReportData data);

        void getHasDataList(Context context, RequestHasDataList requestHasDataList);

    }
}
