/*
 * Serializable bean for one question of the local self-test questionnaire, holding its text, its
 * options and whether the chosen option decides which question follows.
 */
package com.cymeza.breathcloud.data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 描述：本地自测问卷的题目
 */
public class SelfTestQuestion implements Serializable {

    //题目序号，从0开始
    private int index;
    //题目内容
    private String questionDesc;
    //选项列表
    private List<SelfTestOption> options;
    //下一题是否随所选选项变化（见SelfTestOption#step）
    private boolean nextChange;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this question; null until
     * setOptions is called.
     */
    public List<SelfTestOption> getOptions() {
        return options;
    }

    public void setOptions(List<SelfTestOption> options) {
        this.options = options;
    }

    /**
     * False by default.
     */
    public boolean isNextChange() {
        return nextChange;
    }

    public void setNextChange(boolean nextChange) {
        this.nextChange = nextChange;
    }
}
