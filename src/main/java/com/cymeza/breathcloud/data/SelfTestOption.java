/*
 * Serializable bean holding one answer choice of the local self-test questionnaire; it has no
 * logic, and its four read-write fields stay null or 0 until set.
 */
package com.cymeza.breathcloud.data;

import java.io.Serializable;

/**
 * @Description: 描述：本地自测问卷的选项
 */
public class SelfTestOption implements Serializable {

    //选项编号 A、B、C...
    private String id;
    //选项内容
    private String optionDesc;
    //选项分值
    private int score;
    //选择该项后前进的题数（跳题）
    private int step;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOptionDesc() {
        return optionDesc;
    }

    public void setOptionDesc(String optionDesc) {
        this.optionDesc = optionDesc;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 0 when never set.
     */
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
