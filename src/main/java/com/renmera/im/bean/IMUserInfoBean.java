package com.renmera.im.bean;

import com.renmera.net.model.CommonBean;

/** An IM account: the user's name and avatar, and the coach's when the account is a coach's. */
public class IMUserInfoBean extends CommonBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String userId;
        private String userName;
        private String headPic;
        private String coachId;
        private String coachNickName;
        private String coachHeadImg;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getCoachId() {
            return coachId;
        }

        public String getCoachNickName() {
            return coachNickName;
        }

        public String getCoachHeadImg() {
            return coachHeadImg;
        }
    }
}
