/*
 * Carries one QueryBodyComposition; the constructor stores it and setBean may replace it, with no
 * null handling and no copying.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class BodyCompositionRefreshEvent implements ListItem {
    QueryBodyComposition bean;

    public QueryBodyComposition getBean() {
        return bean;
    }

    public void setBean(QueryBodyComposition bean) {
        this.bean = bean;
    }

    public BodyCompositionRefreshEvent(QueryBodyComposition bean) {
        this.bean = bean;
    }
}
