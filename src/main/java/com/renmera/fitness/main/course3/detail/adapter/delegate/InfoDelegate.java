/*
 * Renders one labelled line of the course information block, pairing a name with its detail text,
 * for each CourseInfoItem position. bind fills the two texts and shows an extra top view only on
 * the item flagged as first. For the item whose name equals "地点", it reveals a location icon and
 * guide text that both open the store detail page. All other rows hide those two views, which
 * matters because holders are reused across rows.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.detail.bean.item.CourseInfoItem;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class InfoDelegate extends BaseActivityDelegate {


    public InfoDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof CourseInfoItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new InfoViewHolder(inflater.inflate(R.layout.item_appoint_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, final int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        CourseInfoItem courseInfoItem = (CourseInfoItem) items.get(position);
        InfoDelegate.InfoViewHolder viewHolder = (InfoDelegate.InfoViewHolder) holder;
        this.bind(viewHolder, courseInfoItem);
    }

    private void bind(InfoViewHolder viewHolder, final CourseInfoItem info) {
        viewHolder.course_key_name.setText(info.getCourseInfoName());
        viewHolder.course_time_detail.setText(info.getCourseInfoDetail());
        // Visibility is set in both branches so a recycled holder does not keep the first-row view
        // from an earlier item.
        if (info.isFirstItem()) {
            viewHolder.first_temp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.first_temp.setVisibility(View.GONE);
        }

        // The match is on the displayed name string, so the location controls appear only for that
        // exact text. A null name never matches, because equals is called on the literal.
        if ("地点".equals(info.getCourseInfoName())) {
            viewHolder.iv_location.setVisibility(View.VISIBLE);
            viewHolder.tv_location_guide.setVisibility(View.VISIBLE);
            // The icon and the guide text get identical handlers that log the same element name
            // and navigate using the store bean's id.
            viewHolder.iv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // With no store bean attached, a tap is only tracked and nothing opens.
                    if (info.getStoreInfoBean() != null) {
                        LeoLog.logElementClick( "LocationIcon","GroupClassDetail");
                        MainNavigator.goStoreDetail(activity, info.getStoreInfoBean().getId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            viewHolder.tv_location_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    if (info.getStoreInfoBean() != null) {
                        LeoLog.logElementClick("LocationIcon","GroupClassDetail");
                        MainNavigator.goStoreDetail(activity, info.getStoreInfoBean().getId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Listeners left from an earlier location row stay attached, but the views are GONE,
            // so they receive no taps.
            viewHolder.iv_location.setVisibility(View.GONE);
            viewHolder.tv_location_guide.setVisibility(View.GONE);
        }

    }

    /**
     * Caches the row's views at creation so bind can set texts and visibility directly.
     */
    static class InfoViewHolder extends RecyclerView.ViewHolder {
        private TextView course_key_name;
        private TextView course_time_detail;

        private ImageView iv_location;

        private TextView tv_location_guide;

        private View first_temp;

        InfoViewHolder(View itemView) {
            super(itemView);
            course_key_name = itemView.findViewById(R.id.course_key_name);
            course_time_detail = itemView.findViewById(R.id.course_time_detail);
            iv_location = itemView.findViewById(R.id.iv_location);
            tv_location_guide = itemView.findViewById(R.id.tv_location_guide);
            first_temp = itemView.findViewById(R.id.first_temp);

        }
    }
}
