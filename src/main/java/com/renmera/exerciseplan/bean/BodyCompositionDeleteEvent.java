/*
 * Holds one QueryBodyComposition passed to the constructor; the setter can replace it later, and
 * null is stored without checks.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class BodyCompositionDeleteEvent implements ListItem {
    QueryBodyComposition bean;

    public QueryBodyComposition getBean() {
        return bean;
    }

    public void setBean(QueryBodyComposition bean) {
        this.bean = bean;
    }

    public BodyCompositionDeleteEvent(QueryBodyComposition bean) {
        this.bean = bean;
    }
}
