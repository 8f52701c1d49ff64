/*
 * Describes a circle member by role, follow state, user and coach identities, join time and
 * experience.
 */
package com.renmera.sns.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MemberBean implements Serializable {
    public String coachHeadImg;
    public int role;
    public int isFollow;
    public String headPic;
    public int coachId;
    public String userId;
    public String coachNickName;
    public int joinTime;
    public String nickName;
    public int experience;

    /**
     * Returns the coach nickname when it is set; a null or empty one falls back to nickName, which
     * may itself be null.
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(coachNickName)) {
            return coachNickName;
        }
        return nickName;
    }

    /**
     * Uses the same rule for the picture: coachHeadImg if it is non-empty, otherwise headPic.
     */
    public String getShowHeadPic() {
        if (!TextUtils.isEmpty(coachHeadImg)) {
            return coachHeadImg;
        }
        return headPic;
    }
}
