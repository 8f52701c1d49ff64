/*
 * List row for one appointment rule. It keeps the rule bean, its index, whether it is the first
 * row, and an optional cancel-and-refund title.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.BuildAppointRuleBean;

public class AppointRuleItem implements ListItem {
    private BuildAppointRuleBean.DataBean.RuleBean mRuleBean;
    private boolean isFirstItem;
    private int index;
    private String cancelAndRefundTitle;

    /**
     * Leaves cancelAndRefundTitle null; use the four-argument form when a title is needed.
     */
    public AppointRuleItem(boolean isFirstItem, BuildAppointRuleBean.DataBean.RuleBean ruleBean, int index) {
        this.isFirstItem = isFirstItem;
        this.mRuleBean = ruleBean;
        this.index = index;
    }

    public AppointRuleItem(boolean isFirstItem, BuildAppointRuleBean.DataBean.RuleBean ruleBean, int index , String cancelAndRefundTitle) {
        this.isFirstItem = isFirstItem;
        this.mRuleBean = ruleBean;
        this.index = index;
        this.cancelAndRefundTitle = cancelAndRefundTitle;
    }

    /**
     * Leaves the rule bean and title null, the index 0 and isFirstItem false, so callers of the
     * getters must expect these defaults.
     */
    public AppointRuleItem() {
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public int getIndex() {
        return index;
    }

    public BuildAppointRuleBean.DataBean.RuleBean getRuleBean() {
        return mRuleBean;
    }

    public String getCancelAndRefundTitle() {
        return cancelAndRefundTitle;
    }
}
