/*
 * Read-only reply bean holding one replacement suggestion text.
 */
package com.cymeza.respirator.entity;

/**
 * @Description: 描述：耗材更换建议
 */
public class ResponseConsumableSuggest {

    private String suggest;  // 建议内容

    public String getSuggest() {
        return suggest;
    }
}
