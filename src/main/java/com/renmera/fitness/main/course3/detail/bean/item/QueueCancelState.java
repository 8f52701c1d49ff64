/*
 * Pairs a system cancellation notice with the queue rule bean; the two-argument constructor sets
 * both, and there are no setters.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.QueueRuleBean;

public class QueueCancelState implements ListItem {

    /**
     * 系统取消提示
     */
    private String systemCancel;

    private QueueRuleBean queueRule;

    public QueueCancelState(String systemCancel, QueueRuleBean queueRule) {
        this.systemCancel = systemCancel;
        this.queueRule = queueRule;
    }

    public String getSystemCancel() {
        return systemCancel;
    }

    public QueueRuleBean getQueueRule() {
        return queueRule;
    }

    /**
     * The no-argument form leaves both fields null, so both getters then return null.
     */
    public QueueCancelState() {
    }
}
