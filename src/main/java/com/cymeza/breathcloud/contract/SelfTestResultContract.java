/*
 * Pairs a recommended product request that takes no input with onGetRecommandProduct, which
 * receives a list of the nested RecommendProduct type.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.ResponseSelfTestRecommendProduct;

import java.util.List;

public interface SelfTestResultContract {

    interface IView{

        /**
         * 获取推荐药品列表回调
         * @param recommendProductList
         */
        void onGetRecommandProduct(List<ResponseSelfTestRecommendProduct.RecommendProduct> recommendProductList);

    }

    interface IPresenter{

        /**
         * 获取推荐药品列表
         */
        void requestRecommandProduct();

    }

}
