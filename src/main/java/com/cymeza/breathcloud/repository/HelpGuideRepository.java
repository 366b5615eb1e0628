/*
 * Fetches the QR code info for the after-sales service group and for the health advisor. Both
 * return the same ResponseQrInfo type from two different helpAdvice endpoints, so a caller tells
 * them apart only by which method it called.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.breathcloud.entity.ResponseQrInfo;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

/**
 * @Description: 描述：帮助指南实现类
 */
public class HelpGuideRepository{

    /**
     * 获取售后服务群二维码
     *
     * @return
     */
    public Observable<BaseResponse<ResponseQrInfo>> getServiceGroupQrInfo() {
        return HttpClient.getInstance().createService(Api.class).getServiceGroupQrInfo();
    }

    /**
     * 获取健康顾问二维码
     *
     * @return
     */
    public Observable<BaseResponse<ResponseQrInfo>> getHealthAdvisorQrInfo() {
        return HttpClient.getInstance().createService(Api.class).getHealthAdvisorQrInfo();
    }
}
