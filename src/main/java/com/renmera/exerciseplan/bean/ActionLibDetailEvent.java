/*
 * Mutable holder pairing an index with an ActionLibDetailResultBean. The constructor sets both,
 * and the setters can replace either later without null checks or copying.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class ActionLibDetailEvent implements ListItem {



    /**
     * Plain int, so it is 0 unless the constructor or setter supplies another value; no range
     * check is made against the result bean's contents.
     */
    int currentIndex;
    ActionLibDetailResultBean resultBean;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(final int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public ActionLibDetailResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ActionLibDetailResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ActionLibDetailEvent(int currentIndex,final ActionLibDetailResultBean resultBean) {
        this.currentIndex=currentIndex;
        this.resultBean = resultBean;
    }
}
