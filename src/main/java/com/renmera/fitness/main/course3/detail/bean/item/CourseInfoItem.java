/*
 * List row pairing a course info label with its detail text and the store info bean. Two
 * independent flags mark whether this is the first or the last row, and each is fixed at
 * construction.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;

public class CourseInfoItem implements ListItem {
    private String courseInfoName;
    private String courseInfoDetail;
    private GroupDetailAllMessageResponse.DataBean.StoreInfoBean mStoreInfoBean;


    private boolean isFirstItem;
    private boolean isLastItem;

    /**
     * The isLast parameter fills isLastItem. The two flags are not linked, so a lone row may be
     * built with both set true.
     */
    public CourseInfoItem(String courseInfoName, String courseInfoDetail, boolean isFirstItem, boolean isLast, GroupDetailAllMessageResponse.DataBean.StoreInfoBean storeInfoBean) {
        this.courseInfoName = courseInfoName;
        this.courseInfoDetail = courseInfoDetail;
        this.isFirstItem = isFirstItem;
        this.isLastItem = isLast;
        mStoreInfoBean = storeInfoBean;
    }

    public String getCourseInfoName() {
        return courseInfoName;
    }

    public String getCourseInfoDetail() {
        return courseInfoDetail;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public GroupDetailAllMessageResponse.DataBean.StoreInfoBean getStoreInfoBean() {
        return mStoreInfoBean;
    }

    public boolean isLastItem() {
        return isLastItem;
    }
}
