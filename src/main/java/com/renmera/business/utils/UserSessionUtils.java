/*
 * Gathers the signed-in user's session details from three sources: the IM token and user type in
 * SharedPreferencesManager, a CoachBean serialized through SerializableUtils, and the profile held
 * by UserInfoManager. The user type decides which source the getSelf methods read: type 1 reads
 * the coach record, any other value reads the profile. clearCoachInfo sets the type to 0 and
 * overwrites the coach record with empty fields, so the getSelf methods read the profile after it
 * runs.
 */
package com.renmera.business.utils;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.bean.CoachBean;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.SerializableUtils;

public class UserSessionUtils {

    private final static String RONGCLOUD_IM_TOKEN = "rongcloud_im_token";//token
    private final static String RONGCLOUD_IM_USER_TYPE = "rongcloud_im_user_type";//用户身份  0 学员 1 教练

    /**
     * These values are written under the user-type key; getSelfHeadImg and getSelfUserName compare
     * only against USER_TYPE_COACH.
     */
    public static final int USER_TYPE_USER = 0;//用户身份学员
    public static final int USER_TYPE_COACH = 1;//用户身份教练


    /**
     * 保存IM token
     */
    public static void setIM_Token(String imToken) {
        SharedPreferencesManager.getInstance().setString(RONGCLOUD_IM_TOKEN, imToken);
    }

    /**
     * 获取IM token
     */
    public static String getIM_Token() {
        String token = SharedPreferencesManager.getInstance().getString(RONGCLOUD_IM_TOKEN);
        return token;
    }

    /**
     * 保存IM 用户身份
     */
    public static void setUserType(int type) {
        SharedPreferencesManager.getInstance().setInteger(RONGCLOUD_IM_USER_TYPE, type);
    }

    /**
     * 获取IM 用户身份
     * 0 学员
     * 1 教练
     */
    public static int getUserType() {
        // Only a stored 1 makes the getSelf methods take the coach branch.
        int type = SharedPreferencesManager.getInstance().getInteger(RONGCLOUD_IM_USER_TYPE);
        return type;
    }

    private static final String COACH_INFO = "coach_info";// 教练信息

    /**
     * 保存教练信息
     */
    public static void setCoachInfo(CoachBean coachBean) {
        SerializableUtils.serializableOut(coachBean, COACH_INFO);
    }

    /**
     * 获取教练信息
     */
    public static CoachBean getCoachInfo() {
        return (CoachBean) SerializableUtils.serializableIn(COACH_INFO);
    }

    /**
     * 重置为学员身份，清除教练信息
     */
    public static void clearCoachInfo() {
        setUserType(USER_TYPE_USER);
        // Writes an empty CoachBean over the stored record instead of removing the key.
        setCoachInfo(new CoachBean("", ""));
    }

    /**
     * 用户id，未登录时为"0"
     */
    public static String getCoachUserId() {
        // Defaults to "0" when no profile is loaded, whereas getUserId returns an empty string in
        // the same case.
        String id = "0";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null && userInfoBean.getUserInfoDetail() != null) {
            id = userInfoBean.getUserInfoDetail().getId();
        }
        return id;
    }

    /**
     * 用户手机号
     */
    public static String getUserPhone() {
        String id = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        // Each profile getter checks both the bean and its detail and returns its default when
        // either is null; otherwise the detail's value is returned as it is.
        if (userInfoBean != null && userInfoBean.getUserInfoDetail() != null) {
            id = userInfoBean.getUserInfoDetail().getPhone();
        }
        return id;
    }


    /**
     * 用户id
     */
    public static String getUserId() {
        String id = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null && userInfoBean.getUserInfoDetail() != null) {
            id = userInfoBean.getUserInfoDetail().getId();
        }
        return id;
    }

    /**
     * 用户名
     */
    public static String getUserName() {
        String userName = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null && userInfoBean.getUserInfoDetail() != null) {
            userName = userInfoBean.getUserInfoDetail().getUser_name();
        }
        return userName;
    }

    /**
     * 头像
     */
    public static String getUserHeadImg() {
        String userHeadImg = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null && userInfoBean.getUserInfoDetail() != null) {
            userHeadImg = userInfoBean.getUserInfoDetail().getQiniu_avatar();
        }
        return userHeadImg;
    }

    /**
     * 对应自己的头像，兼容用户和教练
     */
    public static String getSelfHeadImg() {
        String userHeadImg = "";
        if (getUserType() == USER_TYPE_COACH) {
            CoachBean coachBean = UserSessionUtils.getCoachInfo();
            // A missing coach record gives the empty string. The try block returns the empty
            // string if reading the image fails.
            if (coachBean == null) {
                return userHeadImg;
            }
            try {
                userHeadImg = (UserSessionUtils.getCoachInfo()).getCoachheadImg();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            userHeadImg = UserSessionUtils.getUserHeadImg();
        }
        return userHeadImg;
    }

    /**
     * 对应自己的用户名，兼容用户和教练
     */
    public static String getSelfUserName() {
        String userName = "";
        if (getUserType() == USER_TYPE_COACH) {
            // Reads the coach record once, and has no try block, unlike getSelfHeadImg.
            CoachBean coachBean = getCoachInfo();
            if (coachBean != null) {
                userName = coachBean.getCoachName(); // 教练名字
            }
        } else {
            userName = UserSessionUtils.getUserName();
        }
        return userName;
    }

    /**
     * 用户性别
     */
    public static String getSelfSex() {
        // Always reads the profile, whatever the user type.
        String sex = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null && userInfoBean.getUserInfoDetail() != null) {
            sex = userInfoBean.getUserInfoDetail().getSex();
        }
        return sex;
    }
}
