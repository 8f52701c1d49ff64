/*
 * Fills the coupon text views: a count tip for how many coupons can be picked, and a title plus a
 * discount line that hides itself when there is no discount.
 */
package com.renmera.privateCoach.utils;

import android.view.View;
import android.widget.TextView;

import com.renmera.business.utils.ActualPriceUtils;

public class CouponTextUtils {
    /**
     * 设置优惠券的默认显示信息
     */
    public static void setCouPonDefaultText(int couponNum, TextView tv_coupon_tip) {
        if (couponNum > 0) {
            tv_coupon_tip.setText(couponNum + "张可选");
        } else {
            tv_coupon_tip.setText("无优惠券");
        }
    }

    /**
     * 设置对应的有数据返回的优惠券显示内容
     *
     * @param coupon_price    需要优惠的价格
     * @param tv_coupon_title 标题显示
     */
    public static void setCouponText(float coupon_price, TextView tv_coupon_title, TextView tv_coupon_price) {
        tv_coupon_title.setText("超值优惠");
        // Zero or negative amounts hide the price view, e.g. 0 gives GONE, while 15 shows the view
        // with the amount formatted by ActualPriceUtils.
        if (coupon_price > 0) {
            tv_coupon_price.setVisibility(View.VISIBLE);
            tv_coupon_price.setText("-￥" + ActualPriceUtils.getActualPrice(coupon_price));
        } else {
            tv_coupon_price.setVisibility(View.GONE);
        }
    }

}
