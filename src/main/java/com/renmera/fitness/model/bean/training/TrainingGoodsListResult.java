package com.renmera.fitness.model.bean.training;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 训练营商品列表（queryCampInfo），一页 */
public class TrainingGoodsListResult extends CommonResponse {
    private List<DataBean> data;
    /** 一个训练营：openClassStatus 为开课状态，isSupportSmartBand 为 "1"/"0" */
    public static class DataBean implements ListItem, Serializable {
        private int id;
        private String name;
        private String subhead;
        private String coverImg;
        private String coachName;
        private String storeName;
        private String distance;
        private String price;
        private int openClassStatus;
        private String openClassStatusDesc;
        private String scheduleCountDesc;
        private String isSupportSmartBand;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubhead() {
            return subhead;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getOpenClassStatus() {
            return openClassStatus;
        }

        public void setOpenClassStatus(int openClassStatus) {
            this.openClassStatus = openClassStatus;
        }

        public String getOpenClassStatusDesc() {
            return openClassStatusDesc;
        }

        public void setOpenClassStatusDesc(String openClassStatusDesc) {
            this.openClassStatusDesc = openClassStatusDesc;
        }

        public String getScheduleCountDesc() {
            return scheduleCountDesc;
        }

        public void setScheduleCountDesc(String scheduleCountDesc) {
            this.scheduleCountDesc = scheduleCountDesc;
        }

        public String getIsSupportSmartBand() {
            return isSupportSmartBand;
        }

        public void setIsSupportSmartBand(String isSupportSmartBand) {
            this.isSupportSmartBand = isSupportSmartBand;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}

