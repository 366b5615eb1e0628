/*
 * Wraps the device-status endpoint in one method, requestDeviceStatus, which builds the Api
 * service from the shared HttpClient and returns its Observable for the given serial number
 * unchanged.
 */
package com.cymeza.respirator.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

import io.reactivex.Observable;

public class BootPageActivityRepository {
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
