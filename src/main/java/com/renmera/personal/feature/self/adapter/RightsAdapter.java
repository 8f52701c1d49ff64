package com.renmera.personal.feature.self.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.UserRightsNewBean;

import java.util.List;

/**
 * Fills a rights list row with a name, a time or status line, and an icon, then dims the row when
 * the item's status is not 1. The two-argument convert is empty, and all binding happens in the
 * overload that takes a position. Views are looked up through the common holder by id on each
 * call.
 */
@Deprecated
public class RightsAdapter extends CommonListAdapter<UserRightsNewBean.DataBean.RightsShowListBean> {
    public RightsAdapter(Context context, List<UserRightsNewBean.DataBean.RightsShowListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Left empty on purpose, so binding through this overload changes nothing in the row.
     */
    @Override
    public void convert(CommonViewHolder holder, UserRightsNewBean.DataBean.RightsShowListBean rightsShowListBean) {

    }

    @Override
    public void convert(CommonViewHolder holder, UserRightsNewBean.DataBean.RightsShowListBean itemData, int position) {
        CustomImageView iv_icon = (CustomImageView) holder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        LinearLayout ll_root = (LinearLayout) holder.getView(R.id.ll_root);

        tv_name.setText(itemData.getRightsName());
        // TextUtils.isEmpty treats null and "" alike. In either case the status name is shown in
        // place of the time description.
        if (!TextUtils.isEmpty(itemData.getTimeNumDesc())) {
            tv_time.setText(itemData .getTimeNumDesc());
        } else {
            tv_time.setText(itemData .getStatusName());
        }

        // The same default11 image is passed for both the placeholder slot and the error slot.
        ImageLoadFactory.getLoad().loadImage(iv_icon, itemData.getRightsPic(), R.mipmap.default11, R.mipmap.default11);

        // Only status 1 gets full styling. Any other value, such as 0 or 2, gets alpha 0.3 and the
        // black30 colour on both texts.
        if (itemData.getStatus() != 1) {
            iv_icon.setAlpha(0.3f);
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
            tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
        } else {
            // Both branches set alpha and both text colours. Without that, a reused row could
            // carry the dimmed look onto an active item.
            iv_icon.setAlpha(1f);
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
            tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_black60));
        }

    }
}
