/*
 * Coupon rules for the private-coach purchase flow, driven by each coupon's usedWay code and
 * usedCondition threshold. setCouponItemTip builds the rule text shown on a coupon.
 * judgeCouponItemClick decides whether one coupon may be chosen for a given lesson count and unit
 * price, and judgeCouponShadow applies the same thresholds to a whole list to find the rows to
 * dim. setDisableItem styles a row from its separate statusX field.
 */
package com.renmera.privateCoach.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CouponBean;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponUtils {
    /**
     * 设置优惠券的提示信息
     */
    public static String setCouponItemTip(CouponBean.DataBean.ListBean item) {
        String tip = "";
        // usedWay 1 and 3 format usedCondition as a price through ActualPriceUtils, while 2 and 4
        // print it as a raw count. usedWay 0 and any unlisted code leave the tip empty.
        switch (item.getUsedWay()) {
            case 1:
                // Only accumulation values 0 and 1 produce text in any branch; any other value
                // leaves the tip as an empty string.
                if (0 == item.getAccumulation()) {
                    tip = "满" + ActualPriceUtils.getActualPrice(item.getUsedCondition()) + "元可用 不可叠加使用";
                } else if (1 == item.getAccumulation()) {
                    tip = "满" + ActualPriceUtils.getActualPrice(item.getUsedCondition()) + "元可用 可叠加使用";
                }
                break;
            case 2:
                if (0 == item.getAccumulation()) {
                    tip = "满" + item.getUsedCondition() + "节课可抵" + ActualPriceUtils.getActualPrice(item.getUsedValue()) + "元 不可叠加使用";
                } else if (1 == item.getAccumulation()) {
                    tip = "满" + item.getUsedCondition() + "节课可抵" + ActualPriceUtils.getActualPrice(item.getUsedValue()) + "元可叠加使用";
                }
                break;
            case 4:
                if (0 == item.getAccumulation()) {
                    tip = "满" + item.getUsedCondition() + "节课可抵" + item.getUsedValue() + "节课 不可叠加使用";
                } else if (1 == item.getAccumulation()) {
                    tip = "满" + item.getUsedCondition() + "节课可抵" + item.getUsedValue() + "节课 可叠加使用";
                }
                break;
            case 3:
                if (0 == item.getAccumulation()) {
                    tip = "满" + ActualPriceUtils.getActualPrice(item.getUsedCondition()) + "元可抵" + item.getUsedValue() + "节课 不可叠加使用";

                } else if (1 == item.getAccumulation()) {
                    tip = "满" + ActualPriceUtils.getActualPrice(item.getUsedCondition()) + "元可抵" + item.getUsedValue() + "节课 可叠加使用";
                }
                break;
            case 0:
                break;
        }

        return tip;
    }

    /**
     * 设置不可用的优惠券条目显示内容
     */
    public static void setDisableItem(Context context, CouponBean.DataBean.ListBean item, TextView tv_red_status,
                                      View iv_bg_flag, TextView tv_coach_coupon_name) {
        // Only statusX 1 and 2 change the views; any other value leaves the status text, the flag
        // and the name color as they were.
        if (item.getStatusX() == 1) {
            tv_red_status.setText("");
            iv_bg_flag.setVisibility(View.GONE);
            tv_coach_coupon_name.setTextColor(ContextCompat.getColor(context, R.color.text_color_red80));
        } else if (item.getStatusX() == 2) {
            tv_red_status.setText(context.getResources().getString(R.string.coach_coupon_disabletip));
            iv_bg_flag.setVisibility(View.VISIBLE);
            tv_coach_coupon_name.setTextColor(ContextCompat.getColor(context, R.color.text_color_black20));
        }
    }

    /**
     * 判断优惠券的条目是否可以点击
     */
    public static boolean judgeCouponItemClick(Context context, CouponBean.DataBean.ListBean item, int lesson_number, float price, boolean isShow) {
        boolean clickable = false;
        // A null item is never clickable and shows no toast.
        if (item == null) {
            return clickable;
        } else {
            // The threshold is checked against unit price times lesson count, e.g. 200 for 3
            // lessons gives 600, which passes a usedCondition of 500 but fails 800. price must be
            // in the same unit as usedCondition.
            float totalPrice = price * lesson_number;
            // usedWay 1 and 3 test the total price, and 2 and 4 test the lesson count. usedWay 0
            // or any unlisted code falls through the switch, so the coupon stays unclickable
            // without a toast.
            switch (item.getUsedWay()) {
                case 1:
                    if (totalPrice >= item.getUsedCondition()) {
                        clickable = true;
                    } else {
                        // The toast appears only when isShow is true.
                        if (isShow) {
                            ToastUtils.showShort("总价未达到优惠条件哦", context.getApplicationContext());
                        }
                    }
                    break;
                case 2:
                    // Count-based coupons compare the lesson count alone, e.g. a usedCondition of
                    // 5 needs at least 5 lessons whatever the price.
                    if (lesson_number >= item.getUsedCondition()) {
                        clickable = true;
                    } else {
                        if (isShow) {
                            ToastUtils.showShort("课时数未达到优惠条件哦", context.getApplicationContext());
                        }
                    }
                    break;
                case 3:
                    if (totalPrice >= item.getUsedCondition()) {
                        clickable = true;
                    } else {
                        if (isShow) {
                            ToastUtils.showShort("总价未达到优惠条件哦", context.getApplicationContext());
                        }
                    }
                    break;
                case 4:
                    if (lesson_number >= item.getUsedCondition()) {
                        clickable = true;
                    } else {
                        if (isShow) {
                            ToastUtils.showShort("课时数未达到优惠条件哦", context.getApplicationContext());
                        }
                    }
                    break;
            }
        }

        return clickable;
    }

    /**
     * 判定优惠券列表出那些条目需要做蒙层
     */
    public static ArrayList<Integer> judgeCouponShadow(List<CouponBean.DataBean.ListBean> mList, int lesson_number, float price) {
        // Returns, in list order, the positions of coupons that fail their threshold. A null or
        // empty list gives an empty list, never null.
        ArrayList<Integer> mArray = new ArrayList<>();
        if (mList == null || mList.size() <= 0) {
            return mArray;
        }
        float totalPrice = price * lesson_number;

        for (int i = 0; i < mList.size(); i++) {
            CouponBean.DataBean.ListBean item = mList.get(i);
            int status = item.getUsedWay();
            // These checks mirror judgeCouponItemClick with the comparisons inverted, e.g. price
            // 100 and 2 lessons give 200, so a usedWay 1 coupon needing 300 is listed. usedWay 0
            // and unlisted codes are never listed, although judgeCouponItemClick treats them as
            // not clickable.
            switch (status) {
                case 1:
                    if (totalPrice < item.getUsedCondition()) {
                        mArray.add(i);
                    }
                    break;
                case 2:
                    if (lesson_number < item.getUsedCondition()) {
                        mArray.add(i);
                    }
                    break;
                case 3:
                    if (totalPrice < item.getUsedCondition()) {
                        mArray.add(i);
                    }
                    break;
                case 4:
                    if (lesson_number < item.getUsedCondition()) {
                        mArray.add(i);
                    }
                    break;
                case 0:
                    break;
            }
        }
        return mArray;
    }

}
