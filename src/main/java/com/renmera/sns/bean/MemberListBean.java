package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of people: a club's or an activity's members, a user's fans or follows.
 */
public class MemberListBean extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String userId;
        private String nickName;
        private String headPic;
        private String coachNickName;
        private String coachHeadImg;
        /** 1 for the club's owner. */
        private int role;
        private int sex;
        private String sign;
        /** 1 when the user follows this person, 0 when not. */
        private int isFollow;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getCoachNickName() {
            return coachNickName;
        }

        public String getCoachHeadImg() {
            return coachHeadImg;
        }

        public int getRole() {
            return role;
        }

        public int getSex() {
            return sex;
        }

        public String getSign() {
            return sign;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
