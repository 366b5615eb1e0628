/*
 * Declares a self test type lookup that takes no input. The result comes back only through
 * onGetIllType, as a list of ResponseIllType.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.ResponseIllType;

import java.util.List;

public interface OnlineSelfTestContract {

    interface IView{

        /**
         * 获取在线自测列表
         * @param responseIllTypeList 在线自测列表
         */
        void onGetIllType(List<ResponseIllType> responseIllTypeList);

    }

    interface IPresenter{

        /**
         * 获取在线自测列表
         */
        void requestIllType();

    }

}
