/*
 * List row holding both the button message response and the all-message response, set together by
 * the constructor. Either one may be null if the caller passes none.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;

public class MessageItem implements ListItem {
    /**
     * Holds the button message response despite the ScheduleInfoBean name; getScheduleInfoBean
     * returns it.
     */
    private GroupDetailBtnMessageResponse mScheduleInfoBean;
    private GroupDetailAllMessageResponse allMessageResponse;

    public GroupDetailAllMessageResponse getAllMessageResponse() {
        return allMessageResponse;
    }


    public MessageItem(GroupDetailBtnMessageResponse groupDetailBtnMessageResponse,GroupDetailAllMessageResponse detailAllMessageResponse) {
        this.mScheduleInfoBean = groupDetailBtnMessageResponse;
        this.allMessageResponse = detailAllMessageResponse;
    }

    public GroupDetailBtnMessageResponse getScheduleInfoBean() {
        return mScheduleInfoBean;
    }
}
