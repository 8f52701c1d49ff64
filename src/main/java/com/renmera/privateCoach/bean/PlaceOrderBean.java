/*
 * Holds the parameters of one order request as a mutable serializable object. The caller fills the
 * top-level fields and the nested ExtraBean, AddMoneyBuyParamsBean and GoodsEntitiesBean objects
 * through setters, then passes the whole graph on. No method checks, copies or derives anything,
 * so each getter returns exactly what was last set. Unset int and long fields read as 0, and
 * object and list fields read as null. The nested classes implement Serializable as well.
 * PlaceOrderNoDateBean carries the same fields except channel, startDate and userDiscardId.
 */
package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.List;

public class PlaceOrderBean implements Serializable {

    private String channel;
    /**
     * Passed through as set and 0 unless a caller sets it; nothing here limits it to particular
     * values.
     */
    private int payByStages;
    /**
     * Stored as a raw long with no unit or range check, and left at 0 when never set.
     */
    private long startDate;

    public int getPayByStages() {
        return payByStages;
    }

    public void setPayByStages(int payByStages) {
        this.payByStages = payByStages;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    private AddMoneyBuyParamsBean addMoneyBuyParams;
    private String token;
    private int bizType;
    private int cityId;
    private int coachId;
    private int sourceType;
    private int storeAreaId;
    private ExtraBean extra;//私教课下单信息
    /**
     * List fields keep the reference the setter received, not a copy, so later changes to that
     * list by the caller show up in this request; each stays null until set.
     */
    private List<String> couponId;
    private List<String> activityNo; // 活动id
    /**
     * The GoodsEntitiesBean with the same name in PlaceOrderNoDateBean is a separate class, so
     * entries cannot be moved between the two requests without copying them field by field.
     */
    private List<GoodsEntitiesBean> goodsEntities;
    private List<String> userDiscardId;  //参与活动的折扣卷id


    public AddMoneyBuyParamsBean getAddMoneyBuyParams() {
        return addMoneyBuyParams;
    }

    public void setAddMoneyBuyParams(AddMoneyBuyParamsBean addMoneyBuyParams) {
        this.addMoneyBuyParams = addMoneyBuyParams;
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

    public List<String> getUserDiscardId() {
        return userDiscardId;
    }

    public void setUserDiscardId(List<String> userDiscardId) {
        this.userDiscardId = userDiscardId;
    }

    /**
     * The five values have no defaults beyond null and 0, and the setters accept any value,
     * including null or empty strings.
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
     * Has only a two-argument constructor and no no-argument one, so every instance must be
     * created with both ids at hand; the fields are package-private, so code in this package can
     * also read and write them directly.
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

    /**
     * One goods line; goodsNum is a plain int with no lower bound checked, so 0 or a negative
     * count is stored as given.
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


}
