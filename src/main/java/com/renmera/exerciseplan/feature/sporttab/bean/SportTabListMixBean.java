/*
 * Pairs a CalenderUnitResultBean with a SportCourseListDataRequestBean in one Serializable object,
 * so both travel as a single value; each field stays null until its setter runs.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import java.io.Serializable;

/**
 * Java serialization of this object succeeds only if each non-null field's class is itself
 * Serializable.
 */
public class SportTabListMixBean implements Serializable {

    private CalenderUnitResultBean calenderUnitResultBean;
    private SportCourseListDataRequestBean sportCourseListDataRequestBean;

    public CalenderUnitResultBean getCalenderUnitResultBean() {
        return calenderUnitResultBean;
    }

    public void setCalenderUnitResultBean(CalenderUnitResultBean calenderUnitResultBean) {
        this.calenderUnitResultBean = calenderUnitResultBean;
    }

    public SportCourseListDataRequestBean getSportCourseListDataRequestBean() {
        return sportCourseListDataRequestBean;
    }

    public void setSportCourseListDataRequestBean(SportCourseListDataRequestBean sportCourseListDataRequestBean) {
        this.sportCourseListDataRequestBean = sportCourseListDataRequestBean;
    }
}
