/*
 * List row wrapping the coach info beans. The list is stored and returned by reference, so edits
 * made elsewhere show up here.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;

import java.util.List;

public class CoachListItem implements ListItem {
    private List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> mCoachInfoBeans;

    public CoachListItem(List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> coachInfoBeans) {
        mCoachInfoBeans = coachInfoBeans;

    }

    public List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> getCoachInfoBeans() {
        return mCoachInfoBeans;
    }
}
