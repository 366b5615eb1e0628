/*
 * Requests a verification code for a phone number. The number is placed in the URL path, and the
 * server's Integer reply comes back inside the BaseResponse.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

/**
 * @Description: 描述：登录实现类
 */
public class LoginRepository extends BaseRepository {

    /** 获取验证码
    * @param phoneNumber 手机号
    */
    public Observable<BaseResponse<Integer>> getMsgCode(String phoneNumber) {
        return HttpClient.getInstance().createService(Api.class).getVerificationCode(phoneNumber);
    }

}
