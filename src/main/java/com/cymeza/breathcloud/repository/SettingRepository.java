/*
 * Issues the logout request through the Api service created from the HttpClient singleton and
 * returns the response Observable to the caller.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

public class SettingRepository {
    public SettingRepository() {
    }

    public Observable<BaseResponse<String>> requestLogout() {
        return HttpClient.getInstance().createService(Api.class).logout();
    }
}
