/*
 * Wraps a user-info detail object supplied at construction so it can be handled as a list item;
 * the getter and setter only read and replace the stored reference.
 */
package com.renmera.fitness.main.physique3.bean;

import com.common.business.bean.UserInfoBean;
import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

public class PhysiqueMainPersondetailBean extends CommonBean implements ListItem{

    private UserInfoBean.UserInfoDetail detail;

    public PhysiqueMainPersondetailBean(UserInfoBean.UserInfoDetail detail) {
        this.detail = detail;
    }

    public UserInfoBean.UserInfoDetail getDetail() {
        return detail;
    }

    public void setDetail(UserInfoBean.UserInfoDetail detail) {
        this.detail = detail;
    }
}
