/*
 * Renders a recommended-course title row for RecommendCourseState items. The row shows the store
 * name, an optional distance suffix and a heart icon whose glyph and color follow the item's star
 * flag. Heart taps go to one FavClickListener field shared by every row this delegate binds.
 * Either setListener or any bound item that carries its own listener can replace that field.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.business.view.UserIconFontTextView;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;
import com.renmera.fitness.main.course3.detail.bean.item.RecommendCourseState;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 推荐标题
 */
public class AppointRecommendCourseDelegateTitle extends BaseAdapterDelegate<ListItem> {

    /**
     * Shared by all rows; whoever set it last receives every heart tap.
     */
    private FavClickListener listener;

    public AppointRecommendCourseDelegateTitle(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int pos) {
        return items.get(pos) instanceof RecommendCourseState;
    }


    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GroupCourseTitleHolder(inflater.inflate(R.layout.item_appoint_recommend_course_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int pos, ViewHolder holder, List<Object> payloads) {
        GroupCourseTitleHolder groupCourseTitleHolder = (GroupCourseTitleHolder) holder;
        final RecommendCourseBean.CourseItem courseItem = ((RecommendCourseState) items.get(pos)).getCourseItem();

        if (courseItem.getStoreName() != null) {
            groupCourseTitleHolder.title.setText(courseItem.getStoreName());
            // Caps the title at the display width minus 120 dp, leaving room for the distance text
            // and the heart on the same line.
            groupCourseTitleHolder.title.setMaxWidth(DensityUtils.getDisplayWidth() - DensityUtils.dip2px(120));
        } else {
            // A null store name clears the text so a recycled holder does not show the previous
            // store.
            groupCourseTitleHolder.title.setText("");
        }
        if (courseItem.getDistance() != null) {
            groupCourseTitleHolder.location.setVisibility(View.VISIBLE);
            // A null distance hides the location view instead of showing an empty suffix.
            groupCourseTitleHolder.location.setText(" | 距离" + courseItem.getDistance());
        } else {
            groupCourseTitleHolder.location.setVisibility(View.GONE);
        }

        if (courseItem.isUserStar()) {
            // The heart is an icon-font glyph: solid with the heart color when starred, outline in
            // grey otherwise.
            groupCourseTitleHolder.mFavIcon.setText(R.string.homepage_heart_solid);
            groupCourseTitleHolder.mFavIcon.setTextColor(activity.getResources().getColor(R.color.home_shop_heart));
        } else {
            groupCourseTitleHolder.mFavIcon.setText(R.string.homepage_heart_empty);
            groupCourseTitleHolder.mFavIcon.setTextColor(activity.getResources().getColor(R.color.exercise_color_666666));
        }

        final FavClickListener finalListener = ((RecommendCourseState) items.get(pos)).getListener();
        // An item's own listener overwrites the shared field; an item without one leaves the
        // current field in place.
        if (finalListener != null) {
            listener = finalListener;
        }
        // The click reads the field when tapped, not finalListener. It passes the course item and
        // position captured when this row was bound.
        groupCourseTitleHolder.mFavIcon.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (listener != null) {
                listener.onFavClick(courseItem, pos);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    static public class GroupCourseTitleHolder extends ViewHolder {
        public TextView title;
        public TextView location;
        public UserIconFontTextView mFavIcon;

        public GroupCourseTitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_group_class_title);
            location = view.findViewById(R.id.tv_group_class_location);
            mFavIcon = view.findViewById(R.id.iconfont_store_detail_main_heart);
        }
    }

    /**
     * Can be replaced later by any bound item that carries a non-null listener.
     */
    public void setListener(FavClickListener listener) {
        this.listener = listener;
    }

    public interface FavClickListener {
        void onFavClick(RecommendCourseBean.CourseItem courseItem, int position);
    }
}
