/*
 * Decides which coach and platform coupons meet their use conditions for the current order. Each
 * check first builds a float total as unit price times lesson count plus the gift amount. It then
 * compares that total, or the lesson count, with the coupon's used condition, depending on the
 * used way. The two single-item methods answer yes or no for one coupon, while the two list
 * methods return the indices of coupons that fail, for the caller to grey out. The coach and
 * platform methods apply the same rules to their own bean types.
 */
package com.renmera.privateCoach.coupon;

import com.renmera.privateCoach.bean.CoachCouponListBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  商家券和平台券  判断优惠券是否满足使用条件
 */

public class CouponShadowJudge {

    // 判断商家券是否满足使用条件
    public static boolean judgeCurrentBusinessItemIsSatisfy(CoachCouponListBean.DataBean.CoachCouponsBean businessTicketItem, int lessonCount, float priceNumber,float hasgiftPrice) {
        // Example: a unit price of 100, 3 lessons and a gift amount of 50 give 350, so a way-1
        // coupon with condition 300 passes and one with condition 400 fails.
        float storeTotalPrice = priceNumber * lessonCount + hasgiftPrice;
        if (1 == businessTicketItem.getUsedWay()) {
            // Ways 1 and 3 test the total and pass when it equals or exceeds the condition; ways 2
            // and 4 test the lesson count the same way.
            return !(storeTotalPrice < businessTicketItem.getUsedCondition());
        } else if ((2 == businessTicketItem.getUsedWay())) {
            return (lessonCount >= businessTicketItem.getUsedCondition());
        } else if (3 == businessTicketItem.getUsedWay()) {
            return !(storeTotalPrice < businessTicketItem.getUsedCondition());
        } else if (4 == businessTicketItem.getUsedWay()) {
            return (lessonCount >= businessTicketItem.getUsedCondition());
        }
        // Any other used way counts as not satisfied here, while the list filters below leave such
        // a coupon out of the disabled indices.
        return false;
    }

    // 判断平台券是否满足使用条件
    public static boolean judgeCurrentPlatformItemIsSatisfy(CoachCouponListBean.DataBean.PlatformCouponsBean platformTicketItem, int lessonCount, float priceNumber,float hasgiftPrice) {
        float storeTotalPrice = priceNumber * lessonCount + hasgiftPrice;
        if (1 == platformTicketItem.getUsedWay()) {
            return !(storeTotalPrice < platformTicketItem.getUsedCondition());
        } else if ((2 == platformTicketItem.getUsedWay())) {
            return (lessonCount >= platformTicketItem.getUsedCondition());
        } else if (3 == platformTicketItem.getUsedWay()) {
            return !(storeTotalPrice < platformTicketItem.getUsedCondition());
        } else if (4 == platformTicketItem.getUsedWay()) {
            return (lessonCount >= platformTicketItem.getUsedCondition());
        }
        // Unknown used ways fail, matching the coach coupon check above.
        return false;
    }

    // 过滤商家券，返回不可用条目的位置
    public static ArrayList<Integer> judgeBusinessCouponShadow(List<CoachCouponListBean.DataBean.CoachCouponsBean> coachCoupons, int lessonCount, float priceNumber, float hasgiftPrice) {
        ArrayList<Integer> mBusinessTicketDisablePosition = new ArrayList<>();
        // A null or empty list returns an empty, non-null list, so callers can iterate over the
        // result without checking.
        if (coachCoupons != null && coachCoupons.size() > 0) {
            float storeTotalPrice = priceNumber * lessonCount + hasgiftPrice;
            for (int i = 0; i < coachCoupons.size(); i++) {
                CoachCouponListBean.DataBean.CoachCouponsBean businessTicketItem = coachCoupons.get(i);
                // Indices are positions in the list as passed in, added in ascending order; the
                // list itself is not modified.
                switch (businessTicketItem.getUsedWay()) {
                    case 1: //总价满多少可用
                        if (storeTotalPrice < businessTicketItem.getUsedCondition()) {
                            mBusinessTicketDisablePosition.add(i);
                        }
                        break;
                    case 2: //满多少节可用
                        if (lessonCount < businessTicketItem.getUsedCondition()) {
                            mBusinessTicketDisablePosition.add(i);
                        }
                        break;
                    case 3://总价满多少可用
                        if (storeTotalPrice < businessTicketItem.getUsedCondition()) {
                            mBusinessTicketDisablePosition.add(i);
                        }
                        break;
                    case 4://满多少节可用
                        if (lessonCount < businessTicketItem.getUsedCondition()) {
                            mBusinessTicketDisablePosition.add(i);
                        }
                        break;
                }
            }
        }

        return mBusinessTicketDisablePosition;
    }

    // 过滤平台券，返回不可用条目的位置
    public static ArrayList<Integer> judgePlatformCouponShadow(List<CoachCouponListBean.DataBean.PlatformCouponsBean> platformCoupons, int lessonCount, float priceNumber, float hasgiftPrice) {
        ArrayList<Integer>  mDisablePositionList = new ArrayList<>();
        if (platformCoupons != null && platformCoupons.size() > 0) {
            // The total is computed once per call, since price, count and gift amount do not
            // change within the loop.
            float storeTotalPrice = priceNumber * lessonCount + hasgiftPrice;
            for (int i = 0; i < platformCoupons.size(); i++) {
                CoachCouponListBean.DataBean.PlatformCouponsBean platformCouponsBean = platformCoupons.get(i);
                // Uses the same thresholds as the coach filter, so a coupon exactly at its
                // condition is not added.
                switch (platformCouponsBean.getUsedWay()) {
                    case 1: //总价满多少可用
                        if (storeTotalPrice < platformCouponsBean.getUsedCondition()) {
                            mDisablePositionList.add(i);
                        }
                        break;
                    case 2: //满多少节可用
                        if (lessonCount < platformCouponsBean.getUsedCondition()) {
                            mDisablePositionList.add(i);
                        }
                        break;
                    case 3://总价满多少可用
                        if (storeTotalPrice < platformCouponsBean.getUsedCondition()) {
                            mDisablePositionList.add(i);
                        }
                        break;
                    case 4://满多少节可用
                        if (lessonCount < platformCouponsBean.getUsedCondition()) {
                            mDisablePositionList.add(i);
                        }
                        break;
                }
            }
        }
        return mDisablePositionList;
    }


}
