/*
 * Draws a CouponState row as either a coupon line or an activity line, choosing by
 * item.isCoupon(). Each kind settles into one of three states from the order-info and price
 * responses on the item. With no usable entries, the text is disabled and grey and reads zero.
 * With usable entries but none selected, the text shows the usable count in the main color. With a
 * selection, the text shows the discount from the price-calculation response. Taps on an enabled
 * value text go to an OnSelectCouponOrActivityListener set from outside, which is looked up at
 * click time.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.utils.ToastUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.CouponState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 优惠券或活动信息
 */
public class CouponOrActivityDelegate extends BaseActivityDelegate {

    public CouponOrActivityDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Matching is by type only, so both coupon and activity rows come through this delegate
        // and are split inside bind.
        return items.get(position) instanceof CouponState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CouponOrActivityViewHolder(inflater.inflate(R.layout.item_order_coupon_or_activity, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        CouponState item = (CouponState) items.get(position);
        CouponOrActivityViewHolder viewHolder = (CouponOrActivityViewHolder) holder;
        bind(item, viewHolder);
    }


    /**
     * title is the section heading, tv_key the label, and tv_name the value text that also serves
     * as the tap target.
     */
    static class CouponOrActivityViewHolder extends RecyclerView.ViewHolder {

        private View content;
        private TextView title;
        private TextView tv_key;
        private TextView tv_name;

        CouponOrActivityViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            title = itemView.findViewById(R.id.title);
            tv_key = itemView.findViewById(R.id.tv_key);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    private void bind(CouponState item, CouponOrActivityViewHolder viewHolder) {
        // The coupon branch uses getUseableCouponList, getSelectedCouponId and
        // getUserCouponRebate. The activity branch below mirrors it with the activity getters.
        if (item.isCoupon()) {
            // 优惠券信息
            viewHolder.title.setText("优惠信息");
            viewHolder.tv_key.setText("优惠券");
            // 无可用优惠券时：您有0张优惠券可用
            if ((item.getClazzOrderInfoResponse() != null && item.getClazzOrderInfoResponse().getData() != null && item.getClazzOrderInfoResponse().getData().getUseableCouponList() != null && item.getClazzOrderInfoResponse().getData().getUseableCouponList().size() != 0)) {
                // Enabling here is required because a recycled holder may have been disabled by
                // the no-coupon branch of an earlier bind.
                viewHolder.tv_name.setEnabled(true);

                // mOnSelectCouponOrActivity is read when the tap happens, so a listener set later
                // still works, and a null listener makes the tap a no-op apart from tracking.
                viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        if (mOnSelectCouponOrActivity != null) {
                            mOnSelectCouponOrActivity.onSelectCoupon();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // A coupon counts as selected when the selected-id list is non-null and non-empty.
                // The count of ids does not change the display.
                if (item.getSelectedCouponId() != null && item.getSelectedCouponId().size() != 0) {
                    viewHolder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
                    if (item.getCalculateOrderPriceFrontResp() != null) {
                        // The rebate is converted with intValue(), so any fractional part is
                        // dropped before ToastUtils.getFormatMoney formats it.
                        viewHolder.tv_name.setText("-￥" + ToastUtils.getFormatMoney(item.getCalculateOrderPriceFrontResp().getData().getUserCouponRebate().intValue()));
                    } else {
                        // When no price-calculation response exists yet, the selection still shows
                        // a discount line, fixed at "-￥0".
                        viewHolder.tv_name.setText("-￥" + "0");
                    }
                } else {
                    // The inner check repeats the outer condition, which already held, so the
                    // count always ends up as the list size. For example, 3 usable coupons give
                    // "您有3张优惠券可用" in the main color.
                    int useableCouponListSize = 0;
                    if ((item.getClazzOrderInfoResponse() != null && item.getClazzOrderInfoResponse().getData() != null && item.getClazzOrderInfoResponse().getData().getUseableCouponList() != null && item.getClazzOrderInfoResponse().getData().getUseableCouponList().size() != 0)) {
                        viewHolder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
                        int couponSize = item.getClazzOrderInfoResponse().getData().getUseableCouponList().size();
                        useableCouponListSize = couponSize;
                    }
                    viewHolder.tv_name.setText("您有" + useableCouponListSize + "张优惠券可用");
                }

            } else {
                // A disabled view does not dispatch clicks, so a listener left from an earlier
                // bind of this holder cannot fire. The grey text and fixed zero count mark the
                // empty state.
                viewHolder.tv_name.setEnabled(false);
                viewHolder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black30));
                viewHolder.tv_name.setText("您有0张优惠券可用");
            }

        } else {
            // 活动信息
            viewHolder.title.setText("活动信息");
            viewHolder.tv_key.setText("活动券");


            // Same availability rule as for coupons, applied to getUserableActivityList.
            if ((item.getClazzOrderInfoResponse() != null && item.getClazzOrderInfoResponse().getData() != null && item.getClazzOrderInfoResponse().getData().getUserableActivityList() != null && item.getClazzOrderInfoResponse().getData().getUserableActivityList().size() != 0)) {

                // Re-enabling undoes a disabled state left by an earlier bind of a recycled
                // holder.
                viewHolder.tv_name.setEnabled(true);
                viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        if (mOnSelectCouponOrActivity != null) {
                            mOnSelectCouponOrActivity.onSelectActivity();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // An activity counts as selected when the selected activity id list is non-null
                // and non-empty.
                if (item.getSelectedActivityId() != null && item.getSelectedActivityId().size() != 0) {
                    viewHolder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
                    // Unlike the coupon branch, this one also checks the rebate for null. Both a
                    // missing response and a missing rebate fall back to "-￥0".
                    if (item.getCalculateOrderPriceFrontResp() != null && item.getCalculateOrderPriceFrontResp().getData().getGoodsActivityRebate() != null) {
                        viewHolder.tv_name.setText("-￥" + ToastUtils.getFormatMoney(item.getCalculateOrderPriceFrontResp().getData().getGoodsActivityRebate().intValue()));
                    } else {
                        viewHolder.tv_name.setText("-￥" + "0");
                    }
                } else {
                    // As with coupons, the inner check repeats the outer one, so the count equals
                    // the list size. For example, 2 usable activities give "您有2张活动券可用".
                    int useableActivityListSize = 0;
                    if ((item.getClazzOrderInfoResponse() != null && item.getClazzOrderInfoResponse().getData() != null && item.getClazzOrderInfoResponse().getData().getUserableActivityList() != null && item.getClazzOrderInfoResponse().getData().getUserableActivityList().size() != 0)) {
                        viewHolder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
                        int couponSize = item.getClazzOrderInfoResponse().getData().getUserableActivityList().size();
                        useableActivityListSize = couponSize;
                    }
                    viewHolder.tv_name.setText("您有" + useableActivityListSize + "张活动券可用");
                }
            } else {
                // Disabling stops any listener from an earlier bind from firing on this empty
                // state.
                viewHolder.tv_name.setEnabled(false);
                viewHolder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black30));
                viewHolder.tv_name.setText("您有0张活动券可用");
            }


        }

    }

    /**
     * Tells the host which picker to open: onSelectCoupon comes from the coupon row and
     * onSelectActivity from the activity row.
     */
    public interface OnSelectCouponOrActivityListener {
        /**
         * 选择优惠券
         */
        void onSelectCoupon();

        /**
         * 选择活动
         */
        void onSelectActivity();
    }

    /**
     * The single listener shared by every row this delegate binds. It is null until
     * setOnSelectCouponOrActivityListener is called.
     */
    private OnSelectCouponOrActivityListener mOnSelectCouponOrActivity;

    public void setOnSelectCouponOrActivityListener(OnSelectCouponOrActivityListener listener) {
        this.mOnSelectCouponOrActivity = listener;
    }


}
