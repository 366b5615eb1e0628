/*
 * Wraps three device requests: refreshing a consumable's use time by record id, listing a device's
 * consumables by serial number, and reading the device's binding status. The first two log their
 * argument before building the Api service. No method takes a map, so no POST body is built here.
 */
package com.cymeza.respirator.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.ResponseConsumable;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

import io.reactivex.Observable;

import java.util.List;

public class RespiratorConsumableRepository {
    /**
     * 刷新使用时间
     *
     * @param id id
     * @return Observable<BaseResponse<..>> 数据
     */
    public Observable<BaseResponse<String>> refreshUseTime(String id) {
        LogUtils.getInstance().e("发送数据===========id="+id);
        // The id is sent as a query parameter on a GET request, with no body.
        return HttpClient.getInstance().createService(Api.class).refreshConsumableTime(id);
    }
    
    /**
     * The serial number is sent as the deviceId query parameter of the consumables list endpoint.
     */
    public Observable<BaseResponse<List<ResponseConsumable>>> getConsumableList(String sn) {
        LogUtils.getInstance().e("发送数据===========id="+sn);
        return HttpClient.getInstance().createService(Api.class).getConsumableList(sn);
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
