/*
 * Groups three requests: a PDF report built from a parameter map sent as a POST body via
 * postParams, the consumable reminders for a serial number, and the device type check. Each
 * returns the Api service's Observable unchanged.
 */
package com.cymeza.respirator.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.ResponseConsumableSuggest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class RespiratorMainRepository extends BaseRepository {
    /**
     * 请求PDF报表
     *
     * @param map 参数
     * @return Observable
     */
    public Observable<BaseResponse<String>> requestPdfReport(Map<String, Object> map) {
        // All inputs of the PDF request come from the map, since the method takes no other
        // argument.
        return HttpClient.getInstance().createService(Api.class).requestPdfReport(postParams(map));
    }
    
    
    /**
     * 获取耗材提醒
     *
     * @param sn 设备sn
     * @return 基本observable
     */
    public Observable<BaseResponse<List<ResponseConsumableSuggest>>> getConsumableSuggest(String sn) {
        LogUtils.getInstance().e("发送数据=============== deviceId="+sn);
        // Logs the serial number, then sends it as the deviceId query parameter.
        return HttpClient.getInstance().createService(Api.class).getConsumableSuggest(sn);
    }
    
    public Observable<BaseResponse<CheckDeviceType>> checkDeviceType(String sn) {
        return HttpClient.getInstance().createService(Api.class).checkDeviceType(sn);
    }
}
