/*
 * Declares the respirator module's HTTP endpoints as a Retrofit service interface. Every
 * repository in this package gets an implementation through
 * HttpClient.getInstance().createService(Api.class) and passes its arguments through unchanged.
 * Each method returns an RxJava Observable whose item is a BaseResponse wrapping the typed
 * payload. GET endpoints identify the device by a query parameter, or by a path segment for
 * checkDeviceType. POST endpoints take a prebuilt RequestBody, which the repositories produce from
 * a parameter map with postParams.
 */
package com.cymeza.respirator.repository;

import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.HomeData;
import com.cymeza.respirator.entity.ResponseConsumable;
import com.cymeza.respirator.entity.ResponseConsumableSuggest;
import com.cymeza.respirator.entity.ResponseDeviceCertificate;
import com.cymeza.respirator.entity.ResponseDeviceInfo;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.entity.ResponseElectronicCard;
import com.cymeza.respirator.entity.ResponseReportData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 呼吸机模块的接口申明
 */
public interface Api {
    
    /**
     * 根据设备sn码获取是否有设备证书信息
     *
     * @param deviceId 设备sn码
     */
    @GET("device/certificate/judge")
    Observable<BaseResponse<ResponseDeviceCertificate>> requestDeviceCertificate(@Query("deviceId") String deviceId, @Query("version") String version);
    
    /**
     * The deviceId argument replaces the {deviceId} segment of the path instead of being sent as a
     * query parameter, so Retrofit URL-encodes it into the path.
     */
    @GET("breathing-new/basis/checkDeviceType/{deviceId}")
    Observable<BaseResponse<CheckDeviceType>> checkDeviceType(@Path("deviceId") String deviceId);
    
    /**
     * The serial number travels under the query name sn here, not deviceId as in the device
     * endpoints.
     */
    @GET("ecard/warrantyCard/selectWarrantyCardById")
    Observable<BaseResponse<ResponseElectronicCard>> getCardDetail(@Query("sn") String sn);
    
    /**
     * The body is sent as given; its fields depend on the map the caller passes through
     * postParams.
     */
    @POST("ecard/warrantyCard/updateWarrantyCard")
    Observable<BaseResponse<String>> alterCard(@Body RequestBody body);
    
    @GET("device/deviceCustomer/isOnlineAndBinding")
    Observable<BaseResponse<ResponseDeviceStatus>> requestDeviceStatus(@Query("deviceId") String deviceId);
    
    @GET("device/consumables/getSuggest")
    Observable<BaseResponse<List<ResponseConsumableSuggest>>> getConsumableSuggest(@Query("deviceId") String deviceId);
    
    @POST("breathing-new/statistic/newPdf")
    Observable<BaseResponse<String>> requestPdfReport(@Body RequestBody body);
    
    /**
     * Keyed by an id query parameter rather than by the device serial number that the neighbouring
     * consumable endpoints use.
     */
    @GET("device/consumables/updateConsumables")
    Observable<BaseResponse<String>> refreshConsumableTime(@Query("id") String id);
    
    @POST("device/deviceCustomer/updateDeviceCustomer")
    Observable<BaseResponse<String>> requestAlterDeviceName(@Body RequestBody body);
    
    @GET("device/deviceCustomer/getDeviceCustomer")
    Observable<BaseResponse<ResponseDeviceInfo>> requestDeviceInfo(@Query("deviceId") String deviceId);
    
    @POST("device/deviceCustomer/unbinding")
    Observable<BaseResponse<String>> requestUnbind(@Body RequestBody body);
    
    @POST("breathing-new/statistic/isDataByToDay")
    Observable<BaseResponse<List<String>>> getHasDataList(@Body RequestBody body);
    
    @POST("breathing-new/statistic/historicalReport")
    Observable<BaseResponse<ResponseReportData>> requestReportData(@Body RequestBody body);
    
    @POST("breathing-new/statistic/dailyData")
    Observable<BaseResponse<HomeData>> dailyData(@Body RequestBody body);
    
    /**
     * 获取耗材列表
     *
     * @param deviceId 设备sn码
     */
    @GET("device/consumables/getConsumables")
    Observable<BaseResponse<List<ResponseConsumable>>> getConsumableList(@Query("deviceId") String deviceId);
}
