/*
 * Renders a store header row for items that are ScheduleFrontResponseV5.Data. The row shows the
 * store name, an optional distance, and a favorite icon whose selected state follows the data's
 * user star flag. Tapping the icon reports the data and adapter index to a FavClickListener set
 * through setListener, and tapping the row opens that store's detail screen. The row at index 0
 * gets an 18dp top margin, and every other row gets zero.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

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
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV5;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupExerciseDelegateTitleV2 extends BaseActivityDelegate {

    public GroupExerciseDelegateTitleV2(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof ScheduleFrontResponseV5.Data;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_group_course_title, parent, false);
        GroupCourseTitleHolder vh = new GroupCourseTitleHolder(view);
        return vh;
    }

    /**
     * Converted once when the delegate is constructed, then reused as the top margin of the row at
     * index 0.
     */
    private int mDp18 = DensityUtils.dip2px(18);

    @Override
    protected void onBindViewHolder(List<ListItem> items, int index, RecyclerView.ViewHolder holder, List<Object> payloads) {
        GroupCourseTitleHolder viewHolder = (GroupCourseTitleHolder) holder;
        ScheduleFrontResponseV5.Data data = (ScheduleFrontResponseV5.Data) items.get(index);
        if (data.getStoreName() != null) {
            viewHolder.title.setText(data.getStoreName());
            // The title is capped at display width minus 240dp; on a 1080px screen at density 3
            // that is 1080 − 720 = 360px. A null name clears the text and leaves the width as it
            // was.
            viewHolder.title.setMaxWidth(DensityUtils.getDisplayWidth() - DensityUtils.dip2px(240));
        } else {
            viewHolder.title.setText("");
        }
        // A null distance hides both the divider and the label; otherwise the label reads "距离"
        // followed by the distance value.
        if (data.getDistance() != null) {
            viewHolder.locationDivider.setVisibility(View.VISIBLE);
            viewHolder.location.setVisibility(View.VISIBLE);
            viewHolder.location.setText("距离" + data.getDistance());
        } else {
            viewHolder.locationDivider.setVisibility(View.GONE);
            viewHolder.location.setVisibility(View.GONE);
        }
        // The selected state is set on every bind so a recycled holder follows the current row's
        // star flag.
        if (data.getUserStar()) {
            viewHolder.mFavIcon.setSelected(true);
        } else {
            viewHolder.mFavIcon.setSelected(false);
        }
        // The lambda captures this bind's data and index. The listener field is read at click
        // time, so a listener set after binding still receives the click.
        viewHolder.mFavIcon.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (listener != null) {
                listener.onFavClick(data, index);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The margin is written in both branches because holders move between positions; only
        // index 0 gets 18dp.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (index == 0) {
            layoutParams.topMargin = mDp18;
        } else {
            layoutParams.topMargin = 0;
        }
        viewHolder.itemView.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            MainNavigator.goStoreDetail(activity, data.getStoreId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public static class GroupCourseTitleHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public View locationDivider;
        public TextView location;
        public ImageView mFavIcon;

        public GroupCourseTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_group_class_title);
            locationDivider = itemView.findViewById(R.id.location_divider);
            location = itemView.findViewById(R.id.tv_group_class_location);
            mFavIcon = itemView.findViewById(R.id.iconfont_store_detail_main_heart);
        }
    }

    /**
     * Null until setListener is called. Until then, favorite clicks only reach the click trackers.
     */
    private FavClickListener listener;

    public void setListener(FavClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the row's data and the adapter index the row had when it was bound.
     */
    public interface FavClickListener {
        void onFavClick(ScheduleFrontResponseV5.Data data, int position);
    }


}
