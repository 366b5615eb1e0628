/*
 * Static access point for the older screens: the shared application object and its context, plus
 * two mutable global flags for the overseas build and the app-store review build.
 */
package com.cymeza.breathcloud.app;

import android.content.Context;

import com.cymeza.basecommon.BaseApplication;

/**
 * @Description: 描述：旧版应用的全局入口：全局上下文，以及国内/海外版、审核版开关。
 * 旧版与新版运行在同一个应用进程中，应用对象就是 {@link BaseApplication}。
 */
public class APP {

    /**
     * 海外版：邮箱+密码登录、海外服务地址
     */
    public static boolean isAbroad = false;

    /**
     * 应用市场审核版：隐藏免登录“查看数据”入口
     */
    public static boolean isInspect = false;

    private APP() {
    }

    public static BaseApplication getInstance() {
        return BaseApplication.getInstance();
    }

    public static Context getContext() {
        return BaseApplication.getInstance().getApplicationContext();
    }
}
