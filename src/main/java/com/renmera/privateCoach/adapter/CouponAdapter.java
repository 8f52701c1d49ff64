/*
 * Binds coupon beans to list rows through CommonListAdapter's position-aware convert: each row
 * gets the name, a tip line from CouponUtils, a validity range built from the creation and invalid
 * times, a value text chosen by usedWay, and a selection icon. CouponUtils.setDisableItem runs
 * first, the icon then depends on the shadow's visibility, and positions in shadowList finally
 * force the shadow on and the icon off. setShadowList swaps that list and rebinds every row.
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

import java.util.List;

public class CouponAdapter extends CommonListAdapter<CouponBean.DataBean.ListBean> {

    /**
     * Row positions to show as shadowed; null or empty adds no shadowing. Entries are matched
     * against adapter positions, so they must follow the current order of the data.
     */
    List<Integer> shadowList;

    public CouponAdapter(Context context, List<CouponBean.DataBean.ListBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    /**
     * Left empty; all binding happens in the overload that also receives the position.
     */
    @Override
    public void convert(CommonViewHolder holder, CouponBean.DataBean.ListBean item) {

    }

    @Override
    public void convert(CommonViewHolder holder, CouponBean.DataBean.ListBean item, int position) {
        super.convert(holder, item, position);

        TextView textPrice = (TextView) holder.getView(R.id.tv_pricecoupon);
        TextView tvCoupon = (TextView) holder.getView(R.id.tv_coupon);
        TextView tvUseTip = (TextView) holder.getView(R.id.tv_usetip);
        TextView tvCouponTime = (TextView) holder.getView(R.id.tv_coupontime);
        View viewShadow = holder.getView(R.id.view_shadow);
        //优惠券名称
        tvCoupon.setText(item.getName());
        //小标签
        tvUseTip.setText(CouponUtils.setCouponItemTip(item));
        //时间
        String ctime = DateUtils2.getStrTime(String.valueOf(item.getCtime()), "yyyy/MM/dd");
        String invalidTime = DateUtils2.getStrTime(String.valueOf(item.getInvalidTime()), "yyyy/MM/dd");
        // The two formatted dates are joined with a separator into one range text.
        tvCouponTime.setText(ctime + "\u81F3" + invalidTime);
        TextView tvDisable = (TextView) holder.getView(R.id.tv_disable);
        // Runs before the icon check below, which reads viewShadow's visibility after this call.
        CouponUtils.setDisableItem(mContext, item, tvDisable, viewShadow, textPrice);
        // usedWay 1 and 2 show the used value converted by ActualPriceUtils with a unit suffix; 3
        // and 4 show the raw value as a count of lessons. Other values set no price text here.
        switch (item.getUsedWay()) {
            case 1:
                textPrice.setText(ActualPriceUtils.getActualPrice(item.getUsedValue()) + "\u5143");
                break;
            case 2:
                textPrice.setText(ActualPriceUtils.getActualPrice(item.getUsedValue()) + "\u5143");
                break;
            case 3:
                textPrice.setText(item.getUsedValue() + "节课");
                break;
            case 4:
                textPrice.setText(item.getUsedValue() + "节课");
                break;
        }
        ImageView iv_selectState = (ImageView) holder.getView(R.id.iv_selectstate);
        // A row shows the selected icon only when its bean is selected and the shadow is gone, so
        // a shadowed row always gets the unselected icon.
        if (item.isSelected() && viewShadow.getVisibility() == View.GONE) {
            iv_selectState.setImageResource(R.mipmap.coach_icon_selected);
        } else {
            iv_selectState.setImageResource(R.mipmap.coach_icon_unselected);

        }
        // Runs after the icon check, so a row shadowed from this list is set back to unselected.
        if (shadowList != null && shadowList.size() > 0) {
            for (int i = 0; i < shadowList.size(); i++) {
                // shadowList holds Integer, so == here unboxes the entry and compares its value
                // with position.
                if (shadowList.get(i) == position) {
                    viewShadow.setVisibility(View.VISIBLE);
                    iv_selectState.setImageResource(R.mipmap.coach_icon_unselected);
                    // The price text is recoloured as well, so a shadowed row looks dimmed even
                    // when its bean is selected.
                    textPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black20));
                }
            }
        }

    }

    /**
     * Stores the caller's list itself and rebinds all rows so the new shadowing shows at once.
     */
    public void setShadowList(List<Integer> shadowList) {
        this.shadowList = shadowList;
        notifyDataSetChanged();
    }


    public void setselectedPosition(int selectedPosition) {
    }
}
