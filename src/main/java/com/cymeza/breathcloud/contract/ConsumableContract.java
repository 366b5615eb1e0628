/*
 * Declares the consumables screen contract. requestConsumableList takes a RequestConsumable, and
 * the list of ResponseConsumableDevice comes back through onGetList. requestRefreshTime takes its
 * own request type, and onRefresh passes no value back to the view.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestConsumable;
import com.cymeza.breathcloud.entity.RequestConsumableRefreshTime;
import com.cymeza.breathcloud.entity.ResponseConsumableDevice;

import java.util.List;

public interface ConsumableContract {

    interface IView{

        /**
         * 获取耗材列表回调
         * @param requestConsumableList 耗材设备列表
         */
        void onGetList(List<ResponseConsumableDevice> requestConsumableList);

        /**
         * 刷新时间回调
         */
        void onRefresh();

    }

    interface IPresenter{

        /**
         * 获取耗材列表
         */
        void requestConsumableList(RequestConsumable requestConsumableList);

        /**
         * 刷新时间
         */
        void requestRefreshTime(RequestConsumableRefreshTime requestConsumableRefreshTime);

    }

}
