/*
 * List item pairing a ScheduleFrontResponseV2.Item with its GroupExerciseStatusV2.DataBean. Unlike
 * GroupExerciseInfo, both parts are passed to the constructor, and either one can later be swapped
 * through its setter without touching the other.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;

public class GroupExerciseInfoV2 implements ListItem {

    private GroupExerciseStatusV2.DataBean groupItemStatusBean;
    private ScheduleFrontResponseV2.Item groupItemBean;

    /**
     * Both arguments are stored as given, with no null check.
     */
    public GroupExerciseInfoV2(ScheduleFrontResponseV2.Item groupBean,GroupExerciseStatusV2.DataBean groupItemStatusBean) {
        this.groupItemBean = groupBean;
        this.groupItemStatusBean=groupItemStatusBean;
    }

    public ScheduleFrontResponseV2.Item getGroupItemBean() {
        return groupItemBean;
    }

    public void setGroupItemBean(ScheduleFrontResponseV2.Item groupItemBean) {
        this.groupItemBean = groupItemBean;
    }

    public GroupExerciseStatusV2.DataBean getGroupItemStatusBean() {
        return groupItemStatusBean;
    }

    public void setGroupItemStatusBean(GroupExerciseStatusV2.DataBean groupItemStatusBean) {
        this.groupItemStatusBean = groupItemStatusBean;
    }
}
