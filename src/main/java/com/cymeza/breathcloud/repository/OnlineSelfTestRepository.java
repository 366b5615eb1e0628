/*
 * Fetches the department categories for the online self-test, a GET with no parameters to
 * tips/selfTestQuestionnaire/get that returns a list of ResponseIllType entries.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.breathcloud.entity.ResponseIllType;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Description: 描述：在线自测实现类
 */
public class OnlineSelfTestRepository{

    /**
     * 获取科室分类
     *
     * @return
     */
    public Observable<BaseResponse<List<ResponseIllType>>> getAllSelfTestIllType() {
        return HttpClient.getInstance().createService(Api.class).getSelfTestAllIllType();
    }

}
