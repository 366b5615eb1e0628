/*
 * Loads the questions of one questionnaire and submits a finished self-test. Each call creates the
 * Api service from the HttpClient singleton and returns the BaseResponse Observable to the caller.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.breathcloud.entity.ResponseSelfTestCommit;
import com.cymeza.breathcloud.entity.ResponseSelfTestQuestion;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SelfTestQuestionRepository extends BaseRepository {

    /**
     * The answers arrive as a map and are wrapped by the inherited postParams helper before they
     * are sent.
     */
    public Observable<BaseResponse<ResponseSelfTestCommit>> commitTest(Map<String, Object> params) {
        return HttpClient.getInstance().createService(Api.class).commitSelfTestQuestion(postParams(params));
    }

    /**
     * The questionnaire id is handed to the service as given, with no postParams wrapping.
     */
    public Observable<BaseResponse<List<ResponseSelfTestQuestion>>> getSelfTestAllQuestion(String questionnaireId) {
        return HttpClient.getInstance().createService(Api.class).getSelfTestAllQuestion(questionnaireId);
    }

}
