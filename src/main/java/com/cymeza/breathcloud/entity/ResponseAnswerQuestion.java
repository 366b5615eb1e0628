/*
 * Holds the outcome of one answered question: a flag for whether the answer was right, plus two
 * float proportions. Both proportions default to 0 and nothing here ties them together or checks
 * their range.
 */
package com.cymeza.breathcloud.entity;

public class ResponseAnswerQuestion {
    private boolean answerIsRight;
    private float trueProportion;
    private float falseProportion;

    /**
     * The getter is named isAnswerIsRight, so bean-style tools see the property as answerIsRight.
     */
    public boolean isAnswerIsRight() {
        return answerIsRight;
    }

    public void setAnswerIsRight(boolean answerIsRight) {
        this.answerIsRight = answerIsRight;
    }

    public float getTrueProportion() {
        return trueProportion;
    }

    public void setTrueProportion(float trueProportion) {
        this.trueProportion = trueProportion;
    }

    public float getFalseProportion() {
        return falseProportion;
    }

    public void setFalseProportion(float falseProportion) {
        this.falseProportion = falseProportion;
    }
}
