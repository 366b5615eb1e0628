/*
 * Pairs a card detail request with its callback. The presenter takes a RequestElectronicCardDetail
 * and returns void, so the ResponseElectronicCardDetail reaches the screen only through
 * onGetCardDetail on the view.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestElectronicCardDetail;
import com.cymeza.breathcloud.entity.ResponseElectronicCardDetail;

public interface ElectronicCardDetailContract {

    interface IView{

        /**
         * 获取电子健康卡详情回调
         * @param responseElectronicCardDetail 电子健康卡片详情
         */
        void onGetCardDetail(ResponseElectronicCardDetail responseElectronicCardDetail);

    }

    interface IPresenter{

        /**
         * 获取电子健康卡详情
         */
        void requestCardDetail(RequestElectronicCardDetail requestElectronicCardDetail);

    }

}
