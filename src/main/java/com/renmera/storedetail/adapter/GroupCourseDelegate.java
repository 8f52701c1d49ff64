/*
 * Binds one group course row for a StoreDetailStoreCourselistBean2.CourseItem, hiding the row when
 * the item is null. It shows a colour-styled status badge built from the item's GroupCourseStatus,
 * a coach count badge, the coach photo, a combined coach and time line, the store name and up to
 * four class tags. Texts pass through DateTimeUtil.highlight with searchKey. A click logs a LeoLog
 * element click with the schedule id, then opens the course detail for the item's date string and
 * schedule id.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.groupcourse.ClassTag;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStoreCourselistBean2;
import com.renmera.storedetail.util.StoreDetailNavigator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupCourseDelegate extends BaseActivityDelegate {
    /**
     * Passed with each text to DateTimeUtil.highlight; it starts empty and is package-visible.
     */
    String searchKey = "";
    /**
     * Separator placed between the coach name and the time description.
     */
    private final String divide = " | ";

    public GroupCourseDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreDetailStoreCourselistBean2.CourseItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new GroupCourseViewHolder(
                inflater.inflate(R.layout.item_group_course_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final StoreDetailStoreCourselistBean2.CourseItem groupItemBean = (StoreDetailStoreCourselistBean2.CourseItem) items.get(position);

        GroupCourseViewHolder viewHolder = (GroupCourseViewHolder) holder;
        // A null item's row is hidden and the method returns before any other view is touched, so
        // the holder keeps the rest of its earlier contents.
        if (groupItemBean == null) {
            holder.itemView.setVisibility(View.GONE);
            LogUtils.e(TAG, "约课没有数据");
            return;
        } else {
            LogUtils.e(TAG, "约课有数据");
            holder.itemView.setVisibility(View.VISIBLE);
        }

        // Position is compared against the whole items list, so only the adapter's last row hides
        // its bottom divider.
        if (position == items.size() - 1) viewHolder.v_bottom_line.setVisibility(View.GONE);
        else viewHolder.v_bottom_line.setVisibility(View.VISIBLE);

        GroupCourseStatusBean.GroupCourseStatus groupItemStatusBean = groupItemBean.getGroupItemStatusBean();
        // Without a status bean the badge is hidden, and its colour fields are read only when the
        // bean is present.
        if (groupItemStatusBean != null) {
            viewHolder.tvMissDistance.setText(groupItemStatusBean.getScheduleName());
            Context context = viewHolder.tvMissDistance.getContext();
            float radius = DensityUtils.dip2px(context, 2.0F);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Corner radius of 2dp, converted to pixels with the badge's own context.
            gradientDrawable.setCornerRadius(radius);
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
            // so the background and text colours must be valid; the border colour is parsed only
            // when non-empty.
            int bgColor = Color.parseColor(groupItemStatusBean.getBgColor());
            gradientDrawable.setColor(bgColor);
            String borderColor = groupItemStatusBean.getBorderColor();
            if (!TextUtils.isEmpty(borderColor)) {
                // A 1dp border is drawn only when a border colour is given; otherwise the drawable
                // has a fill only.
                gradientDrawable.setStroke(DensityUtils.dip2px(1), Color.parseColor(borderColor));
            }
            int textColor = Color.parseColor(groupItemStatusBean.getTextColor());
            viewHolder.tvMissDistance.setTextColor(textColor);
            viewHolder.tvMissDistance.setBackground(gradientDrawable);
            viewHolder.tvMissDistance.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMissDistance.setVisibility(View.GONE);
        }

        int multipleCount = groupItemBean.getCoachAmount();
        // A count of 3 shows "3", while 0 or 1 hides the badge.
        if (multipleCount > 1) {
            viewHolder.tvCoachCount.setVisibility(View.VISIBLE);
            viewHolder.tvCoachCount.setText(multipleCount + "");
        } else {
            viewHolder.tvCoachCount.setVisibility(View.GONE);
        }

        ImageFactory.start().imageview(viewHolder.imgCoachHead).fromUrl(groupItemBean.getCoachPic()).originSize(IImage.OriginSize.SMALL).load();


        LogUtils.e(TAG, position + "===========groupItemBean.getCover_img()=" + groupItemBean.getCoverImg());


        String timeDesc = groupItemBean.getTimeDesc() == null ? "" : groupItemBean.getTimeDesc();
        String coachName = groupItemBean.getCoachName() == null ? "" : groupItemBean.getCoachName();
        // The divider is added only when both parts are present: coach "C" and time "18:00" give
        // "C | 18:00", an empty coach gives "18:00", and an empty time gives "C".
        StringBuilder sb = new StringBuilder(coachName);
        if (!TextUtils.isEmpty(timeDesc)) {
            if (sb.length() > 0) {
                sb.append(divide);
            }
            sb.append(timeDesc);
        }
        viewHolder.tvCourseInfo.setText(DateTimeUtil.highlight(sb.toString(), searchKey));

        String storeName = groupItemBean.getStoreName() == null ? "" : groupItemBean.getStoreName();
        if (!TextUtils.isEmpty(storeName)) {
            viewHolder.tvStoreName.setVisibility(View.VISIBLE);
            viewHolder.tvStoreName.setText(DateTimeUtil.highlight(storeName, searchKey));
        } else {
            viewHolder.tvStoreName.setVisibility(View.GONE);
        }

        viewHolder.tvCourseName.setText(DateTimeUtil.highlight(groupItemBean.getClassName(), searchKey));

        if (groupItemBean.getClassTags() != null && groupItemBean.getClassTags().size() > 0) {
            viewHolder.flowLayoutClassTags.setVisibility(View.VISIBLE);
            // Recycled rows keep their old tag views, so those are cleared before new ones are
            // added.
            viewHolder.flowLayoutClassTags.removeAllViews();
            // 将容器书写的布局参数赋值给布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // At most four tags are shown; with 6 tags, only indices 0 to 3 are added.
            int num = groupItemBean.getClassTags().size();
            if (num > 4) {
                num = 4;
            }
            for (int i = 0; i < num; i++) {
                ClassTag item = groupItemBean.getClassTags().get(i);
                // Inflated without a parent; the shared WRAP_CONTENT params are applied on
                // addView.
                View view = inflater.inflate(R.layout.group_exercise_class_tags, null);
                TextView tvClassTag = view.findViewById(R.id.tv_group_exercise_tag);
                tvClassTag.setText(item.getName());
                viewHolder.flowLayoutClassTags.addView(view,params);
            }

        } else {
            viewHolder.flowLayoutClassTags.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The click is logged before navigation, with the schedule id used as both the
                // argument and the schedule_id field.
                LeoLog.elementClick("GroupClassDetail")
                        .page("StoreDetail")
                        .arg(groupItemBean.getScheduleId()+"")
                        .appendArgs("schedule_id",groupItemBean.getScheduleId()+"")
                        .log();
                if (groupItemBean != null) {
                    // The schedule id is turned into a String for the navigator.
                    StoreDetailNavigator.goToCourseDetailActivity(activity, groupItemBean.getIdxDateString(), groupItemBean.getScheduleId() + "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    static class GroupCourseViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_resize;
        public TextView tvMissDistance;
        public TextView tvCourseName;
        public RoundedImageView imgCoachHead;
        public TextView tvCourseInfo;
        public TextView tvStoreName;
        public FlowLayout flowLayoutClassTags;
        public TextView tvCoachCount;

        public View v_bottom_line;

        GroupCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_resize = itemView.findViewById(R.id.rl_resize);
            tvMissDistance = itemView.findViewById(R.id.tv_miss_distance);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            imgCoachHead = itemView.findViewById(R.id.img_coach_head);
            tvCourseInfo = itemView.findViewById(R.id.tv_course_info);
            tvStoreName = itemView.findViewById(R.id.tv_store_name);
            flowLayoutClassTags = itemView.findViewById(R.id.flow_layout_class_tags);
            tvCoachCount = itemView.findViewById(R.id.tv_coach_count);
            v_bottom_line = itemView.findViewById(R.id.v_bottom_line);

            // Replaces the inflated params with MATCH_PARENT width, WRAP_CONTENT height
            // and 15dp side margins.
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(DensityUtils.dip2px(15), 0, DensityUtils.dip2px(15), 0);
            itemView.setLayoutParams(lp2);
        }
    }
}
