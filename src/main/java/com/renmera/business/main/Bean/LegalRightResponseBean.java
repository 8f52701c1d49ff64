package com.renmera.business.main.Bean;

import java.util.List;

/**
 * The rights (coupon) popup: its picture, background colour and the coupons it offers (the
 * rightKey of a popup's DialogData).
 */
public class LegalRightResponseBean {

    private String id;
    private String name;
    private String popupImg;
    private String bgColor;
    private List<CouponData> rightsContentData;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPopupImg() {
        return popupImg;
    }

    public String getBgColor() {
        return bgColor;
    }

    public List<CouponData> getRightsContentData() {
        return rightsContentData;
    }

    /**
     * One coupon. couponType "1"/"2" take money off (usedValue in cents; the condition in cents for
     * "1", in items for "2"), "5"/"6" are discounts (usedValue as a fraction of the price).
     * accumulation and putoff are "0" or "1".
     */
    public static class CouponData {
        private String id;
        private String couponName;
        private int surplusDay;
        private String couponType;
        private String couponUsedValue;
        private float couponUsedCondition;
        private String accumulation;
        private String putoff;
        private String appJumpLink;

        public String getId() {
            return id;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getSurplusDay() {
            return surplusDay;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCouponUsedValue() {
            return couponUsedValue;
        }

        public float getCouponUsedCondition() {
            return couponUsedCondition;
        }

        public String getAccumulation() {
            return accumulation;
        }

        public String getPutoff() {
            return putoff;
        }

        public String getAppJumpLink() {
            return appJumpLink;
        }
    }
}
