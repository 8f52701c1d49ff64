/*
 * Holds one queue rule bean, passed to the constructor and returned unchanged by getRuleBean. The
 * field is declared after the methods but is set before any read.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.QueueRuleBean;

/**
 * 排队规则
 */
public class QueueRuleState implements ListItem {
    public QueueRuleState(QueueRuleBean ruleBean) {
        this.ruleBean = ruleBean;
    }

    public QueueRuleBean getRuleBean() {
        return ruleBean;
    }

    /**
     * 排队设置规则bean
     */
    private QueueRuleBean ruleBean;
}
