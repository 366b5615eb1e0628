/*
 * Declares the backend's HTTP endpoints as a Retrofit service, plus URL constants for the hosts,
 * shop, reports and legal pages. Each method pairs an HTTP verb with a relative path and returns
 * an RxJava Observable of the app's ResponseBody envelope typed by its payload. Callers subscribe
 * with observers such as BaseObserver, which unwrap that envelope. Request bodies are passed as
 * ready-built okhttp3 RequestBody objects, so serializing them to the format the server expects is
 * the caller's job.
 */
package com.cymeza.breathcloud.http.api;

import com.cymeza.breathcloud.app.APP;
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
import com.cymeza.breathcloud.utils.ToolsUtils;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Ends with a slash, which Retrofit requires of a base URL; without it the last segment,
     * breathing-new, would be dropped when relative paths are resolved.
     */
    String HOST = "https://api.example/api/breathing-new/";
    /**
     * Also ends with a slash, so the same relative paths resolve under api/ on this host. HOST and
     * this value are compile-time constants, so reading them does not initialize the interface.
     */
    String ABROAD_HOST = "http://intl-api.example/api/";//海外

    String WM_URL = "https://mall.example/saas/retail/shop/index";//唯盟
    /**
     * Unlike the two host constants this has no trailing slash, so it is a complete address and
     * not a base for relative paths.
     */
    String PDF = "https://reports.example/sx/breathing";
    /**
     * Interface fields are implicitly static final, and this one is not a compile-time constant.
     * It is therefore computed once, on the first access that initializes the interface, and
     * APP.getContext must already be usable then. Later changes to APP.isAbroad or the language do
     * not update it. For example, with isAbroad false but ToolsUtils.isZh returning "EN", it still
     * holds the international address.
     */
    String USER_AGREE =  (APP.isAbroad || ToolsUtils.isZh(APP.getContext()).equals("EN"))?"http://intl-law.example/#/?type=1" :"https://law.example/#/?type=1";
    /**
     * Uses the same condition as USER_AGREE and is evaluated at the same moment; only the type
     * query value differs, 2 instead of 1.
     */
    String PRIVACY_AGREE =  (APP.isAbroad || ToolsUtils.isZh(APP.getContext()).equals("EN"))?"http://intl-law.example/#/?type=2" : "https://law.example/#/?type=2";

    /**
     * 获取PDF地址
     */
    @POST("statistic/newPdf")
    Observable<ResponseBody<PdfData>> getNewPdf(@Body RequestBody body);
    /**
     * 检查更新
     */
    @GET("version/getVersion/{type}")
    Observable<ResponseBody<VersionBean>> checkUpdataApk(@Path("type") String type);
    /**
     * 获取时光条统计数据
     */
    @POST("statistic/historicalReport")
    Observable<ResponseBody<ReportData>> getReportData(@Body RequestBody body);
    /*
     *
     * 检测当天是否有数据
     * */
    @POST("statistic/isDataByToDay")
    Observable<ResponseBody<List<String>>> getDataByToDay(@Body RequestBody body);
    /*
     *
     * 查询设备参数
     * */
    @POST("statistic/queryControlByDeviceId")
    Observable<ResponseBody<DeviceParamInfo>>getDevicePram(@Body RequestBody body);
    /*
    *
    * 查询首页数据
    * */
    @POST("statistic/dailyData")
    Observable<ResponseBody<HomeData>>getHomeData(@Body RequestBody body);
    /*
   *
   * 添加 mate
   * */
    @POST("mate/addMate")
    Observable<ResponseBody<BaseBean>>addMate(@Body RequestBody body);

    /*
     *
     * 登录
     * */
    @POST("customer/login")
    Observable<ResponseBody<LoginData>> postLogin(@Body RequestBody body);
    /**
     * 疾病列表
     */
    @POST("dicCode/queryDicCodeAll")
    Observable<ResponseBody<List<SickInfo>>> getSickInfo(@Body RequestBody body);
    /**
     * 邮箱登录
     */
    @POST("customer/login")
    Observable<ResponseBody<LoginData>> mailLogin(@Body RequestBody body);
    /**
     * 通过邮箱 获取验证码
     */
    @POST("customer/sendEmailMessage/{mail}")
    Observable<ResponseBody<BaseBean>> getEmailCode(@Path("mail") String email);
    /**
     * 获取验证码
     */
    @GET("customer/sendMessage/{smsMob}")
    Observable<ResponseBody<BaseBean>> getVerificationCode(@Path("smsMob") String smsMob);
    /**
     * 注册
     */
    @POST("customer/registered")
    Observable<ResponseBody<RegistInfo>> registered(@Body RequestBody body);
    /**
     * 国内向用户完善资料
     */
    @POST("customer/perfectInformation")
    Observable<ResponseBody<LoginData>> saveUserInfo(@Body RequestBody body);
    /**
     * 海外向用户完善资料
     */
    @POST("v2/customer/perfectInformation")
    Observable<ResponseBody<LoginData>> saveAbroadUserInfo(@Body RequestBody body);
    /**
     * 激活设备
     */
    @GET("basis/activateNow/{deviceId}")
    Observable<ResponseBody<BaseBean>> checkDeviceIsActivation(@Path("deviceId") String deviceId);
    /**
     * 绑定设备
     */
    @GET("customer/customerBindDevice")
    Observable<ResponseBody<BaseBean>> bindDeviceId(@Query("customerId") String customerId, @Query("deviceId") String deviceId);
    /**
     * 修改密码
     */
    @POST("customer/changePwd")
    Observable<ResponseBody<BaseBean>> changePwd(@Body RequestBody body);
    /**
     * 修改手机号
     */
    @POST("customer/checkPhoneCodeAndAlter")
    Observable<ResponseBody<BaseBean>> verifyPhoneNumber(@Body RequestBody body);

    /**
     * 查询视频列表
     */
    @POST("deviceVideo/queryAll")
    Observable<ResponseBody<VideoInfo>> getVideoData(@Body RequestBody body);

    /**
     * 查询登录主页视频
     */
    @GET("deviceVideo/selectOne")
    Observable<ResponseBody<List<SeletOneInfo>>> getSelectOne();
    /**
     * 切换设备
     */
    @GET("customer/switchDevice")
    Observable<ResponseBody<BaseBean>> switchDevice(@Query("deviceId") String deviceId, @Query("customerId") String customerId);

    /**
     * 解绑设备
     */
    @GET("basis/customerUnbundling/{deviceId}")
    Observable<ResponseBody<BaseBean>> unBundlingDevice(@Path("deviceId") String deviceId);
    /**
     * 修改绑定设备的备注名字
     */
    @POST("customer/currentDeviceUpadteName")
    Observable<ResponseBody<BaseBean>> modifyDeviceName(@Body RequestBody body);
    /**
     * 获取绑定设备列表
     */
    @GET("customer/currentDeviceByInuse/{cId}")
    Observable<ResponseBody<DeviceData>> getDeviceData(@Path("cId") String cId);
    /**
     * 更新设备绑定状态是否在线
     */
    @POST("basis/updateDeviceOnline")
    Observable<ResponseBody<BaseBean>> updateDeviceOnline(@Body RequestBody body);
    /**
     * 判断扫码获取到的设备是否已被其他用户绑定
     */
    @GET("basis/deviceBindAndExist/{deviceId}")
    Observable<ResponseBody<BaseBean>> checkDeviceIsBind(@Path("deviceId") String deviceId);
    /**
     * 扫码激活设备时判断设备类型
     */
    @GET("basis/checkDeviceType/{deviceId}")
    Observable<ResponseBody<String>> checkDeviceType(@Path("deviceId") String deviceId);
    /**
     * 注销账号
     */
    @GET("customer/destroy/{cId}")
    Observable<ResponseBody<BaseBean>> destroy(@Path("cId") String cId);
    /**
     * 用户登录成功后 获取设备绑定情况
     */
    @GET("basis/customerBundlingDeviceId/{customerId}")
    Observable<ResponseBody<CustomerBundlingDeviceIdData>> getDeviceType(@Path("customerId") String customerId);
    /**
     * 获取微盟用户信息
     */
    @POST("weiMeng/wmLogin")
    Observable<ResponseBody<WeiMengBean>> wmLogin(@Body RequestBody body);
    /**
     * 微盟退出
     */
    @POST("weiMeng/loginOut")
    Observable<ResponseBody<WeiMengBean>> wmLoginOut(@Body RequestBody body);
    /**
     * 根据设备号查询用户
     */
    @GET("customer/getCustomerByDeviceId/{deviceId}")
    Observable<ResponseBody<CustomerByDeviceIdData>> getCustomerByDeviceId(@Path("deviceId") String deviceId);
}
