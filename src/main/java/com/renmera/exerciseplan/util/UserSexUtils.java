/*
 * Reads the sex field of the user info held by UserInfoManager.
 */
package com.renmera.exerciseplan.util;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;

public class UserSexUtils {

    public static String getSelfSex() {
        String userSex = "";
        // Missing user info or detail leaves the empty string; otherwise the value is whatever
        // getSex returns.
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            UserInfoBean.UserInfoDetail userInfoDetail = userInfoBean.getUserInfoDetail();
            if (userInfoDetail != null) {
                userSex = userInfoDetail.getSex();
            }
        }

        return userSex;

    }


}
