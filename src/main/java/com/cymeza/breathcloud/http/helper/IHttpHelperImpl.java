/*
 * Declares the app's server calls, each returning an RxJava Observable of a ResponseBody wrapper
 * typed by its payload model. ResponseBody here is the app's own model class, not the okhttp3 type
 * DownloadService uses, so the two must not be confused when importing. Most calls take a Map of
 * request parameters whose keys the interface does not define; others take plain ids or codes as
 * Strings. Calls with no specific result use BaseBean as the payload, while a few return lists or
 * a bare String.
 */
package com.cymeza.breathcloud.http.helper;

import com.cymeza.breathcloud.model.BaseBean;
import com.cymeza.breathcloud.model.CustomerBundlingDeviceIdData;
import com.cymeza.breathcloud.model.CustomerByDeviceIdData;
import com.cymeza.breathcloud.model.DeviceData;
import com.cymeza.breathcloud.model.DeviceParamInfo;
import com.cymeza.breathcloud.model.HomeData;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.model.PdfData;
import com.cymeza.breathcloud.model.RegistInfo;
import com.cymeza.respirator.entity.ReportData;
import com.cymeza.breathcloud.model.ResponseBody;
import com.cymeza.breathcloud.model.SeletOneInfo;
import com.cymeza.breathcloud.model.SickInfo;
import com.cymeza.breathcloud.model.VersionBean;
import com.cymeza.breathcloud.model.VideoInfo;
import com.cymeza.breathcloud.model.WeiMengBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 功　　能: 登录注册Api
 *
 */

public interface IHttpHelperImpl {
    /**
     * Nothing in this signature fixes the map's keys, so a missing or misspelled key is not caught
     * at compile time; the same holds for every Map-based call here.
     */
    Observable<ResponseBody<BaseBean>> changePwd(Map<String,Object> requestParams);

    Observable<ResponseBody<BaseBean>> modifyDeviceName(Map<String, Object> requestParams);

    Observable<ResponseBody<BaseBean>> getVerificationCode(String phoneNumber);

    Observable<ResponseBody<BaseBean>> verifyPhoneNumber(Map<String,Object> requestParams);

    Observable<ResponseBody<RegistInfo>> registered(Map<String,Object> requestParams);

    Observable<ResponseBody<LoginData>> postLogin(Map<String,Object> requestParams);

    Observable<ResponseBody<BaseBean>> getEmailCode(String postcard);

    Observable<ResponseBody<WeiMengBean>> wmLogin(Map<String,Object> requestParams);

    Observable<ResponseBody<WeiMengBean>> wmLoginOut(Map<String,Object> LoginOutRequestParams);

    Observable<ResponseBody<LoginData>> saveUserInfo(Map<String,Object> requestParams);

    Observable<ResponseBody<LoginData>> saveAbroadUserInfo(Map<String,Object> requestParams);

    Observable<ResponseBody<List<SickInfo>>> getSickInfo(Map<String,Object> requestParams);

    Observable<ResponseBody<List<SeletOneInfo>>> getSelectOne(Map<String,Object> requestParams);

    Observable<ResponseBody<BaseBean>> addMate(Map<String,Object> requestParams);

    Observable<ResponseBody<BaseBean>> checkDeviceIsActivation(String deviceId);

    Observable<ResponseBody<BaseBean>> destory(String deviceId);

    Observable<ResponseBody<HomeData>> getHomeData(Map<String,Object> homeRequestParams);

    /**
     * ReportData comes from the com.cymeza.respirator.entity package, unlike the other payload
     * types, which are in this app's model package.
     */
    Observable<ResponseBody<ReportData>> getReportData(Map<String,Object> requestParams);

    Observable<ResponseBody<PdfData>> getPdfData(Map<String, Object> requestParams);

    Observable<ResponseBody<DeviceData>> getDeviceData(String deviceId);

    Observable<ResponseBody<DeviceParamInfo>> getDevicePram(Map<String, Object> requestParams);

    Observable<ResponseBody<VideoInfo>> getVideoData(Map<String, Object> requestParams);

    /**
     * The payload is a bare String rather than a model class.
     */
    Observable<ResponseBody<String>> checkDeviceType(String deviceId);

    Observable<ResponseBody<CustomerBundlingDeviceIdData>> getCustomerBundingDeviceId(String deviceId);

    Observable<ResponseBody<BaseBean>> updateDeviceOnline(Map<String, Object> requestParams);

    Observable<ResponseBody<BaseBean>> checkDeviceIsBind(String deviceId);

    /**
     * bindDeviceId and switchDevice both take two Strings in the order deviceId then customerId;
     * swapping the arguments still compiles, so callers must keep that order.
     */
    Observable<ResponseBody<BaseBean>> bindDeviceId(String deviceId, String customerId);

    Observable<ResponseBody<BaseBean>> switchDevice(String deviceId, String customerId);

    Observable<ResponseBody<BaseBean>> unBundlingDevice(String deviceId);
    //获取App更新版本
    Observable<ResponseBody<VersionBean>> checkUpdataApk(String appType);

    Observable<ResponseBody<CustomerByDeviceIdData>> getCustomerByDeviceId(String deviceId);

    Observable<ResponseBody<List<String>>> getDataByToDay(Map<String, Object> requestParams);
}
