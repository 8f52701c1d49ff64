/*
 * Binds store entries into rows with cover image, type badge, name, distance, address, price tip
 * and a flow of label tags, and wires three click targets. The type passed to the constructor
 * fixes the mode. In mode 0 rows are plain entries whose tap opens the store detail page; in mode
 * 1 rows show a selection mark, and a tap moves the selection and reports the item through the
 * AddressCallback. The selected index is shared by the whole adapter, so changing it redraws every
 * row.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.map.location.MapNavigator;
import com.renmera.map.ui.MapInfo;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.utils.AddressCallback;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.utils.StoreViewUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class StoreAddrAdapter extends CommonListAdapter<CoachAddrBean.DataBean.ListBean> {
    /**
     * Read both when binding and on row taps; only the values 0 and 1 have branches.
     */
    private final int type;
    /**
     * Dereferenced on every row tap in type 1, so setCommonListener must be called before such a
     * list is tapped.
     */
    private AddressCallback listener;
    public void setCommonListener(AddressCallback addressCallback){
        this.listener = addressCallback;
    }
    public StoreAddrAdapter(Context context, List<CoachAddrBean.DataBean.ListBean> mData, int layoutId, int type) {
        super(context, mData, layoutId);
        this.type=type;
    }

    //选择地址的标记
    private int selectPos;

    @Override
    public void convert(CommonViewHolder helper, final CoachAddrBean.DataBean.ListBean item, final int position) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_store);
        View view_rect = (View) helper.getView(R.id.view_rect);
        ImageView imageViewMoreArea = (ImageView) helper.getView(R.id.iv_morearea);
        ImageView imageViewISShare = (ImageView) helper.getView(R.id.iv_isshare);
        ImageView imageViewLocation = (ImageView) helper.getView(R.id.iv_locationreal);
        TextView textView_storname = (TextView) helper.getView(R.id.tv_storename);
        TextView textView_distance = (TextView) helper.getView(R.id.tv_distance);
        TextView textView_detailaddr = (TextView) helper.getView(R.id.tv_detailaddr);
        TextView textViewTip = (TextView) helper.getView(R.id.tv_tip);
        FlowLayout flowLayout = (FlowLayout) helper.getView(R.id.flow_layout);
        ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);
        RelativeLayout relativeLayoutSelect = (RelativeLayout) helper.getView(R.id.rl_selected);
        ImageFactory.start().imageview(imageView).fromUrl(item.getCoverPic()).originSize(IImage.OriginSize.SMALL).load();
        StoreViewUtils.setStoreType(imageViewISShare, item.getType());
        textView_storname.setText(item.getStoreName());
        StoreViewUtils.setDistance(textView_distance, item.getDistance());
        textView_detailaddr.setText(item.getAddress());
        StoreViewUtils.setStoreAddPrice(textViewTip, item.getClassPrice());
        // Clearing first is needed because the row view may be reused and would otherwise keep the
        // tags of an earlier store.
        flowLayout.removeAllViews();
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            TextView tv;
            // One params object is shared by all tags; it adds a 5 dp gap on the right and bottom
            // of each, converted to pixels for the screen density.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 5));
            flowLayout.removeAllViews();
            for (int i = 0; i < item.getLabels().size(); i++) {
                // Each label inflates its own tag view, so a store with labels A and B gets two
                // tags in list order.
                tv =(TextView)((TextView) LayoutInflater.from(mContext).inflate(R.layout.coach_tag_storetip, null)).findViewById(R.id.tv);
                tv.setText(item.getLabels().get(i));
                flowLayout.addView(tv, params);
            }
        } else {
            // INVISIBLE rather than GONE keeps the space the tag area takes in the layout.
            flowLayout.setVisibility(View.INVISIBLE);
        }

        imageViewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The coordinates go through Double.valueOf, longitude first and then latitude,
                // with the store name as the map label.
                MapNavigator.goToMap(mContext, new MapInfo(Double.valueOf(item.getLng()), Double.valueOf(item.getLat()),item.getStoreName()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imageViewMoreArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With no link URL the tap is only tracked; the tracking call is repeated before
                // the early return so every exit records the click.
                if (TextUtils.isEmpty(item.getLinkUrl())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CoachNavigationUtils.goToStoreDetailActivity(mContext, item.getStoreName(), item.getLinkUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (selectPos == position) {
            iv_select.setImageResource(R.mipmap.coach_icon_selected);
        } else {
            iv_select.setImageResource(R.mipmap.coach_icon_unselected);
        }
        // Any other type value changes neither view, leaving whatever visibility the layout or the
        // last bind gave them.
        if (type==0){
            relativeLayoutSelect.setVisibility(View.GONE);
            view_rect.setVisibility(View.VISIBLE);
        }else if (type==1){
            relativeLayoutSelect.setVisibility(View.VISIBLE);
            view_rect.setVisibility(View.GONE);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (type==0){
                    if (TextUtils.isEmpty(item.getLinkUrl())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    CoachNavigationUtils.goToStoreDetailActivity(mContext, item.getStoreName(), item.getLinkUrl());
                }else if (type==1){
                    // The selected index is updated before the callback, so it already points at
                    // this row when the listener runs.
                    setSelectedPosition(position);
                    listener.callback(item);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Stores the index and redraws all rows, so only the row at that position shows the selected
     * icon.
     */
    public void setSelectedPosition(int pos) {
        selectPos = pos;
        // 刷新列表的显示
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder helper, CoachAddrBean.DataBean.ListBean item) {

    }
}
