/*
 * Holds one QueryPhysicalPostureBean passed to the constructor and returns it unchanged, with no
 * setter to swap it.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class PhysicalPostureRefreshEvent implements ListItem {

    QueryPhysicalPostureBean bean;

    public QueryPhysicalPostureBean getBean() {
        return bean;
    }

    public PhysicalPostureRefreshEvent(QueryPhysicalPostureBean bean) {
        this.bean = bean;
    }
}
