/*
 * Fetches one electronic card's detail by its id, logging the id first and then sending it as the
 * id query parameter of the card lookup.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.entity.ResponseElectronicCardDetail;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

/**
 * @Description: 描述：电子卡实体实现类
 */
public class ElectronicCardDetailRepository extends BaseRepository {

    /**
     * 查询电子卡详情
     *
     * @param id 电子卡id
     * @return
     */
    public Observable<BaseResponse<ResponseElectronicCardDetail>> getCardDetail(String id) {
        LogUtils.getInstance().e("发送数据======id="+id);
        // Retrofit leaves a null id out of the query, so the request would go out without one.
        return HttpClient.getInstance().createService(Api.class).getCardDetail(id);
    }

}
