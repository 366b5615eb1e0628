/*
 * STAND-IN (stubs/): Umeng analytics and share SDK (com.umeng, by Umeng; Umeng's own licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the older version's LoginActivity,
 * UserInfoActivity, ModifyPhoneActivity, ReportFragment), not from the SDK: it has just the members the app uses.
 * Nothing is sent: events are kept in memory (MobclickAgent.events()), and sharing finds no WeChat app installed.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only WEIXIN here; the real enum lists many platforms.
     */
    WEIXIN
}
