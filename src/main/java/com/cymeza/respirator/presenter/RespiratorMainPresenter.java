/*
 * Requests a PDF report link, checks a device's type and fetches consumable suggestions, all
 * through one repository made on first use. The report and suggestion calls use the view's context
 * for RxSchedulers.observableIO2Main and ProgressObserver. checkDeviceType uses the caller's
 * context and a second observer argument of 0. Only the report request shows failures as a toast,
 * while the other two ignore errors. A report reply reaches the view only when it starts with
 * "http"; other replies produce an error toast instead.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.RespiratorMainContract;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.RequestPdfReport;
import com.cymeza.respirator.entity.ResponseConsumableSuggest;
import com.cymeza.respirator.repository.RespiratorMainRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RespiratorMainPresenter extends BasePresenter implements RespiratorMainContract.IPresenter {
    private RespiratorMainContract.IView mIView;
    private RespiratorMainRepository mRepository;
    private Context mContext;

    public RespiratorMainPresenter(RespiratorMainContract.IView iView) {
        this.mIView = iView;
        // The view is cast to Context, so it must be one or construction throws
        // ClassCastException.
        this.mContext = (Context) iView;
    }

    @Override
    public void requestPdfReport(RequestPdfReport entity) {
        if (mRepository == null) {
            mRepository = new RespiratorMainRepository();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", entity.getDeviceId());
        map.put("phone", entity.getPhone());
        // Empty start and end dates and an empty day list are left out of the map, so the request
        // carries only the filters that were filled in alongside deviceId and phone.
        if (entity.getStartDate().length() > 0) {
            map.put("startDate", entity.getStartDate());
        }
        if (entity.getEndDate().length() > 0) {
            map.put("endDate", entity.getEndDate());
        }
        if (entity.getThatDayList().size() > 0) {
            map.put("thatDayList", entity.getThatDayList());
        }
        mRepository.requestPdfReport(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext) {
                    @Override
                    public void onSuccess(String result) {
                        if (mIView != null && result != null) {
                            if (result.startsWith("http")) {
                                mIView.onGetPdf(result);
                            } else {
                                ToastUtils.showToast(mContext.getString(R.string.respirator_error_url));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void checkDeviceType(Context context, String deviceId) {
        if (mRepository == null) {
            mRepository = new RespiratorMainRepository();
        }
        mRepository.checkDeviceType(deviceId)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<CheckDeviceType>(context, 0) {
                    @Override
                    public void onSuccess(CheckDeviceType result) {
                        if (mIView != null && result != null) {
                            mIView.deviceType(result);
                        }
                    }

                    // Errors are swallowed here: the view gets no deviceType call and no toast is
                    // shown.
                    @Override
                    public void onFailure(Throwable e, int code) {
                    }
                });
    }

    @Override
    public void requestSuggestInfo(String deviceId) {
        if (mRepository == null) {
            mRepository = new RespiratorMainRepository();
        }
        mRepository.getConsumableSuggest(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<List<ResponseConsumableSuggest>>(mContext) {
                    @Override
                    public void onSuccess(List<ResponseConsumableSuggest> result) {
                        // Only the first suggestion is delivered; a null or empty list produces no
                        // callback, and failures below are ignored the same way.
                        if (mIView != null && result != null && result.size() > 0) {
                            mIView.onGetSuggest(result.get(0));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                    }
                });
    }

    private boolean isHttpUrl(String urls) {
        Pattern p = Pattern.compile("(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)");//设置正则表达式
        boolean isurl = p.matcher(urls.trim()).matches();

        return isurl;
    }
}
