/*
 * Response model that carries one UserInfoBean in data on top of the CommonBean fields.
 */
package com.common.business.bean.user;

import com.common.business.bean.UserInfoBean;
import com.renmera.net.model.CommonBean;

public class UserInfoResult extends CommonBean {

    UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }
}
