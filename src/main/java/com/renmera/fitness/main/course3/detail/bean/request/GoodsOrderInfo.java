/*
 * Mutable bean describing one order: its merchant, goods, business, user-group and platform
 * details, its amount and quantity, and its rebate entries. Every field starts null and is filled
 * only through setters. The getters return exactly what was set, including the caller's own list
 * objects.
 */
package com.renmera.fitness.main.course3.detail.bean.request;

import java.util.List;

/**
 * 订单结构bean
 */
public class GoodsOrderInfo {

    private String merchantType; //商户类型
    /**
     * List fields keep the exact list passed to their setter, so later edits to that list show up
     * in this object; lists that are never set stay null rather than empty.
     */
    private List<String> merchantIdArray; //商户id数值
    private String goodsType; //商品类型
    private List<String> goodsTagArray; //商品标签
    private String goodsNo; //商品编码
    private List<String> businessIdArray; //业务id数组
    private List<String> userGroupIdArray; //用户分群id数组
    private String platformType; //平台类型
    /**
     * Fee and quantity are held as strings, so nothing here parses them or checks a range; a value
     * such as "12.50" and one such as "abc" are stored alike.
     */
    private String orderFee; //金额
    private String goodsNum; //商品数量
    private List<RebateInfo> rebateInfoList; //返利标签

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public List<String> getMerchantIdArray() {
        return merchantIdArray;
    }

    public void setMerchantIdArray(List<String> merchantIdArray) {
        this.merchantIdArray = merchantIdArray;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public List<String> getGoodsTagArray() {
        return goodsTagArray;
    }

    public void setGoodsTagArray(List<String> goodsTagArray) {
        this.goodsTagArray = goodsTagArray;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public List<String> getBusinessIdArray() {
        return businessIdArray;
    }

    public void setBusinessIdArray(List<String> businessIdArray) {
        this.businessIdArray = businessIdArray;
    }

    public List<String> getUserGroupIdArray() {
        return userGroupIdArray;
    }

    public void setUserGroupIdArray(List<String> userGroupIdArray) {
        this.userGroupIdArray = userGroupIdArray;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public List<RebateInfo> getRebateInfoList() {
        return rebateInfoList;
    }

    public void setRebateInfoList(List<RebateInfo> rebateInfoList) {
        this.rebateInfoList = rebateInfoList;
    }

    /**
     * Represents one rebate entry as a type string and a list of parameter strings, both null
     * until set. Nothing here ties the number or meaning of the parameters to the type.
     */
    public static class RebateInfo {
        private String rebateType; //返利类型
        private List<String> rebateParam;

        public void setRebateType(String rebateType) {
            this.rebateType = rebateType;
        }

        public void setRebateParam(List<String> rebateParam) {
            this.rebateParam = rebateParam;
        }

        public String getRebateType() {
            return rebateType;
        }

        public List<String> getRebateParam() {
            return rebateParam;
        }
    }
}
