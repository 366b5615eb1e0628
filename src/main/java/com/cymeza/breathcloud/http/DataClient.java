/*
 * Routes every IHttpHelperImpl call to a Retrofit ApiService proxy and returns that endpoint's
 * RxJava Observable unchanged. Each method first gets a proxy from getApiServiceGson. Methods that
 * take a Map pass it through postParams to become a JSON request body, and String ids are handed
 * to the endpoint as they are. The base URL depends on APP.isAbroad and on the
 * HttpClient.BASE_URL_PROPERTY system property, with a separate default URL for each region. With
 * the Retrofit RxJava2 adapter, no request goes out until a caller subscribes to the returned
 * Observable.
 */
package com.cymeza.breathcloud.http;

import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.http.api.ApiService;
import com.cymeza.breathcloud.http.helper.IHttpHelperImpl;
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
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.network.HttpClient;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DataClient implements IHttpHelperImpl {
    /**
     * Builds a new Retrofit proxy on every call, so a change to APP.isAbroad or to the system
     * property affects the next request. All proxies share the single OkHttpClient in
     * NetworkUtils, so they all get its header interceptor and timeouts.
     */
    private ApiService getApiServiceGson() {
        String url ;
        if(APP.isAbroad){
            // An override given by the property is used exactly as given abroad, and Retrofit
            // rejects a base URL that does not end in "/".
            url = System.getProperty(HttpClient.BASE_URL_PROPERTY, "https://api-intl.example/api/");
        }else {
            url = System.getProperty(HttpClient.BASE_URL_PROPERTY, "https://api.example/api/") + "breathing-new/";
        }

        // Passing true selects the Gson converter, which the ResponseBody<T> return types rely on
        // for parsing JSON.
        return NetworkUtils.getInstance().getApiService(ApiService.class,url, true);
    }

    /**
     * Serializes the whole map as one JSON object. Gson turns a null map into the literal body
     * "null" rather than throwing, and the log line below also handles null.
     */
    private RequestBody postParams(Map<String, Object> map){
        String jsonstr = new Gson().toJson(map);
        // Only the field names are logged; values may hold passwords or codes
        LogUtils.getInstance().e("发送数据==============="+(map == null ? null : map.keySet()));
        // Declares UTF-8 so non-ASCII values such as names keep their encoding in the body.
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        RequestBody re=RequestBody.create(json, jsonstr);

        return re;
    }
    
    @Override
    public Observable<ResponseBody<BaseBean>> getVerificationCode(String phone){
        return getApiServiceGson().getVerificationCode(phone);
    }
    
    @Override
    public Observable<ResponseBody<BaseBean>> getEmailCode(String email){
        return getApiServiceGson().getEmailCode(email);
    }
    
    /**
     * Abroad and domestic logins send the same JSON body to different endpoints. The abroad route
     * uses mailLogin, which pairs with getEmailCode, while the domestic route pairs with the
     * phone-based getVerificationCode.
     */
    @Override
    public Observable<ResponseBody<LoginData>> postLogin(Map<String, Object> map){
        if (APP.isAbroad){
            
            return getApiServiceGson().mailLogin(postParams(map));
        }else {
            return getApiServiceGson().postLogin(postParams(map));
        }
    }

    @Override
    public Observable<ResponseBody<BaseBean>> checkDeviceIsBind(String deviceId){
        return getApiServiceGson().checkDeviceIsBind(deviceId);
    }

    @Override
    public Observable<ResponseBody<BaseBean>> checkDeviceIsActivation(String deviceId){
        return getApiServiceGson().checkDeviceIsActivation(deviceId);
    }

    @Override
    public Observable<ResponseBody<RegistInfo>> registered(Map<String, Object> map){
        return getApiServiceGson().registered(postParams(map));
    }

    @Override
    public Observable<ResponseBody<LoginData>> saveUserInfo(Map<String, Object> map){
        return getApiServiceGson().saveUserInfo(postParams(map));
    }

    @Override
    public Observable<ResponseBody<LoginData>> saveAbroadUserInfo(Map<String, Object> map){
        return getApiServiceGson().saveAbroadUserInfo(postParams(map));
    }

    @Override
    public Observable<ResponseBody<DeviceData>> getDeviceData(String deviceId){
        return getApiServiceGson().getDeviceData(deviceId);
    }

    @Override
    public Observable<ResponseBody<HomeData>> getHomeData(Map<String, Object> map){
        return getApiServiceGson().getHomeData(postParams(map));
    }

    @Override
    public Observable<ResponseBody<ReportData>> getReportData(Map<String, Object> map){
        return getApiServiceGson().getReportData(postParams(map));
    }

    /**
     * The interface method name and the endpoint name differ here: the body goes to
     * ApiService.getNewPdf.
     */
    @Override
    public Observable<ResponseBody<PdfData>> getPdfData(Map<String, Object> map){
        return getApiServiceGson().getNewPdf(postParams(map));
    }

    @Override
    public Observable<ResponseBody<BaseBean>> bindDeviceId(String deviceId, String customerId){
        return getApiServiceGson().bindDeviceId(deviceId,customerId);
    }

    /**
     * Delegates to the getDeviceType endpoint, but the result is parsed as
     * CustomerBundlingDeviceIdData.
     */
    @Override
    public Observable<ResponseBody<CustomerBundlingDeviceIdData>> getCustomerBundingDeviceId(String deviceId){
        return getApiServiceGson().getDeviceType(deviceId);
    }

    /**
     * The response is parsed as a bare list of strings, with no wrapper object around it.
     */
    @Override
    public Observable<ResponseBody<List<String>>> getDataByToDay(Map<String, Object> map){
        return getApiServiceGson().getDataByToDay(postParams(map));
    }

    @Override
    public Observable<ResponseBody<List<SickInfo>>> getSickInfo(Map<String, Object> map){
        return getApiServiceGson().getSickInfo(postParams(map));
    }

    @Override
    public Observable<ResponseBody<BaseBean>> modifyDeviceName(Map<String, Object> map){
        return getApiServiceGson().modifyDeviceName(postParams(map));
    }

    @Override
    public Observable<ResponseBody<BaseBean>> unBundlingDevice(String deviceId){
        return getApiServiceGson().unBundlingDevice(deviceId);
    }

    @Override
    public Observable<ResponseBody<BaseBean>> switchDevice(String deviceId, String customerId){
        return getApiServiceGson().switchDevice(deviceId,customerId);
    }

    @Override
    public Observable<ResponseBody<VideoInfo>> getVideoData(Map<String, Object> map){
        return getApiServiceGson().getVideoData(postParams(map));
    }

    @Override
    public Observable<ResponseBody<List<SeletOneInfo>>> getSelectOne(Map<String, Object> map){
        return getApiServiceGson().getSelectOne();
    }

    @Override
    public Observable<ResponseBody<DeviceParamInfo>> getDevicePram(Map<String, Object> map){
        return getApiServiceGson().getDevicePram(postParams(map));
    }

    @Override
    public Observable<ResponseBody<BaseBean>> updateDeviceOnline(Map<String, Object> map){
        return getApiServiceGson().updateDeviceOnline(postParams(map));
    }

    @Override
    public Observable<ResponseBody<BaseBean>> verifyPhoneNumber(Map<String, Object> map){
        return getApiServiceGson().verifyPhoneNumber(postParams(map));
    }

    @Override
    public Observable<ResponseBody<VersionBean>> checkUpdataApk(String appId){
        return getApiServiceGson().checkUpdataApk(appId);
    }

    /**
     * The login and logout pair both send the caller's map as JSON and parse a WeiMengBean from
     * the response.
     */
    @Override
    public Observable<ResponseBody<WeiMengBean>> wmLogin(Map<String, Object> map){
        return getApiServiceGson().wmLogin(postParams(map));
    }

    @Override
    public Observable<ResponseBody<WeiMengBean>> wmLoginOut(Map<String, Object> map){
        return getApiServiceGson().wmLoginOut(postParams(map));
    }

    @Override
    public Observable<ResponseBody<BaseBean>> addMate(Map<String, Object> map){
        return getApiServiceGson().addMate(postParams(map));
    }

    @Override
    public Observable<ResponseBody<BaseBean>> changePwd(Map<String, Object> map){
        return getApiServiceGson().changePwd(postParams(map));
    }

    @Override
    public Observable<ResponseBody<BaseBean>> destory(String deviceId){
        return getApiServiceGson().destroy(deviceId);
    }

    @Override
    public Observable<ResponseBody<CustomerByDeviceIdData>> getCustomerByDeviceId(String deviceId){
        return getApiServiceGson().getCustomerByDeviceId(deviceId);
    }

    /**
     * The response payload is a plain String inside ResponseBody, still parsed through the Gson
     * converter.
     */
    @Override
    public Observable<ResponseBody<String>> checkDeviceType(String deviceId){
        return getApiServiceGson().checkDeviceType(deviceId);
    }
}
