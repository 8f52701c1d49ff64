/*
 * Binds coupons to selectable rows showing the name, a usage tip, the validity range and the
 * value. A row is greyed either by CouponUtils.setDisableItem or because its position is in the
 * shadow list. A greyed row never shows the selected icon, even when the coupon is flagged
 * selected. The shadow list comes from the four-argument constructor or from setShadowList, which
 * also redraws.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CouponBean;
import com.renmera.privateCoach.utils.CouponUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter2 extends CommonListAdapter<CouponBean.DataBean.ListBean> {
    /**
     * Row positions to shade; null or empty means none. It stays null when the adapter is built
     * with the two-argument constructor.
     */
    List<Integer> shadowList;

    public CouponAdapter2(Context context, List<CouponBean.DataBean.ListBean> mDatas, int itemLayoutId, ArrayList<Integer> list) {
        super(context, mDatas, itemLayoutId);
        shadowList = list;
    }

    public CouponAdapter2(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, CouponBean.DataBean.ListBean item) {
    }

    @Override
    public void convert(CommonViewHolder viewHolder, CouponBean.DataBean.ListBean item, int position) {
        TextView tv_pricecoupon = viewHolder.getView(R.id.tv_pricecoupon);
        TextView tv_coupon = viewHolder.getView(R.id.tv_coupon);
        TextView tv_usetip = viewHolder.getView(R.id.tv_usetip);
        TextView tv_coupontime = viewHolder.getView(R.id.tv_coupontime);
        View view_shadow = viewHolder.getView(R.id.view_shadow);

        tv_coupon.setText(item.getName());
        tv_usetip.setText(CouponUtils.setCouponItemTip(item));
        // Validity runs from the creation time to the invalid time, both formatted as
        // year/month/day and joined by a separator.
        tv_coupontime.setText(DateUtils2.getStrTime(String.valueOf(item.getCtime()), "yyyy/MM/dd") + "至" + DateUtils2.getStrTime(String.valueOf(item.getInvalidTime()), "yyyy/MM/dd"));

        ImageView iv_selectstate = viewHolder.getView(R.id.iv_selectstate);
        TextView tv_disable = viewHolder.getView(R.id.tv_disable);
        // Runs first. The shadow-list check below may then make the shadow visible and grey the
        // price, but it never hides the shadow.
        CouponUtils.setDisableItem(mContext, item, tv_disable, view_shadow, tv_pricecoupon);

        // Ways 1 and 2 show the value as a price with a currency suffix, formatted by
        // ActualPriceUtils. Ways 3 and 4 show it as a lesson count. Any other way leaves the price
        // text from the row's previous binding.
        switch (item.getUsedWay())
        {
            case 1:
                tv_pricecoupon.setText(ActualPriceUtils.getActualPrice(item.getUsedValue())+"元");
                break;

            case 2:
                tv_pricecoupon.setText(ActualPriceUtils.getActualPrice(item.getUsedValue())+"元");
                break;

            case 3:
                tv_pricecoupon.setText(item.getUsedValue() + "节课");
                break;

            case 4:
                tv_pricecoupon.setText(item.getUsedValue() + "节课");
                break;

            default:
                break;
        }

        // For example, a shadowList of [0, 2] shades rows 0 and 2 and greys their price text.
        if (shadowList!=null&&shadowList.size()>0){
            for (int i=0;i<shadowList.size();i++){
                if (shadowList.get(i).intValue() == position){
                    view_shadow.setVisibility(View.VISIBLE);
                    tv_pricecoupon.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black20));
                }
            }
        }
        // Reads the shadow's visibility after both steps above, so shading by either path blocks
        // the selected icon.
        if (item.isSelected() && view_shadow.getVisibility() == View.GONE)
            iv_selectstate.setImageResource(R.mipmap.coach_icon_selected);
        else
            iv_selectstate.setImageResource(R.mipmap.coach_icon_unselected);
    }

    public void setShadowList(List<Integer> list){
        shadowList = list;
        notifyDataSetChanged();
    }
}
