/*
 * Pairs a nearby store query with its callback. requestStoreList takes a RequestOfflineStore and
 * returns void, and the view gets a list of the nested OfflineStore type through onGetStoreList.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestOfflineStore;
import com.cymeza.breathcloud.entity.ResponseOfflineStore;

import java.util.List;

public interface OfflineStoreContract {

    interface IView{

        /**
         * 获取附近商铺列表回调
         * @param offlineStores 附近商铺列表
         */
        void onGetStoreList(List<ResponseOfflineStore.OfflineStore> offlineStores);

    }

    interface IPresenter{

        /**
         * 获取附近商铺列表
         */
        void requestStoreList(RequestOfflineStore requestOfflineStore);

    }

}
