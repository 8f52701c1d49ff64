/*
 * Holds an order request in the same shape as PlaceOrderBean, without the channel, startDate and
 * userDiscardId fields, as a mutable serializable object filled through setters. Callers build the
 * nested ExtraBean, GoodsEntitiesBean and AddMoneyBuyParamsBean objects, attach them and pass the
 * whole object on, and nothing is validated, copied or computed. Unset numbers read as 0 and unset
 * references as null. The nested classes here are separate types from the ones with the same names
 * in PlaceOrderBean, so converting one request into the other means copying field by field.
 */
package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.List;

public class PlaceOrderNoDateBean implements Serializable {

    private String token;
    private int bizType;
    private int cityId;
    private int coachId;
    private int sourceType;
    private int storeAreaId;
    private ExtraBean extra;//私教课下单信息
    /**
     * Lists are stored by reference, not copied, so the getter hands back the caller's own list,
     * and null stays null.
     */
    private List<String> couponId;
    private List<String> activityNo; // 活动id
    private List<GoodsEntitiesBean> goodsEntities;
    /**
     * Null unless set; when present, it must come from the two-argument constructor below.
     */
    private AddMoneyBuyParamsBean addMoneyBuyParams;
    /**
     * Plain int stored as given, 0 by default; no allowed values are enforced here.
     */
    private int payByStages;

    public AddMoneyBuyParamsBean getAddMoneyBuyParams() {
        return addMoneyBuyParams;
    }

    public void setAddMoneyBuyParams(AddMoneyBuyParamsBean addMoneyBuyParams) {
        this.addMoneyBuyParams = addMoneyBuyParams;
    }

    public int getPayByStages() {
        return payByStages;
    }

    public void setPayByStages(int payByStages) {
        this.payByStages = payByStages;
    }



    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCoachId() {
        return coachId;
    }

    public void setCoachId(int coachId) {
        this.coachId = coachId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getStoreAreaId() {
        return storeAreaId;
    }

    public void setStoreAreaId(int storeAreaId) {
        this.storeAreaId = storeAreaId;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public List<String> getCouponId() {
        return couponId;
    }

    public void setCouponId(List<String> couponId) {
        this.couponId = couponId;
    }

    public List<String> getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(List<String> activityNo) {
        this.activityNo = activityNo;
    }

    public List<GoodsEntitiesBean> getGoodsEntities() {
        return goodsEntities;
    }

    public void setGoodsEntities(List<GoodsEntitiesBean> goodsEntities) {
        this.goodsEntities = goodsEntities;
    }

    /**
     * Carries the same five values as PlaceOrderBean.ExtraBean but is a distinct class, so an
     * instance of one cannot be assigned to the other request's extra field.
     */
    public static class ExtraBean implements Serializable {

        private String expectLess;
        private String expectSex;
        private String expectTime;
        private int expectAreaId;
        private String remark;

        public String getExpectLess() {
            return expectLess;
        }

        public void setExpectLess(String expectLess) {
            this.expectLess = expectLess;
        }


        public String getExpectSex() {
            return expectSex;
        }

        public void setExpectSex(String expectSex) {
            this.expectSex = expectSex;
        }

        public String getExpectTime() {
            return expectTime;
        }

        public void setExpectTime(String expectTime) {
            this.expectTime = expectTime;
        }

        public int getExpectAreaId() {
            return expectAreaId;
        }

        public void setExpectAreaId(int expectAreaId) {
            this.expectAreaId = expectAreaId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * A goods line with a number, a count and a size; the count is not checked, so zero or
     * negative values pass through.
     */
    public static class GoodsEntitiesBean implements Serializable {

        private String goodsNo;
        private int goodsNum;
        private String size;

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }


    /**
     * The only constructor takes both ids, so no instance exists without them; package-private
     * fields also allow direct access from this package.
     */
    public static class AddMoneyBuyParamsBean implements Serializable {

        int addMoneyBuyId;
        int deliveryAddressId;

        public int getAddMoneyBuyId() {
            return addMoneyBuyId;
        }

        public void setAddMoneyBuyId(int addMoneyBuyId) {
            this.addMoneyBuyId = addMoneyBuyId;
        }

        public int getDeliveryAddressId() {
            return deliveryAddressId;
        }

        public void setDeliveryAddressId(int deliveryAddressId) {
            this.deliveryAddressId = deliveryAddressId;
        }

        public AddMoneyBuyParamsBean(int addMoneyBuyId, int deliveryAddressId) {
            this.addMoneyBuyId = addMoneyBuyId;
            this.deliveryAddressId = deliveryAddressId;
        }
    }
}
