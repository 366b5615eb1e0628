/*
 * Carries one questionnaire id for a request, through a plain getter and setter, and it stays null
 * until set.
 */
package com.cymeza.breathcloud.entity;

public class RequestDailyTipsQuestionAnswer {
    private String questionnaireId;

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }
}
