/*
 * Lists product lines, then fetches the videos for one product line by its id. getProductLineList
 * hits the same endpoint as AddDeviceRepository's method of that name.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.entity.ResponseProductLine;
import com.cymeza.breathcloud.entity.ResponseProductLineVideo;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Description: 描述：安装指引实现类
 */
public class InstallGuideRepository {

    /**
     * 获取产品线列表
     *
     * @return
     */
    public Observable<BaseResponse<List<ResponseProductLine>>> getProductLineList() {
        return HttpClient.getInstance().createService(Api.class).getProductLineList();
    }

    /**
     * 获取产品线视频列表
     *
     * @param productLineId 产品线id
     * @return
     */
    public Observable<BaseResponse<ResponseProductLineVideo>> getVideoList(String productLineId) {
        LogUtils.getInstance().e("发送数据===========productLineId="+productLineId);
        // The id is logged and then sent as the productLineId query of the video lookup; the
        // result is a single ResponseProductLineVideo, not a list.
        return HttpClient.getInstance().createService(Api.class).getProductLineVideo(productLineId);
    }
}
