/*
 * Same host callbacks as ExpandLayoutListener, but every method must be implemented, and opening a
 * schedule also passes that schedule's group-course status.
 */
package com.renmera.fitness.main.course3.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renmera.business.groupcourse.GroupCourseStatusBean;

/**
 * 用来展开列表
 */
public interface NeedExpandLayoutListener {
    void expandAppBarLayout();

    //移动
    void onScroll(int dyValue, LinearLayoutManager layoutManager);

    void onLoadMore();

    void OnEnterH5(int schedule_id, int position, GroupCourseStatusBean.GroupCourseStatus status);

}
