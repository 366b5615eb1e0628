/*
 * Wraps the device-management requests. Renaming and unbinding send a parameter map as a POST body
 * through the inherited postParams, while device information and binding status are fetched by
 * serial number over GET. No result is transformed, so callers receive the Observables from the
 * Api service directly.
 */
package com.cymeza.respirator.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.ResponseDeviceInfo;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

import io.reactivex.Observable;

import java.util.Map;

public class RespiratorDeviceManageRepository extends BaseRepository {
    /**
     * 修改设备名称
     *
     * @param map map 参数
     * @return Observable<BaseResponse<..>> 数据
     */
    public Observable<BaseResponse<String>> alterDeviceName(Map<String, Object> map) {
        // The device and its new name travel only inside the caller's map, since this method takes
        // no other argument.
        return HttpClient.getInstance().createService(Api.class).requestAlterDeviceName(postParams(map));
    }
    
    /**
     * 解绑的请求
     *
     * @param map map 参数
     * @return Observable<BaseResponse<String>>
     */
    public Observable<BaseResponse<String>> requestUnbind(Map<String, Object> map) {
        // Unbinding uses the same map-to-body path as renaming, so both depend on the caller
        // supplying the keys the server expects.
        return HttpClient.getInstance().createService(Api.class).requestUnbind(postParams(map));
    }
    
    /**
     * 获取设备信息 的请求
     *
     * @param deviceId id号
     * @return 基本observable
     */
    public Observable<BaseResponse<ResponseDeviceInfo>> requestDeviceInfo(String deviceId) {
        return HttpClient.getInstance().createService(Api.class).requestDeviceInfo(deviceId);
    }
    /**
     * 根据设备SN码获取绑定信息
     *
     * @param sn sn码
     * @return Observable<BaseResponse<..>> 数据
     */
    public Observable<BaseResponse<ResponseDeviceStatus>> requestDeviceStatus(String sn) {
        return HttpClient.getInstance().createService(Api.class).requestDeviceStatus(sn);
    }
}
