/*
 * Wraps a QueryBodyComposition, set at construction and replaceable through setBean; the getter
 * returns it unchanged, null included.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class BodyCompositionEvent implements ListItem {
    QueryBodyComposition bean;

    public QueryBodyComposition getBean() {
        return bean;
    }

    public void setBean(QueryBodyComposition bean) {
        this.bean = bean;
    }

    public BodyCompositionEvent(QueryBodyComposition bean) {
        this.bean = bean;
    }
}
