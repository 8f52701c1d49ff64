/*
 * Renders experience-course rows in a delegated RecyclerView list. It claims items that are
 * ExperienceCourseInfo, inflates list_course_experience_item into a TrainingCourseViewHolder, and
 * fills that holder from the item's TrainingGoodsListResult.DataBean. An item without a bean
 * collapses its row. Otherwise the row is expanded and filled with the cover, status label,
 * schedule count, subtitle, store/distance/coach line, name, price and smart-band icon. Tapping
 * the cover logs a click event with the schedule id and list position, then routes to the class
 * detail web page for that id.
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
import com.renmera.fitness.main.course3.bean.ExperienceCourseInfo;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.renmera.fitness.model.bean.training.TrainingGoodsListResult;
import com.renmera.fitness.utils.RealPositionHelper;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 体验课适配器
 */
public class ExperienceCourseDelegate extends BaseActivityDelegate {

    public ExperienceCourseDelegate(Activity activity) {
        super(activity);
    }


    /**
     * Claims a position only when its item is an ExperienceCourseInfo, so the cast in
     * onBindViewHolder cannot fail for items routed here.
     */
    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof ExperienceCourseInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_course_experience_item, parent, false);
        TrainingCourseViewHolder vh = new TrainingCourseViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // realPosition is computed by RealPositionHelper from the item, its adapter position and
        // the whole list; it is used only as the "position" field of the click log.
        ExperienceCourseInfo info = (ExperienceCourseInfo) items.get(position);
        TrainingCourseViewHolder viewHolder = (TrainingCourseViewHolder) holder;
        if (items.size() > 0) {
            bind(info, viewHolder, position, RealPositionHelper.getRealPosition(info, position, items));
        }
    }

    private void bind(ExperienceCourseInfo info, TrainingCourseViewHolder viewHolder, int position, int realPosition) {
        TrainingGoodsListResult.DataBean listBeen = info.getBean();
        // A missing bean shrinks the row and returns before any child view or click listener is
        // touched. A later bind with a bean expands the row again through UiHelper.inflateView
        // with 165.
        if (listBeen == null){
            UiHelper.shrinkView(viewHolder.itemView);
            return;
        }else{
            UiHelper.inflateView(viewHolder.itemView, 165);
        }
        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.sdv_course, listBeen.getCoverImg());
        CourseCalendarHelper.setStyle(viewHolder.tv_miss_distance, listBeen.getOpenClassStatus(), listBeen.getOpenClassStatusDesc(), activity);
        viewHolder.tv_course_num.setText(listBeen.getScheduleCountDesc());
        viewHolder.tv_course_time.setText(listBeen.getSubhead());
        String store;
        // Store names of up to 12 characters are shown whole. Longer names keep their first 12
        // characters followed by "...  ", so a 20-character name shows 12 characters plus the
        // ellipsis. A null name becomes empty.
        if ( listBeen.getStoreName() != null && listBeen.getStoreName().length()<= 12){
            store = listBeen.getStoreName();
        }else if (listBeen.getStoreName() != null){
            store =  listBeen.getStoreName().substring(0,12)+"...  ";
        } else store = "";
        // The address line reads as store, a space, the distance, " / ", then the coach name.
        viewHolder.tv_address_detail.setText( store + " " + listBeen.getDistance() + " / " + listBeen.getCoachName());
        viewHolder.tv_course_name.setText(listBeen.getName());
        // Only the cover image is clickable, not the whole row. The listener captures this bind's
        // bean and realPosition, so a recycled holder gets a fresh listener carrying the new row's
        // values.
        viewHolder.sdv_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                JSONObject jArgs = new JSONObject();
                // If put throws, the exception is printed and the event is still logged with
                // whatever fields were already added.
                try {
                    jArgs.put("schedule_id", listBeen.getId());
                    jArgs.put("position", realPosition);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LeoLog.logElementClick("ScheduleItem", "GroupClass", jArgs);
                // The detail URL is the bcClassDetail prefix with the schedule id appended;
                // UrlRouter opens it from the delegate's activity.
                String url = UserWebViewUrl.bcClassDetail + listBeen.getId();
                UrlRouter urlRouter = new UrlRouter(activity);
                urlRouter.router(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A null or empty price writes an empty string, so a recycled holder does not keep the
        // previous row's price.
        if (!TextUtils.isEmpty(listBeen.getPrice())) {
            viewHolder.tv_price.setText(listBeen.getPrice());
        } else {
            viewHolder.tv_price.setText("");
        }
        // 是否支持手环
        if ("1".equals(listBeen.getIsSupportSmartBand())) {
            // "1" shows the band icon and "0" hides it. Any other value, including null, leaves
            // whatever visibility this holder had from its previous bind.
            viewHolder.handImg.setVisibility(View.VISIBLE);
        } else if ("0".equals(listBeen.getIsSupportSmartBand())) {
            viewHolder.handImg.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the layout's views once per holder so every bind reuses them; handImg is the view
     * with id img_miss_distance.
     */
    public static class TrainingCourseViewHolder extends RecyclerView.ViewHolder {

        CustomImageView sdv_course;
        TextView tv_miss_distance;
        TextView tv_course_num;
        TextView tv_price;
        TextView tv_course_time;
        TextView tv_address_detail;
        TextView tv_course_name;
        ImageView handImg;

        public TrainingCourseViewHolder(View itemView) {
            super(itemView);
            sdv_course = itemView.findViewById(R.id.sdv_course);
            tv_miss_distance = itemView.findViewById(R.id.tv_miss_distance);
            tv_course_num = itemView.findViewById(R.id.tv_course_num);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_course_time = itemView.findViewById(R.id.tv_course_time);
            tv_address_detail = itemView.findViewById(R.id.tv_address_detail);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            handImg = itemView.findViewById(R.id.img_miss_distance);

        }

    }
}
