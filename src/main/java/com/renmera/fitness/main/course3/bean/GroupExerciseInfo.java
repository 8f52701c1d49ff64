/*
 * List item pairing a schedule entry from ScheduleFrontResponse with a GroupCourseStatus. Only the
 * schedule entry is set by the constructor; the status starts out null and has to be supplied
 * through its setter before anything reads it.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.commonui.utils.ListItem;

public class GroupExerciseInfo implements ListItem {

    /**
     * Null until setGroupItemStatusBean is called.
     */
    private GroupCourseStatusBean.GroupCourseStatus groupItemStatusBean;
    private ScheduleFrontResponse.DataBean groupItemBean;

    public GroupExerciseInfo(ScheduleFrontResponse.DataBean groupBean) {
        this.groupItemBean = groupBean;
    }

    public ScheduleFrontResponse.DataBean getGroupItemBean() {
        return groupItemBean;
    }

    public void setGroupItemBean(ScheduleFrontResponse.DataBean groupItemBean) {
        this.groupItemBean = groupItemBean;
    }

    public GroupCourseStatusBean.GroupCourseStatus getGroupItemStatusBean() {
        return groupItemStatusBean;
    }

    public void setGroupItemStatusBean(GroupCourseStatusBean.GroupCourseStatus groupItemStatusBean) {
        this.groupItemStatusBean = groupItemStatusBean;
    }
}
