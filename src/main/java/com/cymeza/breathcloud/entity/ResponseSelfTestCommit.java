/*
 * Result of submitting an online self-test: a level, a result text and a description. It is
 * Serializable, so it can be passed in an Intent.
 */
package com.cymeza.breathcloud.entity;

import java.io.Serializable;

/**
 * @Description: 描述：在线自测结果
 */
public class ResponseSelfTestCommit implements Serializable {

    /**
     * The level is a string, so compare it with "1" rather than the number 1.
     */
    private String type;  // 结果等级：1、2、3
    private String result;  // 结果
    private String description;  // 结果说明

    public String getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }
}
