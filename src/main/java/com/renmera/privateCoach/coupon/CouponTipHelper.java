/*
 * Turns a coupon's state and terms into what the coupon list shows: view visibility and title
 * colour for usable or unusable items, a short terms line, and the reason an unusable coupon is
 * greyed out. The status methods write straight into the views they are handed. The text methods
 * only return strings built from the coupon's used way, condition and value. Coach and platform
 * coupons have matching methods that differ only in bean type, except for the fallback in the
 * platform disable reason.
 */
package com.renmera.privateCoach.coupon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachCouponListBean;

/**
 * 输出 被禁用条目tip
 */

public class CouponTipHelper {

    /**
     * Status 1 hides the tip text and the second view and colours the title with text_color_red80.
     * Status 2 fills in the tip, shows both views and uses text_color_black20 for the title. Any
     * other status leaves all three views as they were, so a reused view can keep the look of its
     * previous coupon.
     */
    public static void setBusinessDisableItem(Context ctx, CoachCouponListBean.DataBean.CoachCouponsBean businessTicketItem, TextView mTvName, View v, TextView tv_title) {
        if (businessTicketItem.getStatus() == 1) { // 可使用
            mTvName.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            tv_title.setTextColor(ContextCompat.getColor(ctx, R.color.text_color_red80));
        } else if (businessTicketItem.getStatus() == 2) { // 不可使用
            // The tip text comes from the coach_coupon_disabletip string resource, not from
            // getDisableTipStr.
            mTvName.setText(ctx.getResources().getString(R.string.coach_coupon_disabletip));
            mTvName.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
            tv_title.setTextColor(ContextCompat.getColor(ctx, R.color.text_color_black20));
        }
    }

    /**
     * Applies the same status rules as setBusinessDisableItem to a platform coupon.
     */
    public static void setPlatformDisableItem(Context ctx, CoachCouponListBean.DataBean.PlatformCouponsBean platformTicketItem, TextView mTvName, View v, TextView tv_title) {

        if (platformTicketItem.getStatus() == 1) { // 可使用
            mTvName.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            tv_title.setTextColor(ContextCompat.getColor(ctx, R.color.text_color_red80));
        } else if (platformTicketItem.getStatus() == 2) { // 不可使用
            mTvName.setText(ctx.getResources().getString(R.string.coach_coupon_disabletip));
            mTvName.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
            tv_title.setTextColor(ContextCompat.getColor(ctx, R.color.text_color_black20));
        }
    }

