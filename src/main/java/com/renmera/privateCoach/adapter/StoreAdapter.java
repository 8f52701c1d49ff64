/*
 * Shows one store per row for choosing where to train: image, name, distance, address, area text
 * and a third-party badge. The name turns red when it matches the store name saved under
 * "coach_store_name". Tapping the row saves that store's id and name to preferences, returns them
 * with the zone and the item in the result intent, and finishes the host activity. The location
 * icon opens map navigation, and the arrow icon opens store details through goStoreDetail.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.map.location.MapNavigator;
import com.renmera.map.ui.MapInfo;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.model.CourseListBean;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class StoreAdapter extends CommonListAdapter<CourseListBean.DataBean.ListBean> {

    public StoreAdapter(Context context, List<CourseListBean.DataBean.ListBean> mList, int layoutId) {
        super(context, mList, layoutId);

    }

    @Override
    public void convert(CommonViewHolder holder, CourseListBean.DataBean.ListBean itemBean) {
    }

    @Override
    public void convert(CommonViewHolder holder, final CourseListBean.DataBean.ListBean item, int position) {
        // Every row hides rl_selected and shows view_rect, so the chosen store is marked only by
        // its red name.
        final RelativeLayout rl_selected = (RelativeLayout) holder.getView(R.id.rl_selected);
        View view_rect = (View) holder.getView(R.id.view_rect);
        rl_selected.setVisibility(View.GONE);
        view_rect.setVisibility(View.VISIBLE);

        final CustomImageView iv_store = (CustomImageView) holder.getView(R.id.iv_store);
        final ImageView iv_morearea = (ImageView) holder.getView(R.id.iv_morearea);
        final ImageView iv_isshare = (ImageView) holder.getView(R.id.iv_isshare);
        ImageView iv_locationreal = (ImageView) holder.getView(R.id.iv_locationreal);
        TextView tv_storename = (TextView) holder.getView(R.id.tv_storename);
        TextView tv_distance = (TextView) holder.getView(R.id.tv_distance);
        TextView tv_detailaddr = (TextView) holder.getView(R.id.tv_detailaddr);
        TextView tv_tip = (TextView) holder.getView(R.id.tv_tip);
        FlowLayout flow_layout = (FlowLayout) holder.getView(R.id.flow_layout);

        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        String name = sp.getString("coach_store_name");

        // The comparison uses the name, not the id, so two stores with the same name are both
        // drawn red.
        if (item.getStoreName().equals(name)) {
            tv_storename.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
        } else {
            tv_storename.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        ImageLoadFactory.getLoad().loadRoundImage(iv_store, item.getImgFace(), R.mipmap.default11);
        // A resourcesType of 1 shows the third-party badge; any other value hides it, which also
        // clears a badge left on a reused row.
        if (item.getResourcesType() == 1) {
            // 第三方门店
            iv_isshare.setImageResource(R.mipmap.coach_icon_thirdshare);
            iv_isshare.setVisibility(View.VISIBLE);
        } else {
            iv_isshare.setVisibility(View.GONE);
        }

        tv_storename.setText(item.getStoreName());
        tv_distance.setText(item.getDistanceText());
        tv_detailaddr.setText(item.getAddr());

        String text = item.getCoachArea();
        // An empty area or "0" shows the no-area message, while "120" shows the area text ending
        // in "120㎡".
        tv_tip.setText(TextUtils.isEmpty(text) || "0".equals(text) ? "暂无面积信息" : "私教区面积" + text + "㎡");
        // INVISIBLE rather than GONE keeps the space of the tag row in the layout.
        flow_layout.setVisibility(View.INVISIBLE);

        // 导航
        iv_locationreal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // Longitude and latitude arrive as strings, and Double.valueOf throws
                // NumberFormatException if either one is not a number.
                MapNavigator.goToMap(mContext, new MapInfo(Double.valueOf(item.getLng()), Double.valueOf(item.getLat()), item.getStoreName()));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Listeners are reassigned on every bind and capture this row's item, so a reused view
        // never acts on an old store.
        iv_morearea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                goStoreDetail(mContext, item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // This preferences write is what later binds compare against to color the chosen
                // store red.
                SharedPreferencesManager.getInstance().setLong("coach_store_id", item.getId());
                SharedPreferencesManager.getInstance().setString("coach_store_name", item.getStoreName());
                Intent intent = new Intent();
                intent.putExtra("coach_store_id", (long) item.getId());
                intent.putExtra("coach_store_name", item.getStoreName());
                intent.putExtra("coach_county_id", (long) item.getRegionZoneId());
                intent.putExtra("coach_county_name", item.getRegionZoneName());

                intent.putExtra("COACH_STORE_BEAN", item);
                ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                ((Activity) mContext).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /*****
     * 跳转到门店详情
     *
     ***/
    public static void goStoreDetail(Context context, int storeId) {
        // A null context does nothing; the store id is sent as a string, so 42 becomes "42", and
        // gotocourselist is false.
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", "" + storeId);
            bundle.putBoolean("gotocourselist", false);
            RouterHelper.goRouter(context, "/physicalStore/physicalStoreEnter", bundle);
        }
    }
}
