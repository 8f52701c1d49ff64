/*
 * Wraps a reply carrying one CourseSchedule record, the same row type that the paged course list
 * uses.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

public class SportCourseListItemResult extends CommonResponse {
    RecordWrapper data;

    public RecordWrapper getData() {
        return data;
    }

    public void setData(RecordWrapper data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing SportCourseListItemResult
     * instance.
     */
    public class RecordWrapper {
        SportCourseListDataRequestBean.ListPage.CourseSchedule record;

        public SportCourseListDataRequestBean.ListPage.CourseSchedule getRecord() {
            return record;
        }

        public void setRecord(SportCourseListDataRequestBean.ListPage.CourseSchedule record) {
            this.record = record;
        }
    }
}
