/*
 * Callbacks from a course list to its host: expand the app bar, report scrolling, load more, and
 * open a schedule; onScroll does nothing unless overridden.
 */
package com.renmera.fitness.main.course3.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 用来展开列表
 */
public interface ExpandLayoutListener {
    void expandAppBarLayout();
    //移动
    default void onScroll(int dyValue,LinearLayoutManager layoutManager) {
    }

    void onLoadMore();
    void OnEnterH5(int scheduleId, int position);

}
