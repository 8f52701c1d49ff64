package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegate.GroupCourseViewHolder;
import com.renmera.fitness.main.course3.bean.GroupExerciseInfoV2;
import com.renmera.fitness.main.course3.bean.GroupExerciseStatusV2;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV2;
import com.renmera.fitness.utils.RealPositionHelper;
import com.renmera.fitness.view.CenteredImageSpan;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders the V2 schedule rows (GroupExerciseInfoV2) of the older group course page in the course
 * row layout: first coach's picture and the coach count, name with its stock status, coach and time,
 * tags, and the action status the schedule's other info holds (the words of GroupExerciseDelegateV2).
 */
public class GroupExerciseInfoV2Delegate extends BaseActivityDelegate {
    private final String divide = " | ";

    public GroupExerciseInfoV2Delegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof GroupExerciseInfoV2;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GroupCourseViewHolder(inflater.inflate(R.layout.item_group_course_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        GroupExerciseInfoV2 info = (GroupExerciseInfoV2) items.get(position);
        bind((GroupCourseViewHolder) holder, info, RealPositionHelper.getRealPosition(info, position, items));
    }

    private void bind(GroupCourseViewHolder holder, GroupExerciseInfoV2 info, int realPosition) {
        ScheduleFrontResponseV2.Item item = info.getGroupItemBean();
        if (item == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        GroupExerciseStatusV2.DataBean status = info.getGroupItemStatusBean();

        // 教练头像与人数
        List<ScheduleFrontResponseV2.ScheduleCoachInfo> coaches = item.getScheduleCoachInfoList();
        ScheduleFrontResponseV2.ScheduleCoachInfo coach = coaches != null && coaches.size() > 0 ? coaches.get(0) : null;
        if (coach != null && !TextUtils.isEmpty(coach.getCoachPic())) {
            ImageFactory.start().imageview(holder.imgCoachHead)
                    .fromUrl(coach.getCoachPic())
                    .originSize(IImage.OriginSize.SMALL)
                    .load();
        } else {
            holder.imgCoachHead.setImageResource(R.color.grey);
        }
        if (item.getCoachAmount() > 1) {
            holder.tvCoachCount.setVisibility(View.VISIBLE);
            holder.tvCoachCount.setText(item.getCoachAmount() + "");
        } else {
            holder.tvCoachCount.setVisibility(View.GONE);
        }

        // 课程名称，前面是库存状态
        SpannableStringBuilder ssb = new SpannableStringBuilder("  " + item.getClassName());
        CenteredImageSpan statusSpan = null;
        int stockStatus = status == null ? 0 : status.getScheduleStockStatus();
        if (stockStatus == 1) {
            statusSpan = new CenteredImageSpan(activity, R.mipmap.icon_status_1);
        } else if (stockStatus == 2) {
            statusSpan = new CenteredImageSpan(activity, R.mipmap.icon_status_2);
        } else if (stockStatus == 3) {
            statusSpan = new CenteredImageSpan(activity, R.mipmap.icon_status_3);
        }
        if (statusSpan != null) {
            ssb.setSpan(statusSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvCourseName.setText(ssb);
        } else {
            holder.tvCourseName.setText(ssb.toString().trim());
        }

        // 教练和时间
        StringBuilder coachInfo = new StringBuilder(coach == null || coach.getCoachName() == null ? "" : coach.getCoachName());
        if (!TextUtils.isEmpty(item.getTimeDesc())) {
            if (coachInfo.length() > 0) {
                coachInfo.append(divide);
            }
            coachInfo.append(item.getTimeDesc());
        }
        holder.tvCourseInfo.setText(coachInfo.toString());
        // 门店在上方的门店行
        holder.tvStoreName.setVisibility(View.GONE);

        //课程标签
        if (item.getClassTags() != null && item.getClassTags().size() > 0) {
            holder.flowLayoutClassTags.setVisibility(View.VISIBLE);
            holder.flowLayoutClassTags.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int size = Math.min(item.getClassTags().size(), 4);
            for (int i = 0; i < size; i++) {
                View v = inflater.inflate(R.layout.group_exercise_class_tags, null);
                TextView tv = v.findViewById(R.id.tv_group_exercise_tag);
                tv.setText(item.getClassTags().get(i).getTagName());
                holder.flowLayoutClassTags.addView(v, params);
            }
        } else {
            holder.flowLayoutClassTags.setVisibility(View.GONE);
        }

        // 操作状态: 1 预约, 2 已预约, 3 排队, 4 已排队, 5 加座预约
        int actionStatus = status == null ? 0 : status.getActionStatus();
        String action = null;
        if (actionStatus == 1) {
            action = "预约";
        } else if (actionStatus == 2) {
            action = "已预约";
        } else if (actionStatus == 3) {
            action = "排队";
        } else if (actionStatus == 4) {
            action = "已排队";
        } else if (actionStatus == 5) {
            action = "加座预约";
        }
        if (action != null) {
            int orange = activity.getResources().getColor(R.color.color_FF5A20);
            boolean done = actionStatus == 2 || actionStatus == 4;
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DensityUtils.dip2px(2));
            background.setColor(done ? activity.getResources().getColor(R.color.color_5CFF5A20) : activity.getResources().getColor(R.color.white));
            background.setStroke(DensityUtils.dip2px(1), orange);
            holder.tvMissDistance.setBackground(background);
            holder.tvMissDistance.setTextColor(done ? activity.getResources().getColor(R.color.white) : orange);
            holder.tvMissDistance.setText(action);
            holder.tvMissDistance.setVisibility(View.VISIBLE);
        } else {
            holder.tvMissDistance.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            MainNavigator.goToCourseDetailActivity(activity, item.getIdxDateString(), "" + item.getScheduleId());
            JSONObject params = new JSONObject();
            try {
                params.put("schedule_id", item.getScheduleId());
                params.put("position", realPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LeoLog.logElementClick("ScheduleItem", "GroupClass", params);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
