/*
 * Holds a list of card details as a CommonResponse that implements ListItem. Each CardDetail is a
 * plain setter and getter holder marked Serializable. It does no checks and derives nothing, so
 * its fields stay null or 0 until set.
 */
package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class StoreSpecialBean extends CommonResponse implements ListItem {
    /**
     * Null until setData runs. getData returns the stored list itself, so changes made through it
     * reach this bean.
     */
    private List<CardDetail> data;

    public List<CardDetail> getData() {
        return data;
    }

    public void setData(List<CardDetail> data) {
        this.data = data;
    }

    /**
     * Serializable is declared without an explicit serialVersionUID, so the JVM computes one from
     * the class shape, and adding or removing fields changes it.
     */
    public static class CardDetail implements Serializable {

        private String backgroundImage;
        private String goodsNo;
        private String skuId;
        private String skuName;
        private String describe;
        /**
         * singlePrice and price are separate ints. Nothing here computes one from the other or
         * from times.
         */
        private int singlePrice;
        /**
         * times and storeCount are Strings, so counting or comparing them needs parsing outside
         * this holder.
         */
        private String times;
        /**
         * Any int is accepted, and no set of allowed values is checked here.
         */
        private int showType;
        private String storeCount;
        private int price;

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getSinglePrice() {
            return singlePrice;
        }

        public void setSinglePrice(int singlePrice) {
            this.singlePrice = singlePrice;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getStoreCount() {
            return storeCount;
        }

        public void setStoreCount(String storeCount) {
            this.storeCount = storeCount;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
