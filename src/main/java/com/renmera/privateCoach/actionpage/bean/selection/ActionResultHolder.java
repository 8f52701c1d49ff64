/*
 * Pairs an ActionLibDetailResultBean with an index so it can sit in a ListItem-based list. The
 * constructor sets both values; only the result bean has a getter and setter.
 */
package com.renmera.privateCoach.actionpage.bean.selection;

import com.renmera.privateCoach.actionpage.bean.ActionLibDetailResultBean;

import com.renmera.commonui.utils.ListItem;

public class ActionResultHolder implements ListItem {


    int currentIndex;
    ActionLibDetailResultBean resultBean;

    public ActionLibDetailResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ActionLibDetailResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ActionResultHolder(int currentIndex, ActionLibDetailResultBean resultBean) {
        this.currentIndex = currentIndex;
        this.resultBean = resultBean;
    }
}
