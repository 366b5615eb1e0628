/*
 * Request body for submitting daily-tip answers: a questionnaire id plus one item per answered
 * question, each pairing a question id with the chosen option id.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

/**
 * @Description: 描述：提交每日小知识答题请求参数
 */
public class RequestDailyTipsCommit {

    private String questionnaireId;  // 问卷id
    private List<QuestionItem> items;  // 所答题目

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public List<QuestionItem> getItems() {
        return items;
    }

    public void setItems(List<QuestionItem> items) {
        this.items = items;
    }

    /**
     * 所答题目及选项
     */
    public class QuestionItem {
        private String questionnaireItemId;  // 题目id
        private String shortOptionId;  // 所选选项id

        public void setQuestionnaireItemId(String questionnaireItemId) {
            this.questionnaireItemId = questionnaireItemId;
        }

        public void setShortOptionId(String shortOptionId) {
            this.shortOptionId = shortOptionId;
        }
    }
}
