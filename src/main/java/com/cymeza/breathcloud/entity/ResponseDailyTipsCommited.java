/*
 * Holds a committed daily tips questionnaire: a finish flag, the questionnaire id, the chosen
 * option for each item, correct counts for the day and the week, and ranking figures. The class is
 * Serializable, and so is its inner AnswerInfo, which pairs a questionnaire item id with a short
 * option id.
 */
package com.cymeza.breathcloud.entity;

import java.io.Serializable;
import java.util.List;

public class ResponseDailyTipsCommited implements Serializable {

    private boolean finish;
    private String questionnaireId;
    private List<AnswerInfo> items;
    private int correctCountInWeek;
    private int correctCountInDay;
    private int currentRanking;
    /**
     * Boxed, so it is null until set, and this setter, unlike its int counterpart in
     * ResponseDailyTipsCommit, accepts null.
     */
    private Integer rankingChange;

    /**
     * Callers unboxing this into an int get a NullPointerException while the field is unset.
     */
    public Integer getRankingChange() {
        return  this.rankingChange;
    }

    public void setRankingChange(Integer rankingChange) {
        this.rankingChange = rankingChange;
    }



    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public int getCorrectCountInWeek() {
        return correctCountInWeek;
    }

    public void setCorrectCountInWeek(int correctCountInWeek) {
        this.correctCountInWeek = correctCountInWeek;
    }

    public int getCorrectCountInDay() {
        return correctCountInDay;
    }

    public void setCorrectCountInDay(int correctCountInDay) {
        this.correctCountInDay = correctCountInDay;
    }

    public int getCurrentRanking() {
        return currentRanking;
    }

    public void setCurrentRanking(int currentRanking) {
        this.currentRanking = currentRanking;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public List<AnswerInfo> getItems() {
        return items;
    }

    public void setItems(List<AnswerInfo> items) {
        this.items = items;
    }

    /**
     * A non-static inner class holds an implicit reference to its enclosing instance, so Java
     * serialization of an AnswerInfo also writes the outer object. This works only because the
     * outer class is Serializable too.
     */
    public class AnswerInfo implements Serializable {
        private String questionnaireItemId;

        private String shortOptionId;

        public String getQuestionnaireItemId() {
            return questionnaireItemId;
        }

        public void setQuestionnaireItemId(String questionnaireItemId) {
            this.questionnaireItemId = questionnaireItemId;
        }

        public String getShortOptionId() {
            return shortOptionId;
        }

        public void setShortOptionId(String shortOptionId) {
            this.shortOptionId = shortOptionId;
        }
    }

}
