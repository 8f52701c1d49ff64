/*
 * Wraps the course introduction text as a list row; the text is set once in the constructor and
 * only read afterwards.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;

public class CourseIntroItem implements ListItem {
    private String courseIntroduce;

    public CourseIntroItem(String courseIntroduce) {
        this.courseIntroduce = courseIntroduce;
    }

    public String getCourseIntroduce() {
        return courseIntroduce;
    }
}
