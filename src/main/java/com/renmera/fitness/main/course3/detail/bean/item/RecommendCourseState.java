/*
 * Bundles one recommended course item with the favourite-click listener from the title delegate,
 * so that whoever renders the row can reach both. Unlike most rows in this package, both values
 * can be replaced later through setters.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRecommendCourseDelegateTitle;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;

/**
 * 推荐课程资源bean
 */
public class RecommendCourseState implements ListItem {

    private RecommendCourseBean.CourseItem courseItem;
    private AppointRecommendCourseDelegateTitle.FavClickListener listener;

    public RecommendCourseState(RecommendCourseBean.CourseItem courseItem, AppointRecommendCourseDelegateTitle.FavClickListener listener) {
        this.courseItem = courseItem;
        this.listener = listener;
    }

    public RecommendCourseBean.CourseItem getCourseItem() {
        return courseItem;
    }

    /**
     * Setters change this row object in place, so any holder of the same object sees the new item
     * or listener.
     */
    public void setCourseItem(RecommendCourseBean.CourseItem courseItem) {
        this.courseItem = courseItem;
    }

    public AppointRecommendCourseDelegateTitle.FavClickListener getListener() {
        return listener;
    }

    public void setListener(AppointRecommendCourseDelegateTitle.FavClickListener listener) {
        this.listener = listener;
    }
}
