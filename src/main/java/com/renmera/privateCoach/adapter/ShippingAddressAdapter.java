/*
 * Lists the user's shipping addresses as cards, each showing the consignee and phone, the joined
 * address parts and a mark for whether it is the default. The first card gets a larger top margin
 * than the others. Tapping edit opens the edit screen for that address. Tapping the default area
 * of a non-default address sends setDefaultAddr, and on success setSelectedPosition makes that
 * entry the only local default and rebinds all rows, so the list updates without reloading.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.AddrSingleBean;
import com.renmera.privateCoach.bean.CoachSimpleBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShippingAddressAdapter extends BaseRecycleAdapter<AddrSingleBean> {

    private Context mContext;

    public ShippingAddressAdapter(Context mContext, List<AddrSingleBean> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        View ll_root = holder.getView(R.id.ll_root);
        RelativeLayout rl_setDefaultAddr = (RelativeLayout) holder.getView(R.id.rl_setDefaultAddr);
        CustomTextView tv_edit = (CustomTextView) holder.getView(R.id.tv_edit);
        ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
        TextView tv_addr = (TextView) holder.getView(R.id.tv_addr);
        TextView tv_nameandphone = (TextView) holder.getView(R.id.tv_nameandphone);
        AddrSingleBean addrSingleBean = datas.get(position);
        // Four spaces separate the consignee from the phone number.
        tv_nameandphone.setText(addrSingleBean.getConsignee() + "    " + addrSingleBean.getPhoneNumber());
        // Province, city, county and street are concatenated with no separator between them.
        tv_addr.setText(addrSingleBean.getProvinceName() + addrSingleBean.getCityName() + addrSingleBean.getCountyName() + addrSingleBean.getAddress());
        // Margins are converted from dp to pixels on every bind: 20 dp left and right and 15 dp
        // bottom for every card, and 25 dp top only for the first.
        int top = DensityUtils.dip2px(25);
        int leftAndRight = DensityUtils.dip2px(20);
        int bottom = DensityUtils.dip2px(15);
        // New LayoutParams are set in both branches because holders are recycled; a holder first
        // bound at position 0 must lose its 25 dp top margin when it is rebound at position 3.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(leftAndRight, top, leftAndRight, bottom);
            ll_root.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(leftAndRight, 0, leftAndRight, bottom);
            ll_root.setLayoutParams(params);
        }
        // A flag of 1 marks the default address; any other value shows the unselected icon.
        if (addrSingleBean.getDefaultAddress() == 1) {
            iv_select.setImageResource(R.mipmap.coach_icon_selected);
        } else {
            iv_select.setImageResource(R.mipmap.coach_icon_unselected);
        }
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Passes the bean captured when this row was bound.
                CoachNavigationUtils.gotoEditAddrActivity(mContext, addrSingleBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_setDefaultAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Only an address whose flag is 0 sends the request; tapping the current default
                // only records the click.
                if (addrSingleBean.getDefaultAddress() == 0) {
                    // 发起协议
                    CoachApi.setDefaultAddr(addrSingleBean.getId(), new ApiCallback<CoachSimpleBean>() {
                        @Override
                        public void onSuccess(CoachSimpleBean data) {
                            // position is the index captured at bind time, so once the server
                            // confirms, the local default flag moves to that index.
                            setSelectedPosition(position);
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.coach_item_shippingaddrcardview;
    }


    /**
     * 设置选中的position,并通知刷新
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        // Sets flag 1 on the given index and 0 on every other entry, so at most one address is the
        // default; a position outside the list clears every flag. All rows are then rebound.
        for (int i = 0; i < datas.size(); i++) {
            if (i == position) {
                datas.get(position).setDefaultAddress(1);
            } else {
                datas.get(i).setDefaultAddress(0);
            }
        }
        notifyDataSetChanged();
    }

}
