package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 课程评价列表（不带分页信息） */
public class GroupDetailCommentListResponseNoPage extends CommonResponse {
    private List<CommentBean> data;
    
    /** A response that carries a list of comments. */
    public static boolean isValid(GroupDetailCommentListResponseNoPage response) {
        return response != null && response.getData() != null;
    }
    public static class CommentBean implements Serializable {
        private String userId;
        private String userNick;
        private String userImg;
        /** 1 匿名评价 */
        private int isAnonymous;
        private UserLevelBean userLevel;
        private int score;
        private String content;
        private List<String> contentImgList;
        private String createdAt;
        private String storeName;
        private String reply;
        public static class UserLevelBean implements Serializable {
            private int titleValue;

            public int getTitleValue() {
                return titleValue;
            }

            public void setTitleValue(int titleValue) {
                this.titleValue = titleValue;
            }
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public void setIsAnonymous(int isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        public UserLevelBean getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(UserLevelBean userLevel) {
            this.userLevel = userLevel;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getContentImgList() {
            return contentImgList;
        }

        public void setContentImgList(List<String> contentImgList) {
            this.contentImgList = contentImgList;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }
    }

    public List<CommentBean> getData() {
        return data;
    }

    public void setData(List<CommentBean> data) {
        this.data = data;
    }
}

