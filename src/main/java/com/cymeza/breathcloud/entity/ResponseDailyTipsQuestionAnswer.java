/*
 * Holds the reviewed answers of a daily tips questionnaire as a list of QuestionAnswer items. Each
 * item has an id, a title, a score, an index, a right-or-wrong flag and an AnswerContent. The
 * AnswerContent lists the offered Option entries, the correct option, the user's own option and an
 * analysis text. Every type is Serializable, and the three inner types are non-static, so they
 * hold a reference to the enclosing object and need one to be created.
 */
package com.cymeza.breathcloud.entity;

import java.io.Serializable;
import java.util.List;

public class ResponseDailyTipsQuestionAnswer  implements Serializable {
    private List<QuestionAnswer> items;

    public List<QuestionAnswer> getItems() {
        return items;
    }

    public void setItems(List<QuestionAnswer> items) {
        this.items = items;
    }

    public class QuestionAnswer implements Serializable {
        private String id;
        private String title;
        private int itemScore;
        private int itemIndex;
        /**
         * Explicitly false, which matches the primitive default. The getter isAnswerRight and
         * setter setAnswerRight make bean tools see the property as answerRight, while the field
         * itself is named isAnswerRight.
         */
        private boolean isAnswerRight = false;
        /**
         * Null until set; callers reading content should check for null first.
         */
        private AnswerContent content;

        public boolean isAnswerRight() {
            return isAnswerRight;
        }

        public void setAnswerRight(boolean answerRight) {
            isAnswerRight = answerRight;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getItemScore() {
            return itemScore;
        }

        public void setItemScore(int itemScore) {
            this.itemScore = itemScore;
        }

        public int getItemIndex() {
            return itemIndex;
        }

        public void setItemIndex(int itemIndex) {
            this.itemIndex = itemIndex;
        }

        public AnswerContent getContent() {
            return content;
        }

        public void setContent(AnswerContent content) {
            this.content = content;
        }
    }

    /**
     * correctAnswer and myAnswer are separate Option references. Nothing here requires them to be
     * entries of options, or compares them; the isAnswerRight flag on QuestionAnswer is set
     * independently.
     */
    public class AnswerContent implements Serializable {
        private Option correctAnswer;
        private List<Option> options;
        private String answerAnalysis;
        /**
         * Null when no answer was recorded, unless the producer fills it.
         */
        private Option myAnswer;

        public Option getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(Option myAnswer) {
            this.myAnswer = myAnswer;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }

        public Option getCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(Option correctAnswer) {
            this.correctAnswer = correctAnswer;
        }

        public String getAnswerAnalysis() {
            return answerAnalysis;
        }

        public void setAnswerAnalysis(String answerAnalysis) {
            this.answerAnalysis = answerAnalysis;
        }


    }

    /**
     * One selectable answer: a heading, its content and a short option id, which is the same kind
     * of id used in ResponseDailyTipsCommited.AnswerInfo.
     */
    public class Option implements Serializable {
        private String optionHeading;
        private String optionContent;
        private String shortOptionId;

        public String getShortOptionId() {
            return shortOptionId;
        }

        public void setShortOptionId(String shortOptionId) {
            this.shortOptionId = shortOptionId;
        }

        public String getOptionHeading() {
            return optionHeading;
        }

        public void setOptionHeading(String optionHeading) {
            this.optionHeading = optionHeading;
        }

        public String getOptionContent() {
            return optionContent;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }
    }
}
