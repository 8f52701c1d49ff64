package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.List;

/** Students' appraisals of coaches near a store. code is a string here ("8" marks a failed request locally). */
public class CoachStudentAppraiseResponse implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<AppraiseListBean> appraiseList;
        /** page of all appraisals */
        private String route;
        /** local: the store asked for */
        private String storeId;
        /** local */
        private String storeName;
        /** local: the page showing the list, for the click log */
        private String pageName;

        public List<AppraiseListBean> getAppraiseList() {
            return appraiseList;
        }

        public void setAppraiseList(List<AppraiseListBean> appraiseList) {
            this.appraiseList = appraiseList;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public static class AppraiseListBean implements Serializable {
            private String userNickname;
            private String content;
            private List<String> imageList;
            private List<String> tagList;
            private String coachId;
            private String coachNickname;
            private String coachAvatar;
            private String recommendInfo;
            private String route;

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getImageList() {
                return imageList;
            }

            public void setImageList(List<String> imageList) {
                this.imageList = imageList;
            }

            public List<String> getTagList() {
                return tagList;
            }

            public void setTagList(List<String> tagList) {
                this.tagList = tagList;
            }

            public String getCoachId() {
                return coachId;
            }

            public void setCoachId(String coachId) {
                this.coachId = coachId;
            }

            public String getCoachNickname() {
                return coachNickname;
            }

            public void setCoachNickname(String coachNickname) {
                this.coachNickname = coachNickname;
            }

            public String getCoachAvatar() {
                return coachAvatar;
            }

            public void setCoachAvatar(String coachAvatar) {
                this.coachAvatar = coachAvatar;
            }

            public String getRecommendInfo() {
                return recommendInfo;
            }

            public void setRecommendInfo(String recommendInfo) {
                this.recommendInfo = recommendInfo;
            }

            public String getRoute() {
                return route;
            }

            public void setRoute(String route) {
                this.route = route;
            }
        }
    }
}
