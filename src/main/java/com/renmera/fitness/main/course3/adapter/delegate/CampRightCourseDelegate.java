/*
 * Renders the right-hand course block for a CampRightInfo item, showing only the first entry of
 * its training result list. onBindViewHolder hides the whole block when the result, its data or
 * its list is null or empty. Otherwise bind installs the click handlers and fills cover, status,
 * name, subtitle, store, distance, coach and band icon from that first entry. The cover opens the
 * detail page for the first entry's id, and the other link opens a course screen through
 * MainNavigator.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.bean.CampRightInfo;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.renmera.fitness.model.bean.training.MyTrainingResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @description:训练营课程右侧课程
 */
public class CampRightCourseDelegate extends BaseActivityDelegate {
    public CampRightCourseDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof CampRightInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CampRightCourseViewHolder(
                inflater.inflate(R.layout.item_right_course, parent, false)
        );
    }

    @Override
    protected void onBindViewHolder(List<ListItem> mItems, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        CampRightInfo campRightInfo = (CampRightInfo)mItems.get(position);

        CampRightCourseViewHolder holder = (CampRightCourseViewHolder)viewHolder;
        // Each null level is checked before the next is read, so bind and the click handlers can
        // assume a non-empty list. The block is hidden rather than left showing a previous item's
        // data.
        if(campRightInfo.getMyTrainingResult() == null || campRightInfo.getMyTrainingResult().getData() == null
                || campRightInfo.getMyTrainingResult().getData().getList() == null
                || campRightInfo.getMyTrainingResult().getData().getList().size() == 0 ){
            holder.ll_wonderful_course.setVisibility(View.GONE);
        }else{
            holder.ll_wonderful_course.setVisibility(View.VISIBLE);
            bind(holder,campRightInfo);
        }
    }

    private void bind(CampRightCourseViewHolder holder,CampRightInfo campRightInfo){
        // Handlers are set before the views are filled and are replaced on every bind of a visible
        // block.
        initEvent(holder,campRightInfo);
        // Entries after the first are not shown by this block.
        final MyTrainingResult.DataBean.ListBean listBean = campRightInfo.getMyTrainingResult().getData().getList().get(0);
        // The cover URL is passed through ImageUrlUtils.handleUrl with the LARGE size before being
        // loaded as a rounded image.
        ImageLoadFactory.getLoad().loadRoundImage(holder.sdv_wonderful_course, ImageUrlUtils.handleUrl
                (IImage.OriginSize.LARGE, listBean.getCover_img()));
        CourseCalendarHelper.setStyle(holder.tv_miss_distance,listBean.getStatus(),listBean.getStatus_name(),activity);
        holder.tv_course_name.setText(listBean.getName());
        holder.tv_course_time.setText(listBean.getSubhead());

        // Null becomes empty, and names longer than 12 characters keep only their first 12, with
        // no ellipsis unlike the left-side cards; e.g. a 20-character name shows 12.
        String tmpStoreName = listBean.getStore_name() == null ? "" : listBean.getStore_name();
        if (tmpStoreName.length() > 12) {
            tmpStoreName = tmpStoreName.substring(0,12);
        }
        // Same layout as the left cards: name, space, distance, " / ", coach.
        holder.tv_address_detail.setText(tmpStoreName + " "  + listBean.getDistance() + " / " + listBean.getCoach_name());

        // Only "1" shows the band icon; any other value hides it.
        if ("1".equals(listBean.getIs_support_smart_band())) {
            holder.handImg.setVisibility(View.VISIBLE);
        } else {
            holder.handImg.setVisibility(View.GONE);
        }
    }

    private void initEvent(CampRightCourseViewHolder holder, final CampRightInfo campRightInfo){
        holder.tv_all_delicate_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The navigation needs only the activity; nothing from the item is passed.
                MainNavigator.goToMyDelicateCourseActivity(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.sdv_wonderful_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The id is read again from campRightInfo at tap time instead of from the bound
                // listBean, so it reflects whatever list that object holds when tapped.
                String url = UserWebViewUrl.rightClassDetail + campRightInfo.getMyTrainingResult().getData().getList().
                        get(0).getId();
                new UrlRouter(activity).router(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * One holder serves the whole block; ll_wonderful_course is the container whose visibility
     * gates everything else.
     */
    public static class CampRightCourseViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_wonderful_course;
        CustomImageView sdv_wonderful_course;
        TextView tv_miss_distance;
        TextView tv_course_time;
        TextView tv_address_detail;
        TextView tv_course_name;
        TextView tv_all_delicate_shop;
        ImageView handImg;
        /**
         * Looks up every view once, so later binds only assign values and listeners.
         */
        public CampRightCourseViewHolder(View itemView) {
            super(itemView);
            this.ll_wonderful_course = (LinearLayout) itemView.findViewById(R.id.ll_wonderful_course);
            this.sdv_wonderful_course = (CustomImageView) itemView.findViewById(R.id.sdv_wonderful_course);
            this.tv_miss_distance = (TextView) itemView.findViewById(R.id.tv_miss_distance);
            this.tv_course_time = (TextView) itemView.findViewById(R.id.tv_course_time);
            this.tv_address_detail = (TextView) itemView.findViewById(R.id.tv_address_detail);
            this.tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            this.tv_all_delicate_shop = (TextView) itemView.findViewById(R.id.tv_all_delicate_shop);
            this.handImg = (ImageView) itemView.findViewById(R.id.img_hand_course_name);

        }
    }
}
