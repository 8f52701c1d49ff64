/*
 * Response model whose data is a UserInfoBean.UserInfoStatus. Unlike the other user results, it
 * extends CommonResponse rather than CommonBean.
 */
package com.common.business.bean.user;

import com.common.business.bean.UserInfoBean;
import com.renmera.net.model.CommonResponse;

public class UserInfoStatusResponse extends CommonResponse {

    UserInfoBean.UserInfoStatus data;

    public UserInfoBean.UserInfoStatus getData() {
        return data;
    }

    public void setData(UserInfoBean.UserInfoStatus data) {
        this.data = data;
    }
}
