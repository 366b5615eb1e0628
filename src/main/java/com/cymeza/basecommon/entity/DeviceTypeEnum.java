package com.cymeza.basecommon.entity;

/**
 * @Description: 描述：设备类型（与设备列表返回的 type、添加设备页的 device_type 参数取值一致）
 */
public enum DeviceTypeEnum {
    // 制氧机
    OXYGEN(1),
    // 呼吸机
    RESPIRATOR(2);

    private final int type;

    DeviceTypeEnum(int type) {
        this.type = type;
    }

    /**
     * Returns the value 1 or 2, not the ordinal 0 or 1.
     */
    public int getType() {
        return type;
    }
}
