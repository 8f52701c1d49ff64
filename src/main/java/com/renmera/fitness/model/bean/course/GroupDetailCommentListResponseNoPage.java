package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * The comments of a class, all in one list (no paging).
 */
public class GroupDetailCommentListResponseNoPage extends CommonBean {
    private List<CommentBean> data;

    public List<CommentBean> getData() {
        return data;
    }

    public void setData(List<CommentBean> data) {
        this.data = data;
    }

    public static boolean isValid(GroupDetailCommentListResponseNoPage response) {
        return response != null && response.getData() != null && !response.getData().isEmpty();
    }

    /**
     * One comment: its author (isAnonymous 1 hides who), score, text, pictures and the coach's reply.
     */
    public static class CommentBean {
        private String userId;
        private String userNick;
        private String userImg;
        private int isAnonymous;
        private UserLevelBean userLevel;
        private int score;
        private String createdAt;
        private String storeName;
        private String content;
        private List<String> contentImgList;
        private String reply;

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

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public static class UserLevelBean {
            private int titleValue;

            public int getTitleValue() {
                return titleValue;
            }

            public void setTitleValue(int titleValue) {
                this.titleValue = titleValue;
            }
        }
    }
}
