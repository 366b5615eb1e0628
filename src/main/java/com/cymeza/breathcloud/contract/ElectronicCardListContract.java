/*
 * Pairs a card list request with its callback. requestCardList takes a RequestElectronicCardList
 * and returns void, and the list of ResponseElectronicCard entries comes back through
 * onGetCardList.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestElectronicCardList;
import com.cymeza.breathcloud.entity.ResponseElectronicCard;

import java.util.List;

public interface ElectronicCardListContract {

    interface IView{

        /**
         * 获取电子健康卡列表
         * @param responseElectronicCardList 电子健康卡片列表
         */
        void onGetCardList(List<ResponseElectronicCard> responseElectronicCardList);

    }

    interface IPresenter{

        /**
         * 获取电子健康卡列表
         */
        void requestCardList(RequestElectronicCardList requestElectronicCardList);

    }

}
