/*
 * Stores the IM identity in SharedPreferences: the RongCloud user id, the token and whether the
 * user acts as a plain user or as a coach. Coach details are kept as a CoachBean serialized
 * through SerializableUtils. getSelfHeadImg and getSelfUserName choose between the two sources: in
 * coach mode they read the saved CoachBean, otherwise the logged-in user's detail from
 * UserInfoManager. The user getters follow one pattern, going from user to detail and falling back
 * to a default when either is null.
 */
package com.renmera.im.utils;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.im.bean.CoachBean;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.SerializableUtils;

public class IMSettings {

    //用户类型 0 代表用户， 1 代表教练
    public final static int USER_TYPE_USER = 0;
    public final static int USER_TYPE_COACH = 1;

    /**
     * These are the persisted keys; renaming one leaves data already stored under the old key
     * unreadable by these methods.
     */
    private final static String RONGCLOUD_IM_USER_ID = "rongcloud_im_user_id";
    private final static String RONGCLOUD_IM_TOKEN = "rongcloud_im_token";
    private final static String RONGCLOUD_IM_USER_TYPE = "rongcloud_im_user_type";
    private final static String COACH_INFO = "coach_info";

    /**
     * IMHelper writes this after a token reply with data arrives, and logoutIM sets it to an empty
     * string.
     */
    public static void setIM_Token(String im_token) {
        SharedPreferencesManager.getInstance().setString(RONGCLOUD_IM_TOKEN, im_token);
    }

    public static String getIM_Token() {
        return SharedPreferencesManager.getInstance().getString(RONGCLOUD_IM_TOKEN);
    }

    /**
     * 保存用户类型
     *
     * @param userType
     */
    public static void setUserType(int userType) {
        SharedPreferencesManager.getInstance().setInteger(RONGCLOUD_IM_USER_TYPE, userType);
    }

    /**
     * 获取当前用户身份
     *
     * @return 0：用户，1：教练
     */
    public static int getUserType() {
        return SharedPreferencesManager.getInstance().getInteger(RONGCLOUD_IM_USER_TYPE);
    }

    /**
     * 设置教练信息
     *
     * @param coachBean
     */
    public static void setCoachInfo(CoachBean coachBean) {
        // Stored under the name COACH_INFO; getCoachInfo casts the object read back to CoachBean,
        // so only a CoachBean should be written here.
        SerializableUtils.serializableOut(coachBean, COACH_INFO);
    }

    public static void setRongCloudId(String id) {
        SharedPreferencesManager.getInstance().setString(RONGCLOUD_IM_USER_ID, id);
    }

    public static String getRongCloudId() {
        return SharedPreferencesManager.getInstance().getString(RONGCLOUD_IM_USER_ID);
    }

    /**
     * @return 教练信息
     */
    public static CoachBean getCoachInfo() {
        // A null result is returned unchanged, and getSelfHeadImg and getSelfUserName check for it
        // before dereferencing.
        CoachBean coachBean = (CoachBean) SerializableUtils.serializableIn(COACH_INFO);
        return coachBean;
    }

    /**
     * Switches to user mode and overwrites the stored coach with a CoachBean built from two empty
     * strings instead of deleting it, so later reads get that bean rather than null.
     */
    public static void clearCoachInfo() {
        setUserType(USER_TYPE_USER);
        setCoachInfo(new CoachBean("", ""));
    }

    /* ---------------获取用户信息--------------- */
    public static String getCoachUserId() {
        // Returns the same detail id as getUserId but falls back to "0" instead of "", so passing
        // the fallback to IMHelper.isCoach gives false.
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            UserInfoBean.UserInfoDetail detailInfo = user.getUserInfoDetail();
            if (detailInfo != null) {
                return detailInfo.getId();
            }
        }
        return "0";
    }

    public static String getUserPhone() {
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            UserInfoBean.UserInfoDetail detailInfo = user.getUserInfoDetail();
            if (detailInfo != null) {
                return detailInfo.getPhone();
            }
        }
        return "";
    }

    public static String getUserId() {
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            UserInfoBean.UserInfoDetail detailInfo = user.getUserInfoDetail();
            if (detailInfo != null) {
                return detailInfo.getId();
            }
        }
        return "";
    }

    public static String getUserName() {
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            UserInfoBean.UserInfoDetail detailInfo = user.getUserInfoDetail();
            if (detailInfo != null) {
                return detailInfo.getUser_name();
            }
        }
        return "";
    }

    public static String getUserHeadImg() {
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            UserInfoBean.UserInfoDetail detailInfo = user.getUserInfoDetail();
            if (detailInfo != null) {
                return detailInfo.getQiniu_avatar();
            }
        }
        return "";
    }

    public static String getSelfHeadImg() {
        // Any stored type other than USER_TYPE_COACH uses the logged-in user's avatar; in coach
        // mode a missing coach record gives an empty string.
        int type = getUserType();
        if (type == USER_TYPE_COACH) {
            if (getCoachInfo() == null) {
                return "";
            }
            return getCoachInfo().getCoachheadImg();
        } else {
            return getUserHeadImg();
        }
    }

    public static String getSelfUserName() {
        // Uses the same choice as getSelfHeadImg: the coach name in coach mode, otherwise the
        // logged-in user's name.
        int type = getUserType();
        if (type == USER_TYPE_COACH) {
            if (getCoachInfo() == null) {
                return "";
            }
            return getCoachInfo().getCoachName();
        } else {
            return getUserName();
        }
    }

    public static String getSelfSex() {
        // Always reads the logged-in user's detail, whatever the coach mode.
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            UserInfoBean.UserInfoDetail detailInfo = user.getUserInfoDetail();
            if (detailInfo != null) {
                return detailInfo.getSex();
            }
        }
        return "";
    }
}
