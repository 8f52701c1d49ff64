/*
 * List item whose only state is a show flag, fixed at construction and read through isShow().
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;

public class WithoutExerciseInfo implements ListItem {


    private boolean isShow;

    public WithoutExerciseInfo(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

}
