/*
 * Request body for logging in with a phone number and an SMS code; both are plain Strings with no
 * format checks and are null until set.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：验证码登录请求参数
 */
public class RequestLogin {

    private String phone;  // 手机号
    private String phoneCode;  // 短信验证码

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
