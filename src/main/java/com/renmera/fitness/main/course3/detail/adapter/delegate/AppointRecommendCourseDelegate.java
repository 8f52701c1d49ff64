/*
 * Renders one recommended group course row in a delegate-based RecyclerView list, claiming every
 * ListDTO item. Binding reads the row's schedule info to style an action button and a status label
 * with colors from the data, joins the coach names, appends the time description and fills one
 * line of class tags. Tapping the button or the row notifies an optional OnEnterH5Listener, opens
 * the course detail screen for the schedule, logs an element click and sends a track event built
 * by logClickEvent. The listener is set through setOnEnterH5Listener and may stay null.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayoutWithMaxLine;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;
import com.renmera.fitness.main.home3.utils.ColorUtils;
import com.renmera.fitness.utils.RealPositionHelper;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointRecommendCourseDelegate extends BaseActivityDelegate {
    /**
     * Decides whether the divider under each row is visible; read on every bind.
     */
    private boolean needDivideLine = false;
    private Activity activity;
    /**
     * Optional callback; both click handlers check it for null before calling it.
     */
    private OnEnterH5Listener mOnEnterH5Listener;


    public AppointRecommendCourseDelegate(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Any item that is a ListDTO is rendered by this delegate, whatever else the list holds.
        return items.get(position) instanceof RecommendCourseBean.CourseItem.ListDTO;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GroupCourseViewHolder(inflater.inflate(R.layout.item_appoint_recommend_course_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        GroupCourseViewHolder groupCourseViewHolder = (GroupCourseViewHolder) viewHolder;
        RecommendCourseBean.CourseItem.ListDTO data = (RecommendCourseBean.CourseItem.ListDTO) items.get(position);
        // Passes both the adapter position and the position from RealPositionHelper; the first
        // goes to the listener, the second only into the row click log.
        bind(groupCourseViewHolder, data, position,
                RealPositionHelper.getRealPosition(data, position, items));

    }

    private void bind(GroupCourseViewHolder holder, RecommendCourseBean.CourseItem.ListDTO item, int position, int realPosition) {
        // A null item hides the whole row and skips all other binding, so listeners set by an
        // earlier bind stay on the recycled view.
        if (item == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        RecommendCourseBean.CourseItem.ListDTO.ScheduleOtherInfoDTO.BtnDTO btn = null;
        RecommendCourseBean.CourseItem.ListDTO.ScheduleOtherInfoDTO.StatusDTO status = null;
        // Missing schedule info leaves btn and status null, so both the button and status branches
        // below fall to their hidden cases.
        if (item.getScheduleOtherInfo() == null) {
            holder.actionTxt.setVisibility(View.INVISIBLE);
        } else {
            btn = item.getScheduleOtherInfo().getBtn();
            status = item.getScheduleOtherInfo().getStatus();
        }
        if (btn == null) {
            holder.actionTxt.setVisibility(View.INVISIBLE);
        } else {
            // Pill shape with a 16dp corner radius converted to pixels; a 1dp border is drawn only
            // when a border color is given.
            float height = DensityUtils.dip2px(activity, 16.0f);
            final RecommendCourseBean.CourseItem.ListDTO.ScheduleOtherInfoDTO.BtnDTO finalBtn = btn;
            GradientDrawable drawableLight = new GradientDrawable();
            drawableLight.setCornerRadius(height);
            drawableLight.setColor(ColorUtils.parseColor(btn.getBgColor()));
            if (!TextUtils.isEmpty(btn.getBorderColor())) {
                drawableLight.setStroke(DensityUtils.dip2px(1), ColorUtils.parseColor(btn.getBorderColor()));
            }
            holder.actionTxt.setVisibility(View.VISIBLE);

            holder.actionTxt.setTextColor(ColorUtils.parseColor(btn.getTextColor()));
            holder.actionTxt.setBackground(drawableLight);
            // For the button, the CustomTextView's normal stroke color is set to the background
            // color rather than the border color.
            holder.actionTxt.setNormalStrokeColor(ColorUtils.parseColor(btn.getBgColor()));

            holder.actionTxt.setText(btn.getText());
            // Button click order: listener first, then navigation to course detail with the date
            // string and the schedule id as text, then an Action log that carries the button text
            // as order_status, then the track event.
            holder.actionTxt.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);

                if (mOnEnterH5Listener != null)
                    mOnEnterH5Listener.OnEnterH5(item.getScheduleId(), position);
                MainNavigator.goToCourseDetailActivity(activity, item.getIdxDateString(), item.getScheduleId() + "");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("schedule_id", item.getScheduleId());
                    jsonObject.put("order_status", finalBtn.getText());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("Action", "GroupClass", jsonObject);
                logClickEvent(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


        }

        if (status == null) {
            holder.tvMissDistance.setVisibility(View.GONE);
        } else {

            // The status label uses a 2dp radius for a small rounded rectangle; unlike the button,
            // its normal stroke color is the border color.
            float height = DensityUtils.dip2px(activity, 2.00f);
            GradientDrawable drawableLight = new GradientDrawable();
            drawableLight.setCornerRadius(height);
            drawableLight.setColor(ColorUtils.parseColor(status.getBgColor()));
            if (!TextUtils.isEmpty(status.getBorderColor())) {
                drawableLight.setStroke(DensityUtils.dip2px(1), ColorUtils.parseColor(status.getBorderColor()));
            }
            holder.tvMissDistance.setVisibility(View.VISIBLE);

            holder.tvMissDistance.setTextColor(ColorUtils.parseColor(status.getTextColor()));
            holder.tvMissDistance.setBackground(drawableLight);
            holder.tvMissDistance.setNormalStrokeColor(ColorUtils.parseColor(status.getBorderColor()));
            holder.tvMissDistance.setText(status.getText());
        }


        // Uses the first coach's picture as the avatar; with no coaches, the grey color resource
        // is set so a recycled image does not remain.
        if (item.getScheduleCoachInfoList() != null && item.getScheduleCoachInfoList().size() > 0) {
            ImageFactory.start().imageview(holder.imgCoachHead).fromUrl(item.getScheduleCoachInfoList().get(0).getCoachPic()).originSize(IImage.OriginSize.SMALL).load();

        } else {
            holder.imgCoachHead.setImageResource(R.color.grey);
        }

        StringBuilder coachName = new StringBuilder();
        if (item.getScheduleCoachInfoList() != null && item.getScheduleCoachInfoList().size() > 0) {
            for (RecommendCourseBean.CourseItem.ListDTO.ScheduleCoachInfoListItem coach : item.getScheduleCoachInfoList()) {
                coachName.append(coach.getCoachName()).append("/");
            }
        }
        // 去掉末尾的 "/"，没有教练时为空
        holder.tvCourseInfo.setText(coachName.length() > 0 ? coachName.toString().substring(0, coachName.length() - 1) : "");
        // Caps the coach line at screen width minus 270dp; on a 1080px wide screen at density 3
        // that gives 1080 - 810 = 270px.
        holder.tvCourseInfo.setMaxWidth((DensityUtils.getDisplayWidth()) - DensityUtils.dip2px(270));
        String timeDesc = item.getTimeDesc();
        // The separator is added only when there are both coach names and a time: coaches A and B
        // with time 10:00 give "A/B" and " | 10:00", no coaches give "10:00", and an empty time
        // gives empty text.
        StringBuilder timeAndCoach = new StringBuilder();
        if (!TextUtils.isEmpty(timeDesc)) {
            if (coachName.length() > 0) {
                timeAndCoach.append(" | ");
            }
            timeAndCoach.append(timeDesc);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(timeAndCoach.toString());
        holder.tvCourseTime.setText(spannableStringBuilder);
        holder.tvCourseName.setText(item.getClassName());
        if (item.getClassTags().size() > 0) {
            holder.flowLayoutClassTags.setVisibility(View.VISIBLE);
            holder.flowLayoutClassTags.removeAllViews();
            holder.flowLayoutClassTags.setMaxLine(1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int size = item.getClassTags().size();
            for (int i = 0; i < size; i++) {
                RecommendCourseBean.CourseItem.ListDTO.ClassTagsItem classTagsBean = item.getClassTags().get(i);
                View inflate = null;
                // Tag type 1 uses the red tag layout, and any other type uses the default layout.
                if (classTagsBean.getTagType() == 1) {
                    inflate = inflater.inflate(R.layout.group_exercise_class_red_tags, null);

                } else {
                    inflate = inflater.inflate(R.layout.group_exercise_class_tags, null);

                }
                TextView tv_group_exercise_tag = (TextView) inflate.findViewById(R.id.tv_group_exercise_tag);
                tv_group_exercise_tag.setText(classTagsBean.getTagName());
                holder.flowLayoutClassTags.addView(inflate, params);
            }
        } else {
            holder.flowLayoutClassTags.setVisibility(View.GONE);
        }

        // Row click follows the same order as the button click, but it logs ScheduleItem with the
        // real position in place of the button text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnEnterH5Listener != null)
                    mOnEnterH5Listener.OnEnterH5(item.getScheduleId(), position);
                MainNavigator.goToCourseDetailActivity(activity, item.getIdxDateString(), item.getScheduleId() + "");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("schedule_id", item.getScheduleId());
                    jsonObject.put("position", realPosition);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("ScheduleItem", "GroupClass", jsonObject);
                logClickEvent(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both branches set visibility, so a recycled row never keeps the previous row's divider
        // state.
        if (needDivideLine) {
            holder.divideLine.setVisibility(View.VISIBLE);
        } else {
            holder.divideLine.setVisibility(View.GONE);
        }

    }

    private void logClickEvent(RecommendCourseBean.CourseItem.ListDTO groupCourseBean) {
        if (groupCourseBean == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Defaults used when there is no coach list or its first entry is null: coach id 0 and
            // an empty coach name.
            long coachId = 0L;
            String coachName = null;
            if (groupCourseBean.getScheduleCoachInfoList() != null && groupCourseBean.getScheduleCoachInfoList().size() > 0) {
                if (groupCourseBean.getScheduleCoachInfoList().get(0) != null) {
                    coachId = groupCourseBean.getScheduleCoachInfoList().get(0).getCoachId();
                    coachName = groupCourseBean.getScheduleCoachInfoList().get(0).getCoachName();
                }
            }
            jsonObject.put("coach_id", coachId);
            if (!TextUtils.isEmpty(coachName)) {
                jsonObject.put("coach_name", coachName);
            } else {
                jsonObject.put("coach_name", "");
            }
            jsonObject.put("course_id", String.valueOf(groupCourseBean.getClassId()));
            jsonObject.put("course_name", groupCourseBean.getClassName());
            // Start and end times are multiplied by 1000 to turn seconds into milliseconds before
            // formatting; for example, 1,700,000,000 becomes 1,700,000,000,000 ms.
            String startStr = DateUtils2.getTime(groupCourseBean.getStartTime() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            String endStr = DateUtils2.getTime(groupCourseBean.getEndTime() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

            jsonObject.put("course_start_time", startStr);
            jsonObject.put("course_end_time", endStr);
            // Duration stays in the raw units of the fields, so a 45-minute class stored in
            // seconds logs 2700.
            jsonObject.put("course_duration", (groupCourseBean.getEndTime() - groupCourseBean.getStartTime()));
            jsonObject.put("course_store", groupCourseBean.getStoreName());
            // Any exception while building or sending the event is caught, and the event is
            // dropped without a trace.
            ThirdLog.logTrack("GroupCourseDetailRecommendCourse", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up each child view once in the constructor so binding only sets values.
     */
    public static class GroupCourseViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_resize;

        /**
         * 课程状态
         */
        public CustomTextView tvMissDistance;

        /**
         * 课程名字
         */
        public TextView tvCourseName;

        /**
         * 教练的头像
         */
        public RoundedImageView imgCoachHead;

        /**
         * 教练信息
         */
        public TextView tvCourseInfo;

        /**
         * 课程时间
         */
        public TextView tvCourseTime;

        /**
         * 课程标签
         */
        public FlowLayoutWithMaxLine flowLayoutClassTags;

        public CustomTextView actionTxt;
        public View divideLine;

        public GroupCourseViewHolder(View itemView) {
            super(itemView);
            rl_resize = itemView.findViewById(R.id.rl_resize);
            tvMissDistance = itemView.findViewById(R.id.tv_miss_distance);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            imgCoachHead = itemView.findViewById(R.id.img_coach_head);
            tvCourseInfo = itemView.findViewById(R.id.tv_course_info);
            tvCourseTime = itemView.findViewById(R.id.tv_course_time);
            flowLayoutClassTags = itemView.findViewById(R.id.flow_layout_class_tags);
            actionTxt = itemView.findViewById(R.id.group_class_action);
            divideLine = itemView.findViewById(R.id.view_divide_line);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnEnterH5Listener(OnEnterH5Listener l) {
        mOnEnterH5Listener = l;
    }

    /**
     * Called with the schedule id and the adapter position before navigation, on both button and
     * row clicks.
     */
    public interface OnEnterH5Listener {
        void OnEnterH5(int scheduleId, int position);
    }
}
