package com.renmera.fitness.main.home6.bean.response;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 首页信息流（瀑布流）的一条帖子及其负反馈选项
 */
public class WaterFullResBean implements Serializable {

    /** The feed's answer: {"code":0,"data":{"list":[...],"noMoreDocs","nextIndex","version"}}. */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /** This page's posts. */
        private LinkedList<ListBean> list;
        /** No later page. */
        private Boolean noMoreDocs;
        /** The cursor and version the next page's request sends back. */
        private String nextIndex;
        private String version;

        public LinkedList<ListBean> getList() {
            return list;
        }

        public void setList(LinkedList<ListBean> list) {
            this.list = list;
        }

        public Boolean getNoMoreDocs() {
            return noMoreDocs;
        }

        public void setNoMoreDocs(Boolean noMoreDocs) {
            this.noMoreDocs = noMoreDocs;
        }

        public String getNextIndex() {
            return nextIndex;
        }

        public void setNextIndex(String nextIndex) {
            this.nextIndex = nextIndex;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public static class ListBean implements Serializable {
            private String docId;
            private String type;
            private String authorId;
            private String authorRole;
            private String authorName;
            private Boolean guessLike;
            private String frontType;
            private String videoDuration;
            private String imageNum;
            private String scm;
            private String requestId;
            private String transData;
            private LinkedList<FeedbackBean> feedback;

            public String getDocId() {
                return docId;
            }

            public void setDocId(String docId) {
                this.docId = docId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAuthorId() {
                return authorId;
            }

            public void setAuthorId(String authorId) {
                this.authorId = authorId;
            }

            public String getAuthorRole() {
                return authorRole;
            }

            public void setAuthorRole(String authorRole) {
                this.authorRole = authorRole;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public Boolean getGuessLike() {
                return guessLike;
            }

            public void setGuessLike(Boolean guessLike) {
                this.guessLike = guessLike;
            }

            public String getFrontType() {
                return frontType;
            }

            public void setFrontType(String frontType) {
                this.frontType = frontType;
            }

            public String getVideoDuration() {
                return videoDuration;
            }

            public void setVideoDuration(String videoDuration) {
                this.videoDuration = videoDuration;
            }

            public String getImageNum() {
                return imageNum;
            }

            public void setImageNum(String imageNum) {
                this.imageNum = imageNum;
            }

            public String getScm() {
                return scm;
            }

            public void setScm(String scm) {
                this.scm = scm;
            }

            public String getRequestId() {
                return requestId;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            public String getTransData() {
                return transData;
            }

            public void setTransData(String transData) {
                this.transData = transData;
            }

            public LinkedList<FeedbackBean> getFeedback() {
                return feedback;
            }

            public void setFeedback(LinkedList<FeedbackBean> feedback) {
                this.feedback = feedback;
            }

            /**
             * One "not interested" reason: key is sent back, value is shown.
             */
            public static class FeedbackBean implements Serializable {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                @Override
                public String toString() {
                    return key + ":" + value;
                }
            }
        }
    }
}
