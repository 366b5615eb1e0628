/*
 * Read-only generic reply wrapper; with no setters or constructor, its fields can only be filled
 * reflectively.
 */
package com.cymeza.network.base;

/**
 * @Description: 描述：接口返回实体 {code, msg, data}
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
