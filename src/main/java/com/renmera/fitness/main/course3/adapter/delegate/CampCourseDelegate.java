/*
 * Renders one camp course card for each TrainingGoodsListResult.DataBean in the list, showing
 * cover, opening status, schedule count, subtitle, store, distance and coach, price and a band
 * icon. onBindViewHolder derives a real position from the item and the full list and hands it to
 * bind, which fills the holder and sets the cover's click handler. That handler logs the schedule
 * id with the real position and routes to the class detail page built from a fixed base URL plus
 * the item id.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.renmera.fitness.model.bean.training.TrainingGoodsListResult;
import com.renmera.fitness.utils.RealPositionHelper;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:训练营课程左侧
 */
public class CampCourseDelegate extends BaseActivityDelegate {

    public CampCourseDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof TrainingGoodsListResult.DataBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TrainingCourseViewHolder(
                inflater.inflate(R.layout.list_course_item, parent, false)
        );
    }

    @Override
    protected void onBindViewHolder(List<ListItem> mItems, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        TrainingGoodsListResult.DataBean listBeen = (TrainingGoodsListResult.DataBean) mItems.get(position);
        TrainingCourseViewHolder holder = (TrainingCourseViewHolder) viewHolder;
        // The adapter position is kept for the layout choice in bind. The value RealPositionHelper
        // derives from the item, position and whole list is captured only for click logging.
        if (mItems.size() > 0) {
            int realPosition = RealPositionHelper.getRealPosition(listBeen, position, mItems);
            bind(listBeen, holder, position , realPosition);
        }
    }

    private void bind(final TrainingGoodsListResult.DataBean listBeen, TrainingCourseViewHolder holder, int position , final int realPosition) {
        // Only the item at adapter position 3 shows the top view. Every other position hides it,
        // which also clears it on a recycled holder that showed it before.
        if (position == 3) {
            holder.top.setVisibility(View.VISIBLE);
        } else {
            holder.top.setVisibility(View.GONE);
        }
        ImageLoadFactory.getLoad().loadRoundImage(holder.sdv_course, listBeen.getCoverImg());
        // CourseCalendarHelper styles the status label from the status code and its description,
        // using the activity.
        CourseCalendarHelper.setStyle(holder.tv_miss_distance, listBeen.getOpenClassStatus(), listBeen.getOpenClassStatusDesc(),activity);
        holder.tv_course_num.setText(listBeen.getScheduleCountDesc());
        holder.tv_course_time.setText(listBeen.getSubhead());

        String tmpStoreName;
        // Names up to 12 characters are kept, longer ones are cut to their first 12 followed by an
        // ellipsis and two spaces, and null becomes empty. For example, a 15-character name shows
        // its first 12 characters, then "...  ".
        if (listBeen.getStoreName() != null && listBeen.getStoreName().length() <= 12) {
            tmpStoreName = listBeen.getStoreName();
        } else if (listBeen.getStoreName() != null) {
            tmpStoreName = listBeen.getStoreName().substring(0, 12) + "...  ";
        } else {
            tmpStoreName = "";
        }

        // Joined as name, space, distance, " / ", coach; with an empty name the line starts with a
        // space.
        holder.tv_address_detail.setText(tmpStoreName + " " +
                listBeen.getDistance()
                + " / " + listBeen.getCoachName());
        holder.tv_course_name.setText(listBeen.getName());

        // Only the cover image is clickable. The handler captures the bean and real position of
        // this bind, and a new handler replaces it on the next bind.
        holder.sdv_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                JSONObject jsonObject = new JSONObject();
                // A JSONException is printed, and the click is still logged with whatever fields
                // were put before it.
                try {
                    jsonObject.put("schedule_id", listBeen.getId());
                    jsonObject.put("position", realPosition);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("ScheduleItem", "Camp", listBeen.getId() + "", jsonObject);
                String id = listBeen.getId();
                String url = UserWebViewUrl.bcClassDetail + id;
                new UrlRouter(activity).router(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The price is always set, to empty when null or blank, so a recycled card never keeps the
        // previous item's price.
        if (!TextUtils.isEmpty(listBeen.getPrice())) {
            holder.tv_price.setText(listBeen.getPrice());
        } else {
            holder.tv_price.setText("");
        }
        // Only "1" shows the band icon; any other value hides it.
        if ("1".equals(listBeen.getIsSupportSmartBand())) {
            holder.handImg.setVisibility(View.VISIBLE);
        } else {
            holder.handImg.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the card's views, looked up once when the holder is created.
     */
    public static class TrainingCourseViewHolder extends RecyclerView.ViewHolder {
        CustomImageView sdv_course;
        View top;
        TextView tv_miss_distance;
        TextView tv_course_num;
        TextView tv_price;
        TextView tv_course_time;
        TextView tv_address_detail;
        TextView tv_course_name;
        ImageView handImg;

        public TrainingCourseViewHolder(View itemView) {
            super(itemView);
            sdv_course = (CustomImageView) itemView.findViewById(R.id.sdv_course);
            tv_miss_distance = (TextView) itemView.findViewById(R.id.tv_miss_distance);
            tv_course_num = (TextView) itemView.findViewById(R.id.tv_course_num);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_course_time = (TextView) itemView.findViewById(R.id.tv_course_time);
            tv_address_detail = (TextView) itemView.findViewById(R.id.tv_address_detail);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            top = (View) itemView.findViewById(R.id.top);
            handImg = (ImageView) itemView.findViewById(R.id.img_miss_distance_hand);
        }
    }


}
