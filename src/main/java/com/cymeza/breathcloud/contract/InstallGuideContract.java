/*
 * Declares the install guide contract. getProductLineList takes no input and yields
 * ResponseProductLine entries through onGetProductLineList. requestVideoList takes a
 * RequestProductLineVideo holding a product line id and a video type, and yields nested VideoInfo
 * entries through onGetVideoList. Both presenter methods return void.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestProductLineVideo;
import com.cymeza.breathcloud.entity.ResponseProductLine;
import com.cymeza.breathcloud.entity.ResponseProductLineVideo;

import java.util.List;

public interface InstallGuideContract {

    interface IView{

        /**
         * 获取产品线回调
         * @param productLineInfos 产品线列表
         */
        void onGetProductLineList(List<ResponseProductLine> productLineInfos);

        /**
         * 获取安装帮助列表回调
         * @param videoInfos 安装帮助列表
         */
        void onGetVideoList(List<ResponseProductLineVideo.VideoInfo> videoInfos);

    }

    interface IPresenter{

        /**
         * 获取产品线列表
         */
        void getProductLineList();

        /**
         * 获取安装帮助列表
         * @param requestProductLineVideo 产品线id和视频类型
         */
        void requestVideoList(RequestProductLineVideo requestProductLineVideo);

    }

}
