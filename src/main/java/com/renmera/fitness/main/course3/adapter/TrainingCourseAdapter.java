/*
 * Binds training course goods to list rows: cover, opening status, schedule count, smart band
 * icon, subtitle, a store, distance and coach line, name and price. onBindViewHolder casts each
 * holder to CourseViewHolder and calls bind, which reads the DataBean at that position from mData
 * in BaseAdapterForRecycler. Tapping the cover or the whole row builds the class detail URL from
 * UserWebViewUrl.bcClassDetail plus the item id and routes it through UrlRouter.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.renmera.fitness.model.bean.training.TrainingGoodsListResult;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TrainingCourseAdapter extends BaseAdapterForRecycler<TrainingGoodsListResult.DataBean> {
    public TrainingCourseAdapter(Activity activity) {
        super(activity);
    }


    /**
     * Each optional view is set in both branches of its condition, so a recycled holder keeps
     * nothing from an earlier row.
     */
    private void bind(int positon, CourseViewHolder holder) {
        final TrainingGoodsListResult.DataBean listBeen = mData.get(positon);

        // Only the first row shows the top view.
        if (positon == 0) {
            holder.top.setVisibility(View.VISIBLE);
        } else {
            holder.top.setVisibility(View.GONE);
        }
        ImageLoadFactory.getLoad().loadRoundImage(holder.sdv_course, listBeen.getCoverImg());
        // Status styling is passed to CourseCalendarHelper with the status code and its
        // description.
        CourseCalendarHelper.setStyle(holder.tv_miss_distance, listBeen.getOpenClassStatus(), listBeen.getOpenClassStatusDesc(), activity);

        holder.tv_course_num.setText(listBeen.getScheduleCountDesc());

        // The band icon shows only for the exact string "1"; null or any other value hides it.
        if ("1".equals(listBeen.getIsSupportSmartBand())) {
            holder.handImg.setVisibility(View.VISIBLE);
        } else {
            holder.handImg.setVisibility(View.GONE);
        }

        holder.tv_course_time.setText(listBeen.getSubhead());

        String address = "";
        // Store names of up to 12 characters are shown whole. Longer ones keep their first 12
        // characters followed by "...  ", so a 15-character name loses its last 3 characters.
        if (listBeen.getStoreName() != null && listBeen.getStoreName().length() <= 12) {
            address = listBeen.getStoreName();
        } else if (listBeen.getStoreName() != null) {
            address = listBeen.getStoreName().substring(0, 12) + "...  ";
        } else {
            address = "";
        }
        // The line reads: address, a space, distance, " / ", then the coach name. A null value in
        // string concatenation appears as the text null.
        holder.tv_address_detail.setText(address + " " + listBeen.getDistance() +" / " +listBeen.getCoachName());

        holder.tv_course_name.setText(listBeen.getName());

        // The cover has its own listener, so a tap on it is handled there; it goes to the same
        // detail page as a tap on the row.
        holder.sdv_course.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        String url = UserWebViewUrl.bcClassDetail + listBeen.getId();
                        UrlRouter ur = new UrlRouter(activity);
                        ur.router(url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );

        // An empty or null price clears the text, so a recycled row does not keep the previous
        // price.
        if (!TextUtils.isEmpty(listBeen.getPrice())) {
            holder.tv_price.setText(listBeen.getPrice());
        } else {
            holder.tv_price.setText("");
        }

        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        String url = UserWebViewUrl.bcClassDetail + listBeen.getId();
                        UrlRouter ur = new UrlRouter(activity);
                        ur.router(url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );

    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {

        View top;
        CustomImageView sdv_course;
        TextView tv_miss_distance;
        TextView tv_course_num;
        TextView tv_course_time;
        TextView tv_address_detail;
        TextView tv_course_name;
        TextView tv_price;
        ImageView handImg;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);

            top = itemView.findViewById(R.id.top);
            sdv_course = (CustomImageView) itemView.findViewById(R.id.sdv_course);
            tv_miss_distance = (TextView) itemView.findViewById(R.id.tv_miss_distance);
            tv_course_num = (TextView) itemView.findViewById(R.id.tv_course_num);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_course_time = (TextView) itemView.findViewById(R.id.tv_course_time);
            tv_address_detail = (TextView) itemView.findViewById(R.id.tv_address_detail);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            handImg = itemView.findViewById(R.id.img_miss_distance_hand);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the inflater from the base class. Every view type gets this one layout, which the
        // unconditional cast in onBindViewHolder relies on.
        return new CourseViewHolder(inflater.inflate(R.layout.list_course_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TrainingCourseAdapter.CourseViewHolder holder = (TrainingCourseAdapter.CourseViewHolder)viewHolder;
        bind(i, holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


}
