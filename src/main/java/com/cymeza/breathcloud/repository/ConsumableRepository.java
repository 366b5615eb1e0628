/*
 * Reads a device's consumables and resets one consumable's use time. The first call takes a device
 * id, the second the id of a single consumable entry.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.entity.ResponseConsumableDevice;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Description: 描述：耗材实现类
 */
public class ConsumableRepository {

    /**
     * 获取设备耗材数据
     *
     * @return
     */
    public Observable<BaseResponse<List<ResponseConsumableDevice>>> getConsumableList(String deviceId) {
        // The logged device id is the value that becomes the deviceId query parameter.
        LogUtils.getInstance().e("发送数据===========deviceId=" + deviceId);
        return HttpClient.getInstance().createService(Api.class).getConsumableList(deviceId);
    }

    /**
     * 更新耗材使用时间
     *
     * @return
     */
    public Observable<BaseResponse<String>> refreshUseTime(String id) {
        LogUtils.getInstance().e("发送数据===========id=" + id);
        // This is a GET to device/consumables/updateConsumables that sends the consumable id as
        // the id query parameter.
        return HttpClient.getInstance().createService(Api.class).refreshConsumableTime(id);
    }

}
