/*
 * List item holding two independent booleans, isExistExperience and isExistGroupCourse, both set
 * by the constructor and read through same-named getters; with no setters, a change needs a new
 * instance.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;

public class UserResearchInfo implements ListItem {
    private boolean isExistExperience;
    private boolean isExistGroupCourse;
    public UserResearchInfo(boolean isExistExperience,boolean isExistGroupCourse) {
        this.isExistExperience=isExistExperience;
        this.isExistGroupCourse=isExistGroupCourse;
    }

    public boolean isExistExperience() {
        return isExistExperience;
    }

    public boolean isExistGroupCourse() {
        return isExistGroupCourse;
    }
}
