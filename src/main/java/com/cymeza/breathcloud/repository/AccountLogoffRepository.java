/*
 * Requests account deletion through Api.logoff, a GET to user/customer/delCustomer that takes no
 * parameters; the caller subscribes to the returned Observable for the server's String result.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

/**
 * @Description: 描述：账号注销实现类
 */
public class AccountLogoffRepository {

    /**
     * 账户注销
     *
     * @return
     */
    public Observable<BaseResponse<String>> requestLogoff() {
        return HttpClient.getInstance().createService(Api.class).logoff();
    }

}
