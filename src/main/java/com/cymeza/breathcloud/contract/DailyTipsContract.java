/*
 * Pairs a question submission with its result. requestCommit takes a RequestDailyTipsCommit and
 * returns void, so the ResponseDailyTipsCommit reaches the view only through onCommit.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestDailyTipsCommit;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommit;

public interface DailyTipsContract {

    interface IView{

        /**
         * 提交问题回调
         *
         * @param responseDailyTipsCommit
         */
        void onCommit(ResponseDailyTipsCommit responseDailyTipsCommit);

    }

    interface IPresenter{

        /**
         * 提交问题
         */
        void requestCommit(RequestDailyTipsCommit requestDailyTips);

    }

}
