/*
 * Holds the daily-knowledge questionnaire response: a list of questionnaires, each reduced to its
 * id. Both classes expose getters only, so their values come from deserialization.
 */
package com.cymeza.breathcloud.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 描述：每日小知识当前问卷
 */
public class ResponseCurrentQuestion {

    private List<CurrentQuestion> dailyKnowledge;  // 问卷列表

    public List<CurrentQuestion> getDailyKnowledge() {
        return dailyKnowledge;
    }

    /**
     * 问卷
     */
    public static class CurrentQuestion implements Serializable {
        private String id;  // 问卷id

        public String getId() {
            return id;
        }
    }
}
