/*
 * Generic wrapper for old-style responses, where T is the data type. Streams of it are switched
 * between threads by RxSchedulers.observableIO2Main.
 */
package com.cymeza.breathcloud.model;

/**
 * @Description: 描述：旧版接口返回实体 {code, msg, data}，code为0表示成功
 */
public class ResponseBody<T> {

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
