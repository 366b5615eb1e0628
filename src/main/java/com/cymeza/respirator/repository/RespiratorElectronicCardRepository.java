/*
 * Handles an electronic card in three requests: reading its details by serial number, submitting
 * changes as a POST body built from a map with the inherited postParams, and checking the device's
 * binding status. Only the detail read logs its argument.
 */
package com.cymeza.respirator.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.entity.ResponseElectronicCard;

import io.reactivex.Observable;

import java.util.Map;

public class RespiratorElectronicCardRepository  extends BaseRepository {
    /**
     * 获取卡片详情的请求
     *
     * @param sn 设备sn
     * @return 基本observable 数据
     */
    public Observable<BaseResponse<ResponseElectronicCard>> getCardDetail(String sn) {
        LogUtils.getInstance().e("发送数据======sn="+sn);
        // The serial number goes out as the sn query parameter, unlike the deviceId name used by
        // the status request below.
        return HttpClient.getInstance().createService(Api.class).getCardDetail(sn);
    }
    
    /**
     * 提交电子卡信息修改
     *
     * @param map map 参数
     * @return 基本observable 数据
     */
    public Observable<BaseResponse<String>> commitAlter(Map<String, Object> map) {
        // The response payload is a plain String.
        return HttpClient.getInstance().createService(Api.class).alterCard(postParams(map));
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
