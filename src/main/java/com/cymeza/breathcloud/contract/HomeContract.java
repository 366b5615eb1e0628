/*
 * Declares the home screen contract for daily tips, the current question and the feature entry
 * links. Every presenter method takes a Context and returns void, so all data comes back through
 * the three view callbacks. onGetDailyTipData delivers two lists of the same QuestionAnswer type,
 * one of questions and one of recommended medicines, together with a ResponseDailyTipsCommited for
 * the current question.
 */
package com.cymeza.breathcloud.contract;

import android.content.Context;

import com.cymeza.breathcloud.entity.RequestDailyTipsQuestionAnswer;
import com.cymeza.breathcloud.entity.ResponseCurrentQuestion;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommited;
import com.cymeza.breathcloud.entity.ResponseDailyTipsQuestionAnswer;
import com.cymeza.breathcloud.entity.ResponseHomeLink;

import java.util.List;

public interface HomeContract {

    interface IView{

        /**
         * 获取当前问题回调
         * @param currentQuestion
         */
        void onGetCurQuestion(ResponseCurrentQuestion.CurrentQuestion currentQuestion);

        /**
         * 获取首页功能入口列表回调
         * @param responseHomeLinks 功能入口
         */
        void onGetLinkList(List<ResponseHomeLink> responseHomeLinks);

        /**
         * 获取每日一学数据回调
         * @param questionAnswers 问题列表
         * @param medicineAnswers 推荐药品列表
         * @param commited        当前问题
         */
        void onGetDailyTipData(List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> questionAnswers, List<ResponseDailyTipsQuestionAnswer.QuestionAnswer> medicineAnswers, ResponseDailyTipsCommited commited);

    }

    /**
     * requestQuestionAnswer takes the request type RequestDailyTipsQuestionAnswer, while
     * requestCommited takes the response type ResponseDailyTipsQuestionAnswer, so callers pass
     * different types to these two similar methods.
     */
    interface IPresenter{

        /**
         * 获取问题列表
         */
        void requestDailyTips(Context context);

        /**
         * 提交问题和答案
         * @param commited 提交的问题
         */
        void requestQuestionAnswer(Context context,RequestDailyTipsQuestionAnswer commited);

        /**
         * 提交当前问题
         */
        void requestCommited(Context context,ResponseDailyTipsQuestionAnswer commited);

        /**
         * 获取功能入口列表
         */
        void requestLinkList(Context context);

    }

}
