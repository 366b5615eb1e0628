/*
 * Serves the report screen with two server requests that share one lazily created
 * ReportFragmentRepository. Both build the same four-key map from the request entity: customer id,
 * start date, end date and device type. requestReportData always answers the view: with the result
 * on success, or with a toast and a null result on failure, so the view can leave its loading
 * state either way. getHasDataList passes on only non-null lists and stays silent on failure.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.contract.ReportFragmentContract;
import com.cymeza.respirator.entity.RequestHasDataList;
import com.cymeza.respirator.entity.RequestReportData;
import com.cymeza.respirator.entity.ResponseReportData;
import com.cymeza.respirator.repository.ReportFragmentRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFragmentPresenter extends BasePresenter implements ReportFragmentContract.IPresenter {
    private ReportFragmentContract.IView mIView;
    private ReportFragmentRepository mRepository;

    public ReportFragmentPresenter(ReportFragmentContract.IView iView) {
        this.mIView = iView;
    }

    @Override
    public void requestReportData(Context context, RequestReportData entity) {
        // Either method may run first, so both guard and create the shared repository.
        if (mRepository == null) {
            mRepository = new ReportFragmentRepository();
        }
        // These keys match the date-list request in getHasDataList, so both requests describe the
        // same customer, period and device type.
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", entity.getCustomerId());
        params.put("startDate", entity.getStartDate());
        params.put("endDate", entity.getEndDate());
        params.put("deviceType", entity.getDeviceType());

        mRepository.getReportData(params)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<ResponseReportData>(context) {
                    @Override
                    public void onSuccess(ResponseReportData result) {
                        // The result is passed through without a null check, so onGetReportData
                        // must handle null on success as well as on failure.
                        if (mIView != null) {
                            mIView.onGetReportData(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        // The toast shows the throwable's message as it is. The view is then given
                        // null, so it gets a callback on every outcome.
                        ToastUtils.showToast(e.getMessage());
                        if (mIView != null) {
                            mIView.onGetReportData(null);
                        }
                    }
                });

    }

    @Override
    public void getHasDataList(Context context, RequestHasDataList entity) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", entity.getCustomerId());
        params.put("startDate", entity.getStartDate());
        params.put("endDate", entity.getEndDate());
        params.put("deviceType", entity.getDeviceType());

        if (mRepository == null) {
            mRepository = new ReportFragmentRepository();
        }

        mRepository.getHasDataList(params)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<List<String>>(context) {
                    @Override
                    public void onSuccess(List<String> result) {
                        // Unlike the report request, a failure here produces neither a toast nor a
                        // callback.
                        if (mIView != null && result != null) {
                            mIView.onGetHasDataList(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {

                    }
                });
    }
}
