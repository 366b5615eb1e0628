/*
 * Registration result exposed through getters only; without setters, its values come from
 * deserialization.
 */
package com.cymeza.breathcloud.model;

/**
 * @Description: 描述：注册接口返回：新用户id与登录token
 */
public class RegistInfo {

    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
