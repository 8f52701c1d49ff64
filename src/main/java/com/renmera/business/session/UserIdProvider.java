/*
 * Reads the current user's id from UserInfoManager and holds two public static, non-final shop
 * manager key strings.
 */
package com.renmera.business.session;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;

public class UserIdProvider {
    public static String SHOPMANAGER_PHONE = "shopManagerPhone";
    public static String SHOPMANAGER_WECHAT = "shopManagerWeChat";

    public static  String getUserId(){
        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        if (userDetail!=null){
            return userDetail.getId();
        }
        // An empty string, not null, stands for no loaded user detail.
        return "";
    }
}
