/*
 * Exposes a single call that asks the server for the device type of a serial number, passing it
 * straight through to the Api service created from HttpClient.
 */
package com.cymeza.respirator.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.CheckDeviceType;

import io.reactivex.Observable;

public class ConnectActivityRepository {
    /**
     * 根据设备SN码判断设备是否为老款式
     *
     * @param sn sn码
     * @return Observable<BaseResponse<..>> 数据
     */
    public Observable<BaseResponse<CheckDeviceType>> checkDeviceType(String sn) {
        return HttpClient.getInstance().createService(Api.class).checkDeviceType(sn);
    }
}
