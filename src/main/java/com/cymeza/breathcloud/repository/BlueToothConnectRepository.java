/*
 * Binds a device by turning the parameter map into a request body with postParams and POSTing it
 * to relation/binding, the same endpoint AddRespiratorRepository.requestBind uses.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

/**
 * @Description: 描述：绑定设备实现类
 */
public class BlueToothConnectRepository extends BaseRepository {

    /**
     * 绑定设备
     *
     * @param params 参数
     * @return 绑定结果
     */
    public Observable<BaseResponse<String>> requestBindDevice(Map<String, Object> params) {
        return HttpClient.getInstance().createService(Api.class).requestBindDevice(postParams(params));
    }

}
