/*
 * List row wrapping the data bean of the all-message response. Despite its ScheduleInfoBean name,
 * getScheduleInfoBean returns that whole data bean.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;

public class ScheduleItem implements ListItem {
    private GroupDetailAllMessageResponse.DataBean mScheduleInfoBean;

    public ScheduleItem(GroupDetailAllMessageResponse.DataBean messageBean) {
        this.mScheduleInfoBean = messageBean;
    }

    public GroupDetailAllMessageResponse.DataBean getScheduleInfoBean() {
        return mScheduleInfoBean;
    }
}
