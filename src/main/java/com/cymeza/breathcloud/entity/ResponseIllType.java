/*
 * Disease type offered by the online self-test; it is Serializable, so it can be put into an
 * Intent or Bundle.
 */
package com.cymeza.breathcloud.entity;

import java.io.Serializable;

/**
 * @Description: 描述：在线自测疾病类型
 */
public class ResponseIllType implements Serializable {

    private String id;  // 类型id
    private String name;  // 类型名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
