/*
 * Wraps two Api calls for adding a device: the list of product lines, and the devices under one
 * product line id.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.entity.ResponseAddDeviceInfo;
import com.cymeza.breathcloud.entity.ResponseProductLine;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Description: 描述：添加设备实现类
 */
public class AddDeviceRepository {

    /**
     * 获取产品线列表
     *
     * @return
     */
    public Observable<BaseResponse<List<ResponseProductLine>>> getProductLineList() {
        return HttpClient.getInstance().createService(Api.class).getProductLineList();
    }

    /**
     * 获取设备列表数据
     *
     * @return
     */
    public Observable<BaseResponse<List<ResponseAddDeviceInfo>>> getDeviceListByProductLine(String productLineId) {
        // Logs the id before the request; a null id is logged as the text "null" by string
        // concatenation.
        LogUtils.getInstance().e("发送数据===========productLineId=" + productLineId);
        // The id is sent as the productLineId query parameter, and Retrofit leaves a null query
        // value out of the URL.
        return HttpClient.getInstance().createService(Api.class).getDeviceListByProductLine(productLineId);
    }


}
