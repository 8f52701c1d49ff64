/*
 * Response whose data carries a single coupon's name, effective time, used value and unit. All of
 * these are kept as strings without parsing, and getData returns null when no data was set.
 */
package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

public class MineShopStoreActivityBean extends CommonResponse {

    private CouponInfo data;

    public CouponInfo getData() {
        return data;
    }

    public void setData(CouponInfo data) {
        this.data = data;
    }

    public static class CouponInfo {

        /**
         * Plain string; no date parsing or validation happens here.
         */
        private String effectTime;
        /**
         * The value and its unit are stored in separate fields; nothing here joins them for
         * display.
         */
        private String usedValue;
        private String couponName;
        private String unit;

        public String getUsedValue() {
            return usedValue;
        }

        public void setUsedValue(String usedValue) {
            this.usedValue = usedValue;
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
