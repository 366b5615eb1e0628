/*
 * Declares the self test question flow. requestQuestionList takes a description string and returns
 * void, and the questions come back through onGetQuestionList. commitTest sends the chosen answers
 * and reports its outcome through onCommit.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestSelfTestCommitAnswer;
import com.cymeza.breathcloud.entity.ResponseSelfTestCommit;
import com.cymeza.breathcloud.entity.ResponseSelfTestQuestion;

import java.util.List;

public interface SelfTestQuestionContract {

    interface IView{

        /**
         * 获取自测问题
         * @param responseSelfTestQuestionList 问题列表
         */
        void onGetQuestionList(List<ResponseSelfTestQuestion> responseSelfTestQuestionList);
        /**
         * 提交回调
         */
        void onCommit(ResponseSelfTestCommit responseSelfTestCommit);

    }

    /**
     * commitTest also takes a question list of the same element type that onGetQuestionList
     * delivers.
     */
    interface IPresenter{

        /**
         * 获取自测问题
         */
        void requestQuestionList(String description);

        /**
         * 提交问题的答案
         * @param commitAnswer 选中的答案
         */
        void commitTest(RequestSelfTestCommitAnswer commitAnswer,List<ResponseSelfTestQuestion> questionList);

    }

}
