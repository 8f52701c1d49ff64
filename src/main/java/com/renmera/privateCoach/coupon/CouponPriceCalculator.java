/*
 * Computes the amounts used to price a coach lesson order: the store total from a lesson count and
 * a store item's class price, the discount from the selected coach and platform coupons, and a
 * plain lessons-times-unit-price product. All methods are static and hold no state. To get the
 * coupon discount, the caller passes in the store total it got from getStoreTotalPrice.
 */
package com.renmera.privateCoach.coupon;

import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.bean.CoachCouponListBean;

import java.util.ArrayList;

/**
 * 计算价格
 */

public class CouponPriceCalculator {

    //计算店铺商品总价格
    public static long getStoreTotalPrice(int lessonCount, CoachAddrBean.DataBean.ListBean storeItem) {
        // A null store item yields a total of 0 instead of failing.
        if (null == storeItem) {
            return 0;
        }
        long storeTotalPrice = lessonCount * storeItem.getClassPrice();
        return storeTotalPrice;
    }

    //计算优惠券优惠价格
    public static long getCouponTotalPrice(long storeTotalPrice, int totalnum, ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> mBusinessTicketPlatformSelectedList,
                                           ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> mPlatformTicketSelectedList) {
        // Discounts from both coupon lists add up here. A coupon counts only when its used way is
        // 1 or 2 and its condition is met, and the sum is returned without being bounded by
        // storeTotalPrice. Example: with a store total of 500 and 4 lessons, a coach coupon with
        // way 1, condition 300 and value 50 adds 50, while a platform coupon with way 2 and
        // condition 5 is skipped because 4 < 5, so the result is 50.
        long ticketsDiscount = 0;
        if (mBusinessTicketPlatformSelectedList != null && mBusinessTicketPlatformSelectedList.size() > 0) {
            for (CoachCouponListBean.DataBean.CoachCouponsBean businessTicketItem : mBusinessTicketPlatformSelectedList) {
                switch (businessTicketItem.getUsedWay()) {
                    case 1: //总价满多少可用
                        if (storeTotalPrice >= businessTicketItem.getUsedCondition()) {
                            ticketsDiscount += businessTicketItem.getUsedValue(); //此券可用
                        }
                        break;
                    case 2: //满多少节可用
                        if (totalnum >= businessTicketItem.getUsedCondition()) {
                            ticketsDiscount += businessTicketItem.getUsedValue(); //此券可用
                        }
                        break;
                    // Ways 3 and 4 fall through to a break, and since there is no default branch,
                    // any other way also adds nothing.
                    case 3: //抵扣课时，不计入优惠价格
                    case 4:
                        break;
                }
            }
        }
        if (mPlatformTicketSelectedList != null && mPlatformTicketSelectedList.size() > 0) {
            for (CoachCouponListBean.DataBean.PlatformCouponsBean platformTicketItem : mPlatformTicketSelectedList) {
                switch (platformTicketItem.getUsedWay()) {
                    case 1: //总价满多少可用
                        if (storeTotalPrice >= platformTicketItem.getUsedCondition()) {
                            ticketsDiscount += platformTicketItem.getUsedValue(); //此券可用
                        }
                        break;
                    case 2: //满多少节可用
                        if (totalnum >= platformTicketItem.getUsedCondition()) {
                            ticketsDiscount += platformTicketItem.getUsedValue(); //此券可用
                        }
                        break;
                    case 3: //抵扣课时，不计入优惠价格
                    case 4:
                        break;
                }
            }
        }
        return ticketsDiscount;
    }

    // 计算节数*单价
    public static long getLessonPrice(long singlePrice, int totalnum) {

        return singlePrice * totalnum;
    }
}
