package com.cymeza.basecommon.entity;

/**
 * @Description: 描述：呼吸机设备状态（进入呼吸机主页时传递的 device_status，取值同 OxygenConstant）
 */
public enum RespiratorStatusEnum {
    // 未绑定
    UNBIND(1),
    // 离线
    OFFLINE(2),
    // 在线
    ONLINE(3);

    private final int id;

    RespiratorStatusEnum(int id) {
        this.id = id;
    }

    /**
     * Returns the device_status value 1 to 3, not the ordinal.
     */
    public int getId() {
        return id;
    }
}
