/*
 * Holds the result of committing daily tips answers: a score kept as text, ranking figures, a
 * correct count, a finished flag, and per-question tallies of chosen options. Each
 * QuestionAnswerInfo groups a list of OptionAnswerInfo under one questionnaire item id. Each
 * option entry carries a count, its content, a short option id and a percent, also kept as text.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

public class ResponseDailyTipsCommit {
    private String scores;
    /**
     * Boxed, so it reads null until set, but the setter takes a primitive int, so once set it
     * cannot be put back to null through it.
     */
    private Integer rankingChange;
    private int correctCount;
    private boolean finished;

    private int currentRanking;
    /**
     * Null until set; holds one entry per questionnaire item.
     */
    private List<QuestionAnswerInfo> answerCountList;

    public List<QuestionAnswerInfo> getAnswerCountList() {
        return answerCountList;
    }

    public void setAnswerCountList(List<QuestionAnswerInfo> answerCountList) {
        this.answerCountList = answerCountList;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    /**
     * Returns null if setRankingChange was never called; unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getRankingChange() {
        return rankingChange;
    }

    public void setRankingChange(int rankingChange) {
        this.rankingChange = rankingChange;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getCurrentRanking() {
        return currentRanking;
    }

    public void setCurrentRanking(int currentRanking) {
        this.currentRanking = currentRanking;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Non-static inner class, so creating one from outside needs an enclosing instance, as in
     * outer.new QuestionAnswerInfo().
     */
    public class QuestionAnswerInfo {
        private String dailyKnowledgeQuestionnaireItemId;
        private List<OptionAnswerInfo> optionCounts;

        public String getDailyKnowledgeQuestionnaireItemId() {
            return dailyKnowledgeQuestionnaireItemId;
        }

        public void setDailyKnowledgeQuestionnaireItemId(String dailyKnowledgeQuestionnaireItemId) {
            this.dailyKnowledgeQuestionnaireItemId = dailyKnowledgeQuestionnaireItemId;
        }

        public List<OptionAnswerInfo> getOptionCounts() {
            return optionCounts;
        }

        public void setOptionCounts(List<OptionAnswerInfo> optionCounts) {
            this.optionCounts = optionCounts;
        }
    }

    /**
     * Also a non-static inner class, so it carries a hidden reference to its enclosing
     * ResponseDailyTipsCommit.
     */
    public class OptionAnswerInfo {
        private int count;
        private String optionContent;
        private String shortOptionId;


        /**
         * Set as preformatted text, and this class never derives it from count, so the two values
         * can disagree.
         */
        private String percent;

        public String getShortOptionId() {
            return shortOptionId;
        }

        public void setShortOptionId(String shortOptionId) {
            this.shortOptionId = shortOptionId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getOptionContent() {
            return optionContent;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }
    }
}
