/*
 * Offers two server lookups, device binding status and device certificate, each delegating
 * directly to a newly created Api service without changing the arguments or the result.
 */
package com.cymeza.respirator.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.ResponseDeviceCertificate;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

import io.reactivex.Observable;

public class ConnectingDeviceWifiActivityRepository {
    
    /**
     * 根据设备SN码判断设备是否需要绑定
     *
     * @param sn sn码
     * @return Observable<BaseResponse<..>> 数据
     */
    public Observable<BaseResponse<ResponseDeviceStatus>> requestDeviceStatus(String sn) {
        return HttpClient.getInstance().createService(Api.class).requestDeviceStatus(sn);
    }
    
    /**
     * Both arguments become query parameters, deviceId and version, and the version value is sent
     * as given.
     */
    public Observable<BaseResponse<ResponseDeviceCertificate>> requestDeviceCertificate(String deviceId, String version) {
        return HttpClient.getInstance().createService(Api.class).requestDeviceCertificate(deviceId, version);
    }
    
}
