/*
 * Response model that extends CommonBean and holds a list of category entries whose type is nested
 * in ScheduleListFilterBeanV2.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * 课程标签列表
 */
public class FilterFrontCateListBeanV2 extends CommonBean {

    /**
     * Stays null until setData is called, since no default list is assigned.
     */
    private List<ScheduleListFilterBeanV2.DataBean.ClassFrontCateListBean> data;

    public List<ScheduleListFilterBeanV2.DataBean.ClassFrontCateListBean> getData() {
        return data;
    }

    public void setData(List<ScheduleListFilterBeanV2.DataBean.ClassFrontCateListBean> data) {
        this.data = data;
    }
}
