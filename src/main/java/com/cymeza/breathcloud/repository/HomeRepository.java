/*
 * Loads the home screen's link list and the current daily tip question. These are two separate
 * GETs with no parameters, and neither depends on the other's result.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.breathcloud.entity.ResponseCurrentQuestion;
import com.cymeza.breathcloud.entity.ResponseHome;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

/**
 * @Description: 描述：主页实现类
 */
public class HomeRepository extends BaseRepository {

    /**
     * 在线商店中国
     *
     * @return
     */
    public Observable<BaseResponse<ResponseHome>> getLinkList() {
        return HttpClient.getInstance().createService(Api.class).getHomeLinkList();
    }

    /**
     * 获取每日提示数据
     *
     * @return DailyTipsResult
     */
    public Observable<BaseResponse<ResponseCurrentQuestion>> getDailyTips() {
        // Returns the current question only; DailyTipsRepository handles its items and the
        // submission.
        return HttpClient.getInstance().createService(Api.class).getDailyTips();
    }


}
