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
    private long factPrice;
    private long exhibitionPrice;
    private String subTitle;
    private boolean canBuy;
    private List<String> activityLabel;
    private List<String> goodsLabel;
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

    public long getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(long factPrice) {
        this.factPrice = factPrice;
    }

    public long getExhibitionPrice() {
        return exhibitionPrice;
    }

    public void setExhibitionPrice(long exhibitionPrice) {
        this.exhibitionPrice = exhibitionPrice;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public List<String> getActivityLabel() {
        return activityLabel;
    }

    public void setActivityLabel(List<String> activityLabel) {
        this.activityLabel = activityLabel;
    }

    public List<String> getGoodsLabel() {
        return goodsLabel;
    }

    public void setGoodsLabel(List<String> goodsLabel) {
        this.goodsLabel = goodsLabel;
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
        private int type;
        private String activityName;

        public int getType() {
            return type;
        }

        public void setType(int type) {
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
