/*
 * Wraps an ActionLibDetailResultBean together with its position index as a ListItem for list
 * adapters. The constructor sets both fields, and each field has its own getter and setter, so the
 * index can be read or changed after creation.
 */
package com.renmera.privateCoach.actionpage.bean.selection;

import com.renmera.privateCoach.actionpage.bean.ActionLibDetailResultBean;

import com.renmera.commonui.utils.ListItem;

public class IndexedActionResult implements ListItem {


    int currentIndex;
    ActionLibDetailResultBean resultBean;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public ActionLibDetailResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ActionLibDetailResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public IndexedActionResult(int currentIndex, ActionLibDetailResultBean resultBean) {
        this.currentIndex = currentIndex;
        this.resultBean = resultBean;
    }
}
