/*
 * STAND-IN (stubs/): Umeng analytics and share SDK (com.umeng, by Umeng; Umeng's own licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the older version's LoginActivity,
 * UserInfoActivity, ModifyPhoneActivity, ReportFragment), not from the SDK: it has just the members the app uses.
 * Nothing is sent: events are kept in memory (MobclickAgent.events()), and sharing finds no WeChat app installed.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<Map<String, Object>> EVENTS = new ArrayList<>();

    private MobclickAgent() {
    }

    /** Records a custom event with its attributes. */
    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("eventId", eventId);
        if (attributes != null) {
            event.putAll(attributes);
        }
        EVENTS.add(event);
    }

    /** The events recorded so far, in order (what the analytics service would have received). */
    public static synchronized List<Map<String, Object>> events() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }
}
