/*
 * Declares two lookups that take no input, one for a service group and one for a health advisor.
 * Both results use ResponseQrInfo and arrive through separate view callbacks, since the presenter
 * methods return void.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.ResponseQrInfo;

public interface HelpGuideContract {

    interface IView{

        /**
         * 获取客服组
         * @param responseQrInfo 二维码信息
         */
        void onGetServiceGroup(ResponseQrInfo responseQrInfo);

        /**
         * 获取健康顾问二维码
         * @param responseQrInfo 二维码信息
         */
        void onGetHealthAdvisor(ResponseQrInfo responseQrInfo);
    }

    interface IPresenter{

        /**
         * 获取客服群接口
         */
        void requestServiceGroup();

        /**
         * 获取健康顾问接口
         */
        void requestHealthAdvisor();

    }

}
