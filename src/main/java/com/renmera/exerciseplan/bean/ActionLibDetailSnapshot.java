/*
 * Holds an index and an ActionLibDetailResultBean like ActionLibDetailEvent, but only the result
 * bean can be read back or replaced; the index is fixed by the constructor.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class ActionLibDetailSnapshot implements ListItem {
    ActionLibDetailResultBean resultBean;
    int currentIndex;

    public ActionLibDetailResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ActionLibDetailResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ActionLibDetailSnapshot(int currentIndex,final ActionLibDetailResultBean resultBean) {
        this.currentIndex=currentIndex;
        this.resultBean = resultBean;
    }
}
