/*
 * Renders a training-camp course row in a list of mixed ListItems. isForViewType claims CourseItem
 * entries, onCreateViewHolder inflates the course layout into a holder that caches its views, and
 * onBindViewHolder hands the item to bind. bind fills the cover, status, coach avatar, name,
 * subtitle, price and schedule count. It also attaches a cover click that opens a web detail page
 * and logs a click event, then logs an exposure event for the row. The Activity passed in is used
 * for status styling and for routing.
 */
package com.renmera.fitness.main.course3.camp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageLoader;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampItem.CourseItem;
import com.renmera.fitness.main.course3.camp.track.CampLogger;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.renmera.ledian.track.LeDianTracker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

public class CampAdapterDelegate extends BaseAdapterDelegate<ListItem> {

    /**
     * Activity used by CourseCalendarHelper styling and by the UrlRouter created on each cover
     * click.
     */
    protected Activity activity;

    public CampAdapterDelegate(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected boolean isForViewType(final List<ListItem> items, int position) {
        // Claims the position only when the item is a CourseItem; other item types are left to the
        // other delegates registered with the same manager.
        return items.get(position) instanceof CourseItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CampCourseViewHolder(inflater.inflate(R.layout.camp_item_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(final List<ListItem> items, int position, final RecyclerView.ViewHolder holder, final List<Object> payloads) {
        // Both casts rely on isForViewType having matched this position, so the holder is one
        // built by onCreateViewHolder and the item is a CourseItem.
        CampCourseViewHolder campCourseViewHolder = (CampCourseViewHolder) holder;
        final CourseItem courseItem = (CourseItem) items.get(position);
        this.bind(courseItem, campCourseViewHolder, position);
    }

    /**
     * Holds the row's views, looked up once at creation so each rebind avoids findViewById.
     */
    public static class CampCourseViewHolder extends RecyclerView.ViewHolder {
        private final CustomImageView courseCoverIV;
        private final RoundedImageView coachHeadIV;
        private final TextView missDistanceTV;
        private final TextView courseNameTV, courseTimeTV;
        private final TextView courseNumTV;
        private final TextView priceTV;


        public CampCourseViewHolder(View itemView) {
            super(itemView);
            courseCoverIV = itemView.findViewById(R.id.iv_course_cover);
            missDistanceTV = itemView.findViewById(R.id.tv_miss_distance);
            coachHeadIV = itemView.findViewById(R.id.img_coach_head);
            courseNameTV = itemView.findViewById(R.id.tv_course_name);
            courseTimeTV = itemView.findViewById(R.id.tv_course_time);
            priceTV = itemView.findViewById(R.id.tv_price);
            courseNumTV = itemView.findViewById(R.id.tv_course_num);
        }
    }

    private void bind(final CourseItem listBeen, CampCourseViewHolder viewHolder, int position) {
        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.courseCoverIV, listBeen.getCoverImg());
        CourseCalendarHelper.setStyle(viewHolder.missDistanceTV, listBeen.getOpenClassStatus(), listBeen.getOpenClassStatusDesc(), activity);
        ImageLoader.start().imageview(viewHolder.coachHeadIV).fromUrl(listBeen.getAvatarUrl()).originSize(IImage.OriginSize.SMALL).load();
        viewHolder.courseNameTV.setText(listBeen.getCampName());
        viewHolder.courseTimeTV.setText(listBeen.getSubhead());
        // A null or empty price writes an empty string instead of leaving the text alone, so a
        // recycled holder never keeps the previous row's price.
        if (!TextUtils.isEmpty(listBeen.getPrice())) {
            viewHolder.priceTV.setText(listBeen.getPrice());
        } else {
            viewHolder.priceTV.setText("");
        }
        viewHolder.courseNumTV.setText(listBeen.getScheduleCountDesc());
        // The listener is replaced on each bind and captures this item, so a recycled holder opens
        // the course it currently shows.
        viewHolder.courseCoverIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The detail URL is the configured base string with the camp id appended directly,
                // so the base must already end where the id belongs.
                String url = UserWebViewUrl.bcClassDetail + listBeen.getCampId();
                UrlRouter urlRouter = new UrlRouter(activity);
                urlRouter.router(url);
                // Tracking errors such as a JSONException from put are caught and dropped; the
                // routing above has already run and the click trackers below still run.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("course_id", listBeen.getCampId());
                    jsonObject.put("course_name", listBeen.getCampName());
                    jsonObject.put("course_price", listBeen.getPrice());
                    CampLogger.logTrack("training_camp_course_click", jsonObject);
                } catch (Exception e) {

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                LeDianTracker.trackViewOnClick(v);
            }
        });
        // The exposure event is logged on every bind, so a row scrolled off and back, or rebound
        // after a data update, is logged again.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", listBeen.getCampId());
            jsonObject.put("course_name", listBeen.getCampName());
            jsonObject.put("course_price", listBeen.getPrice());
            CampLogger.logTrack("training_camp_course_exposure", jsonObject);
        } catch (Exception e) {

        }
    }
}
