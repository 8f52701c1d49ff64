package com.renmera.fitness.model.bean;

import java.io.Serializable;

/** 排队规则：标题与规则文字 */
public class QueueRuleBean implements Serializable {
    private String title;
    private String rulesStr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRulesStr() {
        return rulesStr;
    }

    public void setRulesStr(String rulesStr) {
        this.rulesStr = rulesStr;
    }
}

