/*
 * Wraps an ExercisePlanResultBean given at construction; setResultBean may replace it, and no null
 * check or copy is made.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class ExercisePlanRefreshEvent implements ListItem {
    ExercisePlanResultBean resultBean;

    public ExercisePlanResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ExercisePlanResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ExercisePlanRefreshEvent(final ExercisePlanResultBean resultBean) {
        this.resultBean = resultBean;
    }
}
