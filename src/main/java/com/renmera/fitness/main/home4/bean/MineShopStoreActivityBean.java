/*
 * Response model with one nested store activity record holding a used value, its unit, a coupon
 * name and an effect time, all as strings.
 */
package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

public class MineShopStoreActivityBean extends CommonResponse {

    /**
     * Null until set; getData returns null when no record was supplied.
     */
    private StoreActivityData data;

    public StoreActivityData getData() {
        return data;
    }

    public void setData(StoreActivityData data) {
        this.data = data;
    }

    public static class StoreActivityData {

        /**
         * The amount and its unit are stored apart, so a display has to combine them.
         */
        private String usedValue;

        private String unit;
        private String couponName;
        private String effectTime;

        public String getUsedValue() {
            return usedValue;
        }

        /**
         * The parameter is named value, but it writes usedValue, so the getter and setter still
         * pair by the usedValue name.
         */
        public void setUsedValue(String value) {
            this.usedValue = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getEffectTime() {
            return effectTime;
        }

        public void setEffectTime(String effectTime) {
            this.effectTime = effectTime;
        }


    }
}
