/*
 * One online self-test question with its options. The server fields are read-only. selOption on
 * the question and select on each option are the only settable parts; they record the user's
 * choice locally. An option's skip value names the question to go to next.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

/**
 * @Description: 描述：在线自测题目
 */
public class ResponseSelfTestQuestion {

    private int seq;  // 题号，从1开始
    private String name;  // 题目
    private List<Option> answerScoreList;  // 选项列表
    private Option selOption;  // 已选选项（本地使用）

    public int getSeq() {
        return seq;
    }

    public String getName() {
        return name;
    }

    public List<Option> getAnswerScoreList() {
        return answerScoreList;
    }

    public Option getSelOption() {
        return selOption;
    }

    public void setSelOption(Option selOption) {
        this.selOption = selOption;
    }

    /**
     * 选项
     */
    public static class Option {
        private String key;  // 选项标识
        private String answer;  // 选项内容
        /**
         * Refers to a seq value; for example, 5 targets the question whose seq is 5.
         */
        private Integer skip;  // 选择后跳转到的题号，null 表示下一题
        private boolean select;  // 是否选中（本地使用）

        public String getKey() {
            return key;
        }

        public String getAnswer() {
            return answer;
        }

        public Integer getSkip() {
            return skip;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
