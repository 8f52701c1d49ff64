/*
 * Binds each private-coach coupon into a list row: name, tip text, validity range, value with its
 * unit, and whether it stacks. The three-argument convert does the work and measures the row root
 * once, reusing that height for every row's shadow overlay. Positions passed to setShadowList
 * trigger a full rebind, and rows at those positions get the shadow, the unselected icon and grey
 * price text.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachCouponListBean;
import com.renmera.privateCoach.coupon.CouponTipHelper;

import java.util.List;

/**
 * Description:  私教 优惠券列表的适配器
 */
public class CoachCouponAdapter2 extends CommonListAdapter<CoachCouponListBean.DataBean.CoachCouponsBean> {

    /**
     * Row positions to grey out, matched against the position given to convert; null or empty
     * greys nothing here.
     */
    private List<Integer> shadowList;
    /**
     * Natural height of the row root from the first successful measurement, shared by all rows.
     */
    private int itemHeight;
    /**
     * Becomes true once a measurement returns a positive height; while the result is 0, each bind
     * measures again.
     */
    private boolean hasMeasure;

    public CoachCouponAdapter2(Context context, List<CoachCouponListBean.DataBean.CoachCouponsBean> data, int itemView) {
        super(context, data, itemView);
    }

    @Override
    public void convert(CommonViewHolder holder, CoachCouponListBean.DataBean.CoachCouponsBean bean) {

    }

    @Override
    public void convert(CommonViewHolder holder, CoachCouponListBean.DataBean.CoachCouponsBean bean, int position) {

        FrameLayout fl_root = (FrameLayout) holder.getView(R.id.fl_root);

        ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_yuan = (TextView) holder.getView(R.id.tv_yuan);
        // Reset on every bind because a recycled row may have been greyed by the shadowList loop
        // below.
        tv_yuan.setTextColor(ContextCompat.getColor(mContext, R.color.FFFF6040));

        TextView tv_overlay_state = (TextView) holder.getView(R.id.tv_overlay_state);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);

        TextView tv_disable = (TextView) holder.getView(R.id.tv_disable);

        View view_shadow = holder.getView(R.id.view_shadow);

        tv_name.setText(bean.getName());

        tv_desc.setText(CouponTipHelper.setBusinessCouponItemTip(bean));

        // Start and end times are turned into strings, formatted as yyyy/MM/dd and joined into one
        // range.
        tv_date.setText(DateUtils2.getStrTime(String.valueOf(bean.getUseStartTime()), "yyyy/MM/dd")
                + "至"
                + DateUtils2.getStrTime(String.valueOf(bean.getUseEndTime()), "yyyy/MM/dd"));

        CouponTipHelper.setBusinessDisableItem(mContext, bean, tv_disable, view_shadow, tv_price);


        // Ways 1 and 2 format the value through ActualPriceUtils with a money unit; ways 3 and 4
        // show the raw value as a lesson count; any other way leaves both texts as they were.
        switch (bean.getUsedWay()) {
            case 1:
                tv_price.setText(ActualPriceUtils.getActualPrice(bean.getUsedValue()));
                tv_yuan.setText("元");
                break;
            case 2://金额
                tv_price.setText(ActualPriceUtils.getActualPrice(bean.getUsedValue()));
                tv_yuan.setText("元");
                break;
            case 3:
                tv_price.setText(String.valueOf(bean.getUsedValue()));
                tv_yuan.setText("节课");
                break;
            case 4:
                tv_price.setText(String.valueOf(bean.getUsedValue()));
                tv_yuan.setText("节课");
                break;
            default:
                break;
        }


        if (!bean.isAccumulation()) {
            tv_overlay_state.setText("不可叠加");
        } else if (bean.isAccumulation()) {
            tv_overlay_state.setText("可叠加");
        }

        // 获取 row  单个 item 的高度
        if (!hasMeasure) {
            // UNSPECIFIED in both directions lets the root report its natural height, free of the
            // list's constraints.
            fl_root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            itemHeight = fl_root.getMeasuredHeight();
            if (itemHeight > 0) {
                hasMeasure = true;
            }
        }

        // 选中状态
        if (bean.isSelected() && view_shadow.getVisibility() == View.GONE) {
            // The shadow visibility read here follows the disable helper call above, which
            // receives view_shadow, so reordering them changes which rows look selected.
            iv_select.setImageResource(R.mipmap.coach_icon_selected);
        } else {
            iv_select.setImageResource(R.mipmap.coach_icon_unselected);
        }

        // 设置 阴影 的 高度
        if (hasMeasure && itemHeight > 0) {
            // The overlay spans full width at the cached height; a first measurement of 240 px
            // gives every later row a 240 px overlay.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            view_shadow.setLayoutParams(lp);
        }

        //设置阴影的颜色 设置文字的颜色
        if (shadowList != null && shadowList.size() > 0) {
            // A match shows the shadow, replaces any selected icon set above and greys price and
            // unit; duplicate entries only repeat this.
            for (int i = 0; i < shadowList.size(); i++) {
                if (shadowList.get(i) == position) {
                    view_shadow.setVisibility(View.VISIBLE);
                    iv_select.setImageResource(R.mipmap.coach_icon_unselected);
                    tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black20));
                    tv_yuan.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black20));
                }
            }
        }

    }

    /**
     * Swaps the list reference and rebinds all rows so the new positions take effect at once.
     */
    public void setShadowList(List<Integer> shadowList) {
        this.shadowList = shadowList;
        notifyDataSetChanged();
    }
}
