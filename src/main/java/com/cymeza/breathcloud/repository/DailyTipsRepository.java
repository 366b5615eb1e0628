/*
 * Covers the daily-tip quiz: fetching the items of one questionnaire, reading what was already
 * submitted, and submitting new answers. Only the submit call takes a body, which postParams
 * builds from the map and which is POSTed to the answer-sheet submit endpoint.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommit;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommited;
import com.cymeza.breathcloud.entity.ResponseDailyTipsQuestionAnswer;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

/**
 * @Description: 描述：每日提示实现类
 */
public class DailyTipsRepository extends BaseRepository {

    /**
     * 获取指定问卷下的问述项
     */
    public Observable<BaseResponse<ResponseDailyTipsQuestionAnswer>> getQuestionAnswer(String questionnaireId) {
        LogUtils.getInstance().e("发送数据===========questionnaireId="+questionnaireId);

        // The questionnaire id becomes the questionnaireId query parameter of the item lookup.
        return HttpClient.getInstance().createService(Api.class).getDailyTipsQuesAnsw(questionnaireId);
    }

    /**
     * 获取提交数据
     */
    public Observable<BaseResponse<ResponseDailyTipsCommited>> getCommitted() {

        return HttpClient.getInstance().createService(Api.class).getDailyTipsCommitted();
    }

    /**
     * 提交数据
     */
    public Observable<BaseResponse<ResponseDailyTipsCommit>> requestCommit(Map<String, Object> params) {

        // postParams turns the answer map into the RequestBody that Api.requestCommit POSTs.
        return HttpClient.getInstance().createService(Api.class).requestCommit(postParams(params));
    }


}
