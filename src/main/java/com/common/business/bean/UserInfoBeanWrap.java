/*
 * Pairs a UserInfoBean with a changeUserDetail flag, which is false unless the two-argument
 * constructor sets it. Both fields are public and mutable.
 */
package com.common.business.bean;

public class UserInfoBeanWrap {

    public boolean changeUserDetail = false;
    public UserInfoBean userInfoBean;

    public UserInfoBeanWrap(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public UserInfoBeanWrap(UserInfoBean userInfoBean, boolean changeUserDetail) {
        this.userInfoBean = userInfoBean;
        this.changeUserDetail = changeUserDetail;
    }

}
