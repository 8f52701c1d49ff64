/*
 * Carries one ExercisePlanResultBean, stored by the constructor and swappable through the setter;
 * the getter returns the same reference.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class ExercisePlanResultEvent implements ListItem {
    ExercisePlanResultBean resultBean;

    public ExercisePlanResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ExercisePlanResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ExercisePlanResultEvent(final ExercisePlanResultBean resultBean) {
        this.resultBean = resultBean;
    }

}
