/*
 * Pairs the full group-course detail response with the button message response for one detail row;
 * both are set once in the constructor and only read through getters.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;

/**
 * 详情信息bean
 */
public class DetailInfoState implements ListItem {

    private GroupDetailAllMessageResponse detailInfo;
    /**
     * Although named as schedule info, this holds the button message response. Either field may be
     * null, since the constructor stores its arguments without checks.
     */
    private GroupDetailBtnMessageResponse scheduleInfoBean;

    public GroupDetailAllMessageResponse getDetailInfo() {
        return detailInfo;
    }

    public GroupDetailBtnMessageResponse getScheduleInfoBean() {
        return scheduleInfoBean;
    }

    public DetailInfoState(GroupDetailAllMessageResponse detailInfo, GroupDetailBtnMessageResponse scheduleInfoBean) {
        this.detailInfo = detailInfo;
        this.scheduleInfoBean = scheduleInfoBean;
    }
}
