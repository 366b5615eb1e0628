/*
 * Wraps a JSON string inside the response field, so that string must be parsed a second time to
 * get the province and city lists.
 */
package com.cymeza.breathcloud.model;

/**
 * @Description: 描述：省市区数据文件（assets/addressJson.json）的外层：response 为省市列表的JSON
 */
public class Result {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
