package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegateTitleV2.GroupCourseTitleHolder;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Store header rows of the older group course page (ScheduleFrontResponseV2.Data), in the store
 * title layout: name, distance, the starred state; a tap opens store detail.
 */
public class GroupStoreTitleV2Delegate extends BaseActivityDelegate {

    public GroupStoreTitleV2Delegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof ScheduleFrontResponseV2.Data;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GroupCourseTitleHolder(inflater.inflate(R.layout.item_group_course_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int index, RecyclerView.ViewHolder holder, List<Object> payloads) {
        GroupCourseTitleHolder viewHolder = (GroupCourseTitleHolder) holder;
        ScheduleFrontResponseV2.Data data = (ScheduleFrontResponseV2.Data) items.get(index);
        viewHolder.title.setText(data.getStoreName());
        if (data.getDistance() != null) {
            viewHolder.locationDivider.setVisibility(View.VISIBLE);
            viewHolder.location.setVisibility(View.VISIBLE);
            viewHolder.location.setText("距离" + data.getDistance());
        } else {
            viewHolder.locationDivider.setVisibility(View.GONE);
            viewHolder.location.setVisibility(View.GONE);
        }
        viewHolder.mFavIcon.setSelected(data.getUserStar());
        viewHolder.itemView.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            MainNavigator.goStoreDetail(activity, data.getStoreId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
