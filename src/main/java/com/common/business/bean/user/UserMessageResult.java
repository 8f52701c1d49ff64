/*
 * Response model that places a UserInfoBean.UserInfoDetail one level down, inside a
 * UserMessageData object held in data.
 */
package com.common.business.bean.user;

import com.common.business.bean.UserInfoBean;
import com.renmera.net.model.CommonBean;

public class UserMessageResult extends CommonBean {

    UserMessageData data;

    public UserMessageData getData() {
        return data;
    }

    public void setData(UserMessageData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance is tied to an enclosing UserMessageResult. user_info
     * is null until set.
     */
    public class UserMessageData {

        public UserInfoBean.UserInfoDetail getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean.UserInfoDetail user_info) {
            this.user_info = user_info;
        }

        UserInfoBean.UserInfoDetail user_info;
    }
}
