/*
 * Reads the current user's id from the shared user info manager. It returns an empty string when
 * there is no user info or no detail, so callers always get a non-null value.
 */
package com.renmera.webview.appoint;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;

public class CurrentUser {

    /**
     * 工具类，用于获取当前用户UserId
     */
    public static String getUserId() {
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = user.getUserInfoDetail();
            if (userInfoDetail != null) {
                return userInfoDetail.getId();
            }
        }
        return "";
    }


}
