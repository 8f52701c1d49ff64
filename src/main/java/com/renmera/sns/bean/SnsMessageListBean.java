package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's community messages (praises, comments, follows).
 */
public class SnsMessageListBean extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /** The message kind (1, 6, 8, 9, 10 ...), which decides its text and where a tap leads. */
        private int type;
        private String feedId;
        private String feedPic;
        private String feedContent;
        private String messageContent;
        /** Time of the message in milliseconds. */
        private long time;
        private UserInfoBean userInfo;

        public int getType() {
            return type;
        }

        public String getFeedId() {
            return feedId;
        }

        public String getFeedPic() {
            return feedPic;
        }

        public String getFeedContent() {
            return feedContent;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public long getTime() {
            return time;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }

    public static class UserInfoBean implements Serializable {
        private String id;
        private String name;
        private String pic;
        private String coachNickName;
        private String coachHeadImg;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getCoachNickName() {
            return coachNickName;
        }

        public String getCoachHeadImg() {
            return coachHeadImg;
        }
    }
}
