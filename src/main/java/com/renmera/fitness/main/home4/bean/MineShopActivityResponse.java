/*
 * Serializable response model whose data is a list of activity entries. Each entry keeps its
 * times, status, coupon details, main image address and route address as plain strings. Nothing in
 * this class parses, converts or validates them, so callers must turn times into numbers or dates
 * themselves.
 */
package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class MineShopActivityResponse extends CommonResponse implements Serializable {


    /**
     * Null until set; callers must handle both a null list and an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The nested type is Serializable too, which keeps the outer response serializable together
     * with its list.
     */
    public static class DataBean implements Serializable {

        //活动开始时间到现在差多长时间
        private String countTime;
        //活动结束时间
        private String endTime;
        //活动开始时间
        private String startTime;
        //活动状态
        private String activityStatus;
        //券码
        private String couponCode;
        //券名称
        private String couponName;
        //券id
        private String storeCouponPackageId;

        //活动主图
        private String picUrl;
        //活动url
        private String routeUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getRouteUrl() {
            return routeUrl;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        /**
         * Free-form string; no set of allowed values is enforced here, so comparisons depend on
         * the exact text received.
         */
        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        /**
         * Identifier held as text, so it is compared as a string and never as a number.
         */
        public String getStoreCouponPackageId() {
            return storeCouponPackageId;
        }

        public void setStoreCouponPackageId(String storeCouponPackageId) {
            this.storeCouponPackageId = storeCouponPackageId;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        /**
         * Kept as text; any arithmetic on this time difference needs parsing by the caller first,
         * and a null or non-numeric value must be handled there.
         */
        public String getCountTime() {
            return countTime;
        }

        public void setCountTime(String countTime) {
            this.countTime = countTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Start and end are independent strings; nothing here checks that the end comes after the
         * start.
         */
        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
