/*
 * Thin wrapper over the default EventBus instance that makes register and unregister safe to call
 * repeatedly.
 */
package com.cymeza.basecommon.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 描述：EventBus工具
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber is registered twice, so the check lets screens
        // call this again without crashing.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        // Unregistering an object that is not registered is skipped.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }
}
