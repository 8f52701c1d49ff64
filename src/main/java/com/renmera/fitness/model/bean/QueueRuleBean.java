package com.renmera.fitness.model.bean;

/**
 * The queue rule of a course: its title and the rule text.
 */
public class QueueRuleBean {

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
