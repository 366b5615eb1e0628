/*
 * Two respirator kinds, each holding the serial-number prefix string that getType returns.
 */
package com.cymeza.respirator.entity;

/**
 * @Description: 描述：呼吸机类型（设备序列号前缀）
 */
public enum RespiratorType {
    // 单水平
    SINGLE("AS"),
    // 双水平
    DOUBLE("BF");

    private final String type;

    RespiratorType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
