/*
 * List row that wraps the appointment tips bean in a public final field, fixed when the item is
 * built.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;

public class AppointTipsItem implements ListItem {

    public final GroupDetailAllMessageResponse.DataBean.AppointTipsBean appointTips;

    public AppointTipsItem(GroupDetailAllMessageResponse.DataBean.AppointTipsBean appointTips) {
        this.appointTips = appointTips;
    }
}
