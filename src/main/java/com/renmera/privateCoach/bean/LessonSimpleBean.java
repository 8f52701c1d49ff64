package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.List;

/** A lesson a coach sells, with its offers. */
public class LessonSimpleBean implements Serializable {
    private String goodsNo;
    private String name;
    private String recruitName;
    private String picture;
    private String unit;
    private String factPrice;
    private boolean buyAvailable;
    private List<AcitvityBean> activityList;

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecruitName() {
        return recruitName;
    }

    public void setRecruitName(String recruitName) {
        this.recruitName = recruitName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(String factPrice) {
        this.factPrice = factPrice;
    }

    public boolean isBuyAvailable() {
        return buyAvailable;
    }

    public void setBuyAvailable(boolean buyAvailable) {
        this.buyAvailable = buyAvailable;
    }

    public List<AcitvityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<AcitvityBean> activityList) {
        this.activityList = activityList;
    }

    /** An offer on the lesson, grouped by type. */
    public static class AcitvityBean implements Serializable {
        private String type;
        private String activityName;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }
}
