/*
 * Holds a QueryBodyComposition given to the constructor; getBean returns that same reference until
 * setBean swaps it for another.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class BodyCompositionLoadEvent implements ListItem {
    QueryBodyComposition bean;

    public QueryBodyComposition getBean() {
        return bean;
    }

    public void setBean(QueryBodyComposition bean) {
        this.bean = bean;
    }

    public BodyCompositionLoadEvent(final QueryBodyComposition bean) {
        this.bean = bean;
    }
}
