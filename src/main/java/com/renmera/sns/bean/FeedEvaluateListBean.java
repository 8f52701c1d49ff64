package com.renmera.sns.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the comments (replies) of a picture-and-text feed.
 */
public class FeedEvaluateListBean extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment. The detail screen adds one with id "-1000" as the "no comments yet" row.
     */
    public static class DataBean implements ListItem, Serializable {
        private String id;
        private String content;
        /** Time of the reply in milliseconds. */
        private long replyTime;
        private int praiseNum;
        /** 1 when the user has praised the comment. */
        private int isPraise;
        private UserBean replier;
        /** The person the comment answers; null for a comment on the feed itself. */
        private UserBean replyTo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public UserBean getReplier() {
            return replier;
        }

        public UserBean getReplyTo() {
            return replyTo;
        }
    }

    public static class UserBean implements Serializable {
        private String id;
        private String name;
        private String pic;
        private String coachNickName;
        private String coachHeadImg;
        /** The user's level, shown on the portrait. */
        private int titleValue;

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

        public int getTitleValue() {
            return titleValue;
        }
    }
}
