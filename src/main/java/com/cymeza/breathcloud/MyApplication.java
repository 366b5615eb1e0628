/*
 * Application subclass whose onCreate only defers to BaseApplication's startup.
 */
package com.cymeza.breathcloud;

import com.cymeza.basecommon.BaseApplication;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
