/*
 * Requests the products recommended after a self-test through the Api service of the HttpClient
 * singleton. Unlike several sibling repositories it does not extend BaseRepository and sends no
 * parameters.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.breathcloud.entity.ResponseSelfTestRecommendProduct;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

public class SelfTestResultRepository {

    public SelfTestResultRepository() {
    }

    public Observable<BaseResponse<ResponseSelfTestRecommendProduct>> getSelfTestRecommandProduct() {
        return HttpClient.getInstance().createService(Api.class).getSelfTestRecommandProduct();
    }
}
