/*
 * Keeps a static reference to the running Application and sets up toast, routing and WeChat
 * helpers once at process start.
 */
package com.cymeza.basecommon;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.WXUtils;

/**
 * @Description: 描述：应用基类，提供全局上下文并初始化公共组件
 */
public class BaseApplication extends Application {

    private static BaseApplication mInstance;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run.
        mInstance = this;
        ToastUtils.init(this);
        ARouter.init(this);
        WXUtils.registerApp(this);
    }
}