    /**
     * Builds the terms line by used way. Ways 1 and 3 show the condition as a price through
     * ActualPriceUtils.getActualPrice, and ways 2 and 4 show it as a lesson count. The value is a
     * price for way 2 and a lesson count for ways 3 and 4, and way 1 shows no value. Both results
     * of isAccumulation() give the same text. Example: way 2, condition 5 and a value formatted as
     * 30 give 满5节课可抵30元.
     */
    public static String setPlatformCouponItemTip(CoachCouponListBean.DataBean.PlatformCouponsBean businessTicketBean) {
        switch (businessTicketBean.getUsedWay()) {
            case 1: // 满多少元可用
                if (businessTicketBean.isAccumulation() == false) {
                    return "满" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedCondition())+ "元可用";
                } else if (businessTicketBean.isAccumulation() == true) {
                    return "满" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedCondition())+ "元可用";
                }
                break;
            case 2: // 满多少节课可抵多少元
                if (businessTicketBean.isAccumulation() == false) {
                    return "满" + businessTicketBean.getUsedCondition() + "节课可抵" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedValue())+ "元";
                } else if (businessTicketBean.isAccumulation() == true) {
                    return "满" + businessTicketBean.getUsedCondition() + "节课可抵" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedValue())+ "元";
                }
                break;
            case 3: // 满多少元可抵多少节课
                if (businessTicketBean.isAccumulation() == false) {
                    return "满" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedCondition())+ "元可抵" + businessTicketBean.getUsedValue() + "节课";
                } else if (businessTicketBean.isAccumulation() == true) {
                    return "满" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedCondition()) + "元可抵" + businessTicketBean.getUsedValue()+ "节课";
                }
                break;
            case 4: // 满多少节课可抵多少节课
                if (businessTicketBean.isAccumulation() == false) {
                    return "满" + businessTicketBean.getUsedCondition() + "节课可抵" + businessTicketBean.getUsedValue() + "节课";
                } else if (businessTicketBean.isAccumulation() == true) {
                    return "满" + businessTicketBean.getUsedCondition() + "节课可抵" + businessTicketBean.getUsedValue()+ "节课";
                }
                break;
        }
        // An unknown used way returns an empty string.
        return "";
    }

    /**
     * Same text rules as setPlatformCouponItemTip, applied to coach coupons.
     */
    public static String setBusinessCouponItemTip(CoachCouponListBean.DataBean.CoachCouponsBean businessTicketBean) {

        switch (businessTicketBean.getUsedWay()) {
            case 1: // 满多少元可用
                if (businessTicketBean.isAccumulation() == false) {
                    return "满" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedCondition()) + "元可用";
                } else if (businessTicketBean.isAccumulation() == true) {
                    return "满" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedCondition()) + "元可用";
                }
                break;
            case 2: // 满多少节课可抵多少元
                if (businessTicketBean.isAccumulation() == false) {
                    return "满" + businessTicketBean.getUsedCondition() + "节课可抵" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedValue())+ "元";
                } else if (businessTicketBean.isAccumulation() == true) {
                    return "满" + businessTicketBean.getUsedCondition() + "节课可抵" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedValue())+ "元";
                }
                break;
            case 3: // 满多少元可抵多少节课
                if (businessTicketBean.isAccumulation() == false) {
                    return "满" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedCondition()) + "元可抵" + businessTicketBean.getUsedValue() + "节课";
                } else if (businessTicketBean.isAccumulation() == true) {
                    return "满" + ActualPriceUtils.getActualPrice(businessTicketBean.getUsedCondition()) + "元可抵" + businessTicketBean.getUsedValue() + "节课";
                }
                break;
            case 4: // 满多少节课可抵多少节课
                if (businessTicketBean.isAccumulation() == false) {
                    return "满" + businessTicketBean.getUsedCondition() + "节课可抵" + businessTicketBean.getUsedValue() + "节课";
                } else if (businessTicketBean.isAccumulation() == true) {
                    return "满" + businessTicketBean.getUsedCondition() + "节课可抵" + businessTicketBean.getUsedValue() + "节课";
                }
                break;
        }

        // Unknown used ways give an empty string here too.
        return "";
    }

    /**
     * Ways 1 and 3 report that the total falls short and ways 2 and 4 that the lesson count does,
     * matching the value CouponShadowJudge tests for each way.
     */
    public static String getDisableTipStr(CoachCouponListBean.DataBean.CoachCouponsBean item) {
        if (item.getUsedWay() == 1) {
            return "总价未达到优惠条件哦";
        } else if (item.getUsedWay() == 2) {
            return "课时数未达到优惠条件哦";
        } else if (item.getUsedWay() == 3) {
            return "总价未达到优惠条件哦";
        } else if (item.getUsedWay() == 4) {
            return "课时数未达到优惠条件哦";
        }
        // An unknown way gives an empty reason for coach coupons.
        return "";
    }

    public static String getPlatformDisableTipStr(CoachCouponListBean.DataBean.PlatformCouponsBean businessTicketBean) {
        if (businessTicketBean.getUsedWay() == 1) {
            return "总价未达到优惠条件哦";
        } else if (businessTicketBean.getUsedWay() == 2) {
            return "课时数未达到优惠条件哦";
        } else if (businessTicketBean.getUsedWay() == 3) {
            return "总价未达到优惠条件哦";
        } else if (businessTicketBean.getUsedWay() == 4) {
            return "课时数未达到优惠条件哦";
        }
        // Unlike the coach version, an unknown way gives a generic not-usable message instead of
        // an empty string.
        return "此优惠券暂不可用";
    }
}
