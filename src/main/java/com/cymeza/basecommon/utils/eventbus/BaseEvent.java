/*
 * Event posted through EventBusUtils, carrying an integer code that subscribers check.
 */
package com.cymeza.basecommon.utils.eventbus;

/**
 * @Description: 描述：事件实体，eventCode见EventConstant
 */
public class BaseEvent<T> {

    private int eventCode;

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
