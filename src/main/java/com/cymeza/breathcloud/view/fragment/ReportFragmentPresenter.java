/*
 * Builds request parameters for report, device-parameter and PDF requests, sends them through
 * DataClient, and delivers the results or error messages to the attached view. All three failure
 * handlers turn error code 404 into a localized network-abnormality message and otherwise pass the
 * exception's message on. The remaining methods make no requests: they format a customer record,
 * device parameters or averaged report statistics into rows of two label-value strings for the
 * report tables. An empty string fills the second cell when a row holds only one value.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Context;
import android.content.res.Resources;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.DeviceParamInfo;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.model.PdfData;
import com.cymeza.respirator.entity.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFragmentPresenter extends RxBasePresenter<ReportFragmentContract.ReportFragmentView> implements ReportFragmentContract.ReportFragmentPres {

    /**
     * Client used for all three requests; the constructor also passes the same instance to the
     * base class.
     */
    private DataClient mClient;

    public ReportFragmentPresenter(DataClient mClient) {
        super(mClient);
        this.mClient = mClient;
    }

    @Override
    public void attachView(ReportFragmentContract.ReportFragmentView mView) {
        super.attachView(mView);

    }

    @Override
    public void getReportData(Context context, String deviceId, String customerId, String startDate, String endDate) {
        // Each map key becomes a request field name; HashMap accepts null values, so a null
        // argument is stored under its key instead of failing here.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("customerId", customerId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // The stream is composed with the RxSchedulers transformer for this context before
        // subscribing, and the ProgressObserver is built with the localized loading string.
        mClient.getReportData(params)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<ReportData>(context, context.getString(R.string.londing)) {
                    @Override
                    public void onSuccess(ReportData reportData) {
                        // A view must be attached when a successful response arrives, because
                        // mView is dereferenced here without the null check the failure path has.
                        mView.showData(reportData);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        String msg;
                        // 网络异常返回404，其他情况返回后端的错误信息
                        if (errorCode == 404) {
                            msg = context.getResources().getString(R.string.Network_abnormality);
                        } else {
                            msg = e.getMessage();
                        }
                        // A failure that arrives after the view is detached is silently dropped.
                        if (mView != null) {
                            mView.showErrorMsg(msg, errorCode);
                        }
                    }
                });
    }

    @Override
    public void getDevicePram(Context context, String deviceId, String customerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("customerId", customerId);
        mClient.getDevicePram(params)
                .compose(RxSchedulers. <DeviceParamInfo>observableIO2Main(context))
                .subscribe(new ProgressObserver<DeviceParamInfo>(context, context.getString(R.string.londing)) {
                    @Override
                    public void onSuccess(DeviceParamInfo deviceParamInfo) {
                        mView.getDevicePramSuccess(deviceParamInfo);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        String msg;
                        // 网络异常返回404，其他情况返回后端的错误信息
                        if (errorCode == 404) {
                            msg = context.getResources().getString(R.string.Network_abnormality);
                        } else {
                            msg = e.getMessage();
                        }
                        // Device-parameter failures pass only the message to getDevicePramFial;
                        // the error code is not forwarded, and mView must be attached.
                        mView.getDevicePramFial(msg);
                    }
                });
    }

    @Override
    public void getPdfData(Context context, String deviceId, String customerId, String startDate, String endDate, String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("customerId", customerId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("phone", email);
       mClient.getPdfData(params)
                .compose(RxSchedulers.<PdfData>observableIO2Main(context))
                .subscribe(new ProgressObserver<PdfData>(context, context.getString(R.string.londing)) {
                           @Override
                           public void onSuccess(PdfData data) {
                               mView.getPdfDataSuccess(data);
                           }

                           @Override
                           public void onFailure(Throwable e, int errorCode) {
                               String msg;
                               // 网络异常返回404，其他情况返回后端的错误信息
                               if (errorCode == 404) {
                                   msg = context.getResources().getString(R.string.Network_abnormality);
                               } else {
                                   msg = e.getMessage();
                               }
                               // PDF failures are reported through showErrorMsg, the same callback
                               // as report-data failures, together with the error code.
                               if (mView != null) {
                                   mView.showErrorMsg(msg, errorCode);
                               }
                           }
                       }
                );
    }

    /**
     * Three rows of customer details, each joining a label and a value with a full-width colon. A
     * sex value of 1 gives the male text and any other value gives the female text. APP.isAbroad
     * selects email or phone for row three, and the region cell joins province and city with a
     * slash, so province A and city B give "A/B".
     */
    public List<String[]> getUserInfo(Context context, LoginData.CustomerBean customerBean) {
        List<String[]> items = new ArrayList<>();
        // 基本信息
        String[] item1 = {context.getResources().getString(R.string.name) + "：" + customerBean.getCustomerName(), context.getResources().getString(R.string.sex) + "：" +
                (customerBean.getSex() == 1 ? context.getResources().getString(R.string.male) : context.getResources().getString(R.string.female))
        };
        items.add(item1);
        String[] item2 = {context.getResources().getString(R.string.age) + "：" + customerBean.getAge(), ""};
        items.add(item2);
        if (APP.isAbroad){
            String[] item3 = {context.getResources().getString(R.string.email_str) +"："+ customerBean.getEmail(), context.getResources().getString(R.string.region) +"："+ customerBean.getProvince() +"/"+ customerBean.getCity()};
            items.add(item3);
        }else {
            String[] item3 = {context.getResources().getString(R.string.phone_number) +"："+ customerBean.getPhone(), context.getResources().getString(R.string.region) +"："+ customerBean.getProvince() +"/"+ customerBean.getCity()};
            items.add(item3);
        }

        return items;
    }

    /**
     * Two rows: model with serial number, then software version with an empty second cell.
     */
    public List<String[]> getDeviceInfo(Context context, DeviceParamInfo deviceParamInfo) {
        List<String[]> items = new ArrayList<>();
        String[] item1 = {context.getResources().getString(R.string.Host_model) + "：" + deviceParamInfo.getDeviceType(), context.getResources().getString(R.string.Host_serial_number) + "：" + deviceParamInfo.getDeviceId()};
        items.add(item1);
        String[] item2 = {context.getResources().getString(R.string.Software_version) + "：" + deviceParamInfo.getMpsVersion(), ""};
        items.add(item2);
        return items;
    }

    /**
     * Four rows of clinical settings. Each pressure has getUnit's suffix appended directly, so an
     * initial pressure of 4 with unit "0" reads "4cmH₂O". An exhale-freed value of "0" shows the
     * full-time text and any other value the ramp-only text; an air-leak value of "0" shows off,
     * anything else on. These string fields must be non-null, since equals is called on them.
     */
    public List<String[]> getClinicalSetting(Context context, DeviceParamInfo deviceParamInfo) {
        List<String[]> items = new ArrayList<>();
        String[] item1 = {context.getResources().getString(R.string.pattern) + "：" + getModel(deviceParamInfo.getTreatmentType()), context.getResources().getString(R.string.Initial_pressure) + "：" + deviceParamInfo.getInitialPressure() + getUnit(deviceParamInfo.getPressureUnit())};
        items.add(item1);
        String[] item2 = {context.getResources().getString(R.string.Max_treatment_pressure) + "：" + deviceParamInfo.getTreatmentPressureMax() + getUnit(deviceParamInfo.getPressureUnit()), context.getResources().getString(R.string.min_treatment_pressure) + "：" + deviceParamInfo.getTreatmentPressureMin() + getUnit(deviceParamInfo.getPressureUnit())};
        items.add(item2);
        String[] item3 = {context.getResources().getString(R.string.Expiratory_release) + "：" + (deviceParamInfo.getExhaleFreed().equals("0") ? "" + context.getResources().getString(R.string.full_time) : context.getResources().getString(R.string.ramp_only)), context.getResources().getString(R.string.AS_Elex_level) + "：" + deviceParamInfo.getExhaleReleaseLevel()};
        items.add(item3);
        String[] item4 = {context.getResources().getString(R.string.Air_leakage_indication) + "：" + (deviceParamInfo.getAirLeak().equals("0") ? context.getResources().getString(R.string.off) : context.getResources().getString(R.string.on)), ""};
        items.add(item4);
        return items;
    }

    /**
     * Maps treatment-type codes "0" through "6" to mode names, and any other code to an empty
     * string. A null code throws NullPointerException, because a switch on a String dereferences
     * it.
     */
    private String getModel(String treatmentType) {
        String modelStr = "";
        switch (treatmentType){
            case "0":
                modelStr = "CPAP";
                break;
            case "1":
                modelStr = "AutoCPAP";
                break;
            case "2":
                modelStr = "AutoS";
                break;
            case "3":
                modelStr = "SPAP";
                break;
            case "4":
                modelStr = "STPAP";
                break;
            case "5":
                modelStr = "TPAP";
                break;
            case "6":
                modelStr = "VGPS";
                break;
        }
        return modelStr;
    }

    /**
     * Three rows of user settings. The rise time gets a "min" suffix, and auto-start and auto-off
     * each show off for "0" and on for any other value.
     */
    public List<String[]> getUserSetting(Context context, DeviceParamInfo deviceParamInfo) {
        List<String[]> items = new ArrayList<>();
        String[] item1 = {context.getResources().getString(R.string.Humidification_level) + "：" + deviceParamInfo.getHumidifyLevel(), context.getResources().getString(R.string.Boost_delay) + "：" + deviceParamInfo.getRisePressureTime() + "min"};
        items.add(item1);
        String[] item2 = {context.getResources().getString(R.string.Auto_start) + "：" + (deviceParamInfo.getAutoBoot().equals("0") ? context.getResources().getString(R.string.off) : context.getResources().getString(R.string.on)), context.getResources().getString(R.string.auto_off) + "：" + (deviceParamInfo.getAutoShutdown().equals("0") ? context.getResources().getString(R.string.off) : context.getResources().getString(R.string.on))};
        items.add(item2);
        String[] item3 = {context.getResources().getString(R.string.pressure_unit) + "：" + getUnit(deviceParamInfo.getPressureUnit()), ""};
        items.add(item3);
        return items;
    }
    /**
     * Only "0" selects cmH₂O; every other non-null value selects hPa, and a null value throws
     * NullPointerException.
     */
    public String getUnit(String pressureUnit){
        if (pressureUnit.equals("0")){
            return "cmH₂O";
        }else {
            return "hPa";
        }
    }

    /**
     * Five rows of averaged statistics. Usage time is followed by the hour label, and the
     * effective-days label carries a ">4" hour threshold in parentheses. Each value is
     * concatenated exactly as the bean returns it, so its formatting and rounding come from the
     * data.
     */
    public List<String[]> getStatisticalData(Context context, ReportData.HistoricalReportAvgBean historicalReportAvgBean) {
        List<String[]> items = new ArrayList<>();
        String[] item1 = {context.getResources().getString(R.string.use_time) + "：" + historicalReportAvgBean.getUseTime() +
                context.getResources().getString(R.string.hour), context.getResources().getString(R.string.Effective_days) + "(>4" + context.getResources().getString(R.string.hour) +
                ")：" + historicalReportAvgBean.getEffectiveDays()};
        items.add(item1);
        String[] item2 = {context.getResources().getString(R.string.Average_pressure) + "：" + historicalReportAvgBean.getPressureAvg(), ""};
        items.add(item2);
        String[] item3 = {"P90：" + historicalReportAvgBean.getP90Avg(), "AHI：" + historicalReportAvgBean.getAhiAvg()};
        items.add(item3);
        String[] item4 = {"LEAK90：" + historicalReportAvgBean.getLeakAvg(), "HI：" + historicalReportAvgBean.getHiAvg()};
        items.add(item4);
        String[] item5 = {"SNI：" + historicalReportAvgBean.getSniAvg(), "CAI：" + historicalReportAvgBean.getCaiAvg()};
        items.add(item5);
        return items;
    }

}
