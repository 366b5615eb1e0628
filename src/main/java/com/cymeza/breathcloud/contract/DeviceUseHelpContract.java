/*
 * Declares a usage help lookup keyed by a product line id string. The presenter returns nothing,
 * and the view receives the nested VideoInfo entries of ResponseProductLineVideo as a list.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.ResponseProductLineVideo;

import java.util.List;

public interface DeviceUseHelpContract {

    interface IView{

        /**
         * 获取使用帮助列表回调
         * @param videoInfoList 使用帮助列表
         */
        void onGetVideoList(List<ResponseProductLineVideo.VideoInfo> videoInfoList);

    }

    interface IPresenter{

        /**
         * 获取使用帮助列表
         * @param productLineId 产品线id
         */
        void requestVideoList(String productLineId);

    }

}
