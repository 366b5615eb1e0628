/*
 * Sends login parameters to the Api login call after wrapping them with the inherited postParams
 * helper. It returns an Observable of the login response for the caller to subscribe to.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.breathcloud.entity.ResponseLogin;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

public class VerifyCodeRepository extends BaseRepository {
    public VerifyCodeRepository() {
    }

    public Observable<BaseResponse<ResponseLogin>> login(Map<String, Object> params) {
        return HttpClient.getInstance().createService(Api.class)
                .login(postParams(params));
    }


}
