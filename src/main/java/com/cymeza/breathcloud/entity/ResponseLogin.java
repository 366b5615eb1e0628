/*
 * Login result with getters only: the token, a first-login flag and the user's profile as
 * ResponsePersonalInfo.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：登录返回数据
 */
public class ResponseLogin {

    private String token;  // 登录token
    private boolean firstLogin;  // 是否首次登录
    private ResponsePersonalInfo customer;  // 用户信息

    public String getToken() {
        return token;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public ResponsePersonalInfo getCustomer() {
        return customer;
    }
}
