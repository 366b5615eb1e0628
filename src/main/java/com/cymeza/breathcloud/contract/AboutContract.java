/*
 * Declares the view and presenter pair for version info. getVersionInfo takes no input and returns
 * void, so the VersionBean can reach the screen only through onGetVersionInfo.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.basecommon.entity.VersionBean;

public interface AboutContract {

    interface IView{

        /**
         * 获取版本信息回调
         * @param versionBean 版本信息
         */
        void onGetVersionInfo(VersionBean versionBean);

    }

    interface IPresenter{

        /**
         * 获取最新版本信息
         */
        void getVersionInfo();

    }

}
