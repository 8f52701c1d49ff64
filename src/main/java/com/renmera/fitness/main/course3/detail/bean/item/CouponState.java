/*
 * Holds the state for one coupon row, with no setters: a flag, the order info and front-end price
 * calculation responses, and the ids of the selected coupons and activities. Each value is fixed
 * by one of the two constructors and then read through getters.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.CalculateOrderPriceFrontResp;
import com.renmera.fitness.model.bean.course.ClazzOrderInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponState implements ListItem {

    /**
     * The default of true is always overwritten, because both constructors assign this flag.
     */
    private boolean isCoupon = true;
    private ClazzOrderInfoResponse mClazzOrderInfoResponse;
    private CalculateOrderPriceFrontResp mCalculateOrderPriceFrontResp;
    private List<String> selectedCouponId = new ArrayList<>();
    private List<String> selectedActivityId = new ArrayList<>();

    /**
     * Leaves both responses null and both id lists as the empty defaults, so readers get empty
     * lists rather than null in this case.
     */
    public CouponState(boolean isCoupon) {
        this.isCoupon = isCoupon;
    }

    public CouponState(boolean isCoupon, ClazzOrderInfoResponse clazzOrderInfoResponse, CalculateOrderPriceFrontResp calculateOrderPriceFrontResp, List<String> selectedCouponId, List<String> selectedActivityId) {
        this.isCoupon = isCoupon;
        this.mClazzOrderInfoResponse = clazzOrderInfoResponse;
        this.mCalculateOrderPriceFrontResp = calculateOrderPriceFrontResp;
        // Stores the caller's lists by reference with no copy or null check, so later changes on
        // either side are seen by both, and a null argument replaces the empty default.
        this.selectedCouponId = selectedCouponId;
        this.selectedActivityId = selectedActivityId;
    }

    public boolean isCoupon() {
        return isCoupon;
    }

    public ClazzOrderInfoResponse getClazzOrderInfoResponse() {
        return mClazzOrderInfoResponse;
    }

    public CalculateOrderPriceFrontResp getCalculateOrderPriceFrontResp() {
        return mCalculateOrderPriceFrontResp;
    }

    public List<String> getSelectedCouponId() {
        return selectedCouponId;
    }

    public List<String> getSelectedActivityId() {
        return selectedActivityId;
    }
}
