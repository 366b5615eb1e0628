/*
 * Read-only response bean with one field, the after-sales phone number, and no setter.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：售后服务电话
 */
public class FindPhoneBean {

    private String phoneNumber;  // 电话号码

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
