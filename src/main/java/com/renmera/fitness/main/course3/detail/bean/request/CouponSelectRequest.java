/*
 * Carries a coupon choice as two lists of CouponItem, one for the coupons left unselected and one
 * for the coupons picked. Each item holds only string identifiers and flags, and nothing here
 * computes or checks anything, so the lists and values are exactly what the caller last set.
 */
package com.renmera.fitness.main.course3.detail.bean.request;

import java.util.List;

/**
 * 选取的优惠卷参数
 */
public class CouponSelectRequest {
    /**
     * Both lists start as null and stay null until their setter runs. The getters return the
     * stored list itself, not a copy, so a caller that adds to it changes this request.
     */
    private List<CouponItem> unSelectedCouponList;
    private List<CouponItem> selectedCouponList;

    public List<CouponItem> getUnSelectedCouponList() {
        return unSelectedCouponList;
    }

    public void setUnSelectedCouponList(List<CouponItem> unSelectedCouponList) {
        this.unSelectedCouponList = unSelectedCouponList;
    }

    public List<CouponItem> getSelectedCouponList() {
        return selectedCouponList;
    }

    public void setSelectedCouponList(List<CouponItem> selectedCouponList) {
        this.selectedCouponList = selectedCouponList;
    }

    /**
     * Static nested, so a CouponItem can be created on its own without an outer
     * CouponSelectRequest.
     */
    public static class CouponItem {
        private String id;
        private String couponId;
        private String ownerType;
        private String accumulation;
        private String putoff;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getOwnerType() {
            return ownerType;
        }

        public void setOwnerType(String ownerType) {
            this.ownerType = ownerType;
        }

        public String getAccumulation() {
            return accumulation;
        }

        public void setAccumulation(String accumulation) {
            this.accumulation = accumulation;
        }

        public String getPutoff() {
            return putoff;
        }

        public void setPutoff(String putoff) {
            this.putoff = putoff;
        }
    }

}
