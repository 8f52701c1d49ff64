/*
 * Lists the user's training courses, one card per entry in the supplied list. Each bind sets the
 * card's margins, cover image, status badge (through CourseCalendarHelper), subtitle, address
 * line, course name and smart band icon. It also makes the cover image open the course detail page
 * through UrlRouter. The list is read directly on every count and bind, so it must be non-null,
 * and changes to it need an adapter refresh.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.renmera.fitness.model.bean.training.MyTrainingResult;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyDelicateCourseAdapter extends RecyclerView.Adapter {

    private List<MyTrainingResult.DataBean.ListBean> date;

    private Activity activity;

    private LayoutInflater inflater;

    public MyDelicateCourseAdapter(Activity activity, List<MyTrainingResult.DataBean.ListBean> date) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DelicateCourseViewHolder(inflater.inflate(R.layout.item_course_delicate_me, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((DelicateCourseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return date.size();
    }

    /**
     * Looks up the card's views once, at creation, so every bind can reuse them.
     */
    static class DelicateCourseViewHolder extends RecyclerView.ViewHolder {

        CustomImageView sdv_course;
        TextView tv_miss_distance;
        TextView tv_course_time;
        TextView tv_address_detail;
        TextView tv_course_name;
        RelativeLayout rl_resize;
        ImageView handImg;

        public DelicateCourseViewHolder(View itemView) {
            super(itemView);
            sdv_course = (CustomImageView) itemView.findViewById(R.id.sdv_course);
            tv_miss_distance = (TextView) itemView.findViewById(R.id.tv_miss_distance);
            tv_course_time = (TextView) itemView.findViewById(R.id.tv_course_time);
            tv_address_detail = (TextView) itemView.findViewById(R.id.tv_address_detail);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            rl_resize = (RelativeLayout) itemView.findViewById(R.id.rl_resize);
            handImg = (ImageView) itemView.findViewById(R.id.img_hand_course_name);
        }

        /**
         * Margins are set on every bind, not once, because holders are recycled. The first card
         * gets 25dp above and 15dp below; every other card gets 0dp above and 15dp below. The cast
         * requires rl_resize to sit in a FrameLayout.
         */
        void resize(int pos) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_resize.getLayoutParams();
            if (pos == 0) {
                layoutParams.setMargins(0, DensityUtils.dip2px(25), 0, DensityUtils.dip2px(15));
            } else {
                layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(15));
            }
            rl_resize.setLayoutParams(layoutParams);
        }
    }

    private void bind(DelicateCourseViewHolder holder, int pos) {
        holder.resize(pos);
        final MyTrainingResult.DataBean.ListBean bean = date.get(pos);
        ImageLoadFactory.getLoad().loadImageFadeAway(holder.sdv_course, bean.getCover_img());
        CourseCalendarHelper.setStyle(holder.tv_miss_distance, bean.getStatus(), bean.getStatus_name(), activity);
        holder.tv_course_time.setText(bean.getSubhead());

        // The store name must be non-null because its length is read. Names longer than 12
        // characters are cut, so a 15-character name keeps its first 12 before being joined as
        // store / coach / distance.
        String store_name = bean.getStore_name();

        if (store_name.length() > 12) {
            store_name = store_name.substring(0, 12);
        }

        holder.tv_address_detail.setText(store_name + " / " + bean.getCoach_name() + " / " + bean.getDistance());
        holder.tv_course_name.setText(bean.getName());
        // Only the cover image is clickable. Each tap builds the detail URL from
        // UserWebViewUrl.rightClassDetail with the course id appended, and routes it through a new
        // UrlRouter.
        holder.sdv_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                String url = UserWebViewUrl.rightClassDetail + bean.getId();
                UrlRouter urlRouter = new UrlRouter(activity);
                urlRouter.router(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 手环标识的显示判断

        if ("1".equals(bean.getIs_support_smart_band())) {
            holder.handImg.setVisibility(View.VISIBLE);
        } else {
            // "1" shows the band icon; "0" and any other value hide it.
            holder.handImg.setVisibility(View.GONE);
        }
    }
}
