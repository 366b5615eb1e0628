/*
 * Searches offline dealers by name and origins, logging both and sending them as query parameters;
 * Retrofit drops either one from the URL when it is null.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.entity.ResponseOfflineStore;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

/**
 * @Description: 描述：线下经销商实现类
 */
public class OfflineStoreRepository {

    /**
     * 获取经销商数据
     *
     * @return
     */
    public Observable<BaseResponse<ResponseOfflineStore>> getStoreList(String name, String origins) {
        LogUtils.getInstance().e("发送数据======name="+name+"   origins="+origins);
        return HttpClient.getInstance().createService(Api.class).getOfflineStoreList(name,origins);
    }
}
