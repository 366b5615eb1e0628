/*
 * Image upload result holding only the stored image's address.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：上传图片返回数据
 */
public class ResponseUploadImg {

    private String url;  // 图片地址

    public String getUrl() {
        return url;
    }
}
