/*
 * List item carrying only a visibility flag, fixed at construction and read through isShow().
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;

public class ExperienceCourseTitleInfo implements ListItem {

    private boolean isShow;

    public ExperienceCourseTitleInfo(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
