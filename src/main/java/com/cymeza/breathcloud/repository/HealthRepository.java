/*
 * Supplies two device lists, the added devices and the devices not yet added. Each is a GET with
 * no parameters that returns a list from its own productLineProducts endpoint.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.breathcloud.entity.ResponseDeviceInfo;
import com.cymeza.breathcloud.entity.ResponseUnaddDeviceInfo;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Description: 描述：健康关怀实现类
 */
public class HealthRepository{

    /**
     * 获取已添加设备列表
     *
     * @return
     */
    public Observable<BaseResponse<List<ResponseDeviceInfo>>> getAddedDeviceList() {
        return HttpClient.getInstance().createService(Api.class).getAddedDeviceList();
    }

    /**
     * 获取未添加设备列表
     *
     * @return
     */
    public Observable<BaseResponse<List<ResponseUnaddDeviceInfo>>> getUnaddDeviceList() {
        return HttpClient.getInstance().createService(Api.class).getUnaddDeviceList();
    }
}
