/*
 * Response bean with one read-only field, the draft id; it has no setter.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：保存/更新电子保修卡草稿返回数据
 */
public class DraftBackBean {

    private String id;  // 草稿id

    public String getId() {
        return id;
    }
}
