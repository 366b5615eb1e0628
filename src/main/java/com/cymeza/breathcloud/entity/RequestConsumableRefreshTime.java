/*
 * Single-field request bean naming, by id, the consumable whose usage time is reset.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：耗材重置使用时间请求参数
 */
public class RequestConsumableRefreshTime {

    private String id;  // 耗材id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
