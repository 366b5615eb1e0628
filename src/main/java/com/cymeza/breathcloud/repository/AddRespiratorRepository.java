/*
 * Binds a respirator and queries that device's status and type. Binding goes through this
 * package's Api with a body built by postParams. The status and type calls use the respirator
 * package's own Api interface, and each is keyed by the device id.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

import io.reactivex.Observable;

import java.util.Map;

/**
 * @Description: 描述：绑定呼吸机实现类
 */
public class AddRespiratorRepository extends BaseRepository {

    /**
     * 绑定呼吸机
     * @param params 参数
     * @return 绑定结果
     */
    public Observable<BaseResponse<String>> requestBind(Map<String, Object> params) {
        return HttpClient.getInstance().createService(Api.class).requestBindDevice(postParams(params));
    }

    /**
     * 获取设备状态
     * @param deviceId 设备id
     * @return 设备状态结果
     */
    public Observable<BaseResponse<ResponseDeviceStatus>> requestDeviceStatus(String deviceId) {
        // The name is fully qualified because this package's Api is also in scope, so a bare Api
        // would resolve to the wrong interface.
        return HttpClient.getInstance().createService(com.cymeza.respirator.repository.Api.class)
                .requestDeviceStatus(deviceId);
    }

    /**
     * 检测设备类型
     * @param deviceId 设备id
     * @return 设备类型
     */
    public Observable<BaseResponse<CheckDeviceType>> checkDeviceType(String deviceId) {
        return HttpClient.getInstance().createService(com.cymeza.respirator.repository.Api.class)
                .checkDeviceType(deviceId);
    }

}
