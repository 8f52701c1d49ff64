package com.renmera.privateCoach.bean;

import java.io.Serializable;

/** A gift pack bought with the lessons. */
public class AddMoneyBuysSingleBean implements Serializable {
    private int id;
    private String addGoodsName;
    private String picture;
    private String remark;
    private long price;
    private int agreeBuyLimit;
    private int disabled;
    /** local */
    /** the gift's detail picture */
    private String details;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddGoodsName() {
        return addGoodsName;
    }

    public void setAddGoodsName(String addGoodsName) {
        this.addGoodsName = addGoodsName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getAgreeBuyLimit() {
        return agreeBuyLimit;
    }

    public void setAgreeBuyLimit(int agreeBuyLimit) {
        this.agreeBuyLimit = agreeBuyLimit;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDetails() {
        return details;
    }
}
