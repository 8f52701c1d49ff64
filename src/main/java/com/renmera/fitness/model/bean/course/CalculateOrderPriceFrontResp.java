/*
 * Carries the result of a booking price trial calculation as one DataBean holding an activity
 * rebate, a coupon rebate, an actual fee and an order fee. The static isValid check only confirms
 * that the wrapper and its data exist, so any of the four amounts inside can still be null.
 */
package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonBean;

// 预定价格试算
public class CalculateOrderPriceFrontResp extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * These are boxed Integers, so an absent amount stays null instead of becoming 0, and
         * unboxing one into an int throws NullPointerException.
         */
        private Integer goodsActivityRebate;
        private Integer userCouponRebate;
        private Integer factFee;
        private Integer orderFee;

        public Integer getGoodsActivityRebate() {
            return goodsActivityRebate;
        }

        public void setGoodsActivityRebate(Integer goodsActivityRebate) {
            this.goodsActivityRebate = goodsActivityRebate;
        }

        public Integer getUserCouponRebate() {
            return userCouponRebate;
        }

        public void setUserCouponRebate(Integer userCouponRebate) {
            this.userCouponRebate = userCouponRebate;
        }

        public Integer getFactFee() {
            return factFee;
        }

        public void setFactFee(Integer factFee) {
            this.factFee = factFee;
        }

        public Integer getOrderFee() {
            return orderFee;
        }

        public void setOrderFee(Integer orderFee) {
            this.orderFee = orderFee;
        }
    }
    /**
     * Returns false for a null response as well as for a missing data field, so a single call
     * covers both cases.
     */
    public static boolean isValid(CalculateOrderPriceFrontResp resp) {
        return resp != null && resp.getData() != null;
    }
}
