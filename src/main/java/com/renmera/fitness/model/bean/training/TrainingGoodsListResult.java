package com.renmera.fitness.model.bean.training;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * The camps a search finds: one row each, with its store, coach, price and class status.
 */
public class TrainingGoodsListResult extends CommonBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements ListItem {
        private String id;
        private String name;
        private String subhead;
        private String coverImg;
        private String storeName;
        private String coachName;
        private String distance;
        private String price;
        private int openClassStatus;
        private String openClassStatusDesc;
        private String scheduleCountDesc;
        /** "1": the camp supports the smart band, "0": it does not */
        private String isSupportSmartBand;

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

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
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
}
