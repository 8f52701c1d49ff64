/*
 * Wraps a single QueryBodyComposition, stored as given by the constructor and replaceable through
 * setBean; null passes through unchecked.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class BodyCompositionSaveEvent implements ListItem {
    QueryBodyComposition bean;

    public QueryBodyComposition getBean() {
        return bean;
    }

    public void setBean(QueryBodyComposition bean) {
        this.bean = bean;
    }

    public BodyCompositionSaveEvent(QueryBodyComposition bean) {
        this.bean = bean;
    }
}
