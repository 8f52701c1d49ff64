/*
 * Wraps a QueryPhysicalPostureBean fixed at construction; only a getter is provided, so the
 * reference cannot be replaced.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class PhysicalPostureEvent implements ListItem {

    QueryPhysicalPostureBean bean;

    public QueryPhysicalPostureBean getBean() {
        return bean;
    }

    public PhysicalPostureEvent(QueryPhysicalPostureBean bean) {
        this.bean = bean;
    }
}
