package com.common.business.bean.common;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The small icon entrances of a page (the booth row): each data item holds its positions.
 */
public class SmallPicEntrance extends CommonResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /** The booth's code. */
        private String codeX;
        private List<PositionListBean> positionList;

        public String getCodeX() {
            return codeX;
        }

        public List<PositionListBean> getPositionList() {
            return positionList;
        }

        public void setPositionList(List<PositionListBean> positionList) {
            this.positionList = positionList;
        }

        /**
         * One entrance: icon, name, link, and its badge (a recommend text shown between the start
         * and end time, a red dot, reminders on given week days).
         */
        public static class PositionListBean implements Serializable {
            private String id;
            private String name;
            private String picUrl;
            private String linkUrl;
            private String codeX;
            private String storeName;
            private String isRecommend;
            private String recommendText;
            private long recommendStartTime;
            private long recommendEndTime;
            private String isRedHot;
            private Integer remindType;
            private List<String> remindTimeArray;
            private String introduce;

            /** The entrance's description text (a permission's purpose on the permission settings page). */
            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getCodeX() {
                return codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public String getRecommendText() {
                return recommendText;
            }

            public void setRecommendText(String recommendText) {
                this.recommendText = recommendText;
            }

            public long getRecommendStartTime() {
                return recommendStartTime;
            }

            public void setRecommendStartTime(long recommendStartTime) {
                this.recommendStartTime = recommendStartTime;
            }

            public long getRecommendEndTime() {
                return recommendEndTime;
            }

            public void setRecommendEndTime(long recommendEndTime) {
                this.recommendEndTime = recommendEndTime;
            }

            public String getIsRedHot() {
                return isRedHot;
            }

            public void setIsRedHot(String isRedHot) {
                this.isRedHot = isRedHot;
            }

            public Integer getRemindType() {
                return remindType;
            }

            public void setRemindType(Integer remindType) {
                this.remindType = remindType;
            }

            public List<String> getRemindTimeArray() {
                return remindTimeArray;
            }

            public void setRemindTimeArray(List<String> remindTimeArray) {
                this.remindTimeArray = remindTimeArray;
            }
        }
    }
}
