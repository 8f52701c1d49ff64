/*
 * Renders group-exercise course rows. It claims GroupExerciseInfo items, inflates
 * item_group_course_list into a GroupCourseViewHolder, and fills it from the item's
 * ScheduleFrontResponse.DataBean and an optional GroupCourseStatus. Binding hides the row when the
 * bean is missing and styles the status label with colors carried in the status bean. It also
 * joins coach name and time, shows the store name and up to four class tags, and passes course,
 * store and coach-time text through DateTimeUtil.highlight with searchKey. A row click first
 * notifies an optional EnterH5Listener, then opens the course detail activity and logs a click
 * event with the schedule id and list position.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.groupcourse.ClassTag;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.GroupExerciseInfo;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.utils.RealPositionHelper;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupExerciseDelegate extends BaseActivityDelegate {
    private String TAG = "GroupCourseDelegate";
    /**
     * Placed between the coach name and the time description in the course info line.
     */
    private final String divide = " | ";
    private final String separate = " ";
    /**
     * Optional callback set through setOnEnterH5Listener; when it is null, a click still navigates
     * and logs.
     */
    private EnterH5Listener mOnEnterH5Listener;
    /**
     * Key handed to DateTimeUtil.highlight for the course name, store name and coach-time text; it
     * starts empty.
     */
    String searchKey = "";

    public GroupExerciseDelegate(Activity activity) {
        super(activity);

    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof GroupExerciseInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_group_course_list, parent, false);
        GroupCourseViewHolder vh = new GroupCourseViewHolder(v);
        return vh;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        GroupCourseViewHolder viewHolder = (GroupCourseViewHolder) holder;
        // The adapter position goes to the EnterH5Listener, while the RealPositionHelper result
        // goes only to the click log.
        GroupExerciseInfo info = (GroupExerciseInfo) items.get(position);
        bind(viewHolder, info, position, RealPositionHelper.getRealPosition(info, position, items));
    }

    private void bind(GroupCourseViewHolder viewHolder, GroupExerciseInfo info, final int position, int realPostion) {
        // data 处理
        ScheduleFrontResponse.DataBean groupItemBean = info.getGroupItemBean();

        // A missing bean hides the item view with GONE and returns before any child view or click
        // listener is set. The next bind with a bean makes the item visible again.
        if (null == groupItemBean) {
            viewHolder.itemView.setVisibility(View.GONE);
            return;
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }
        final GroupCourseStatusBean.GroupCourseStatus groupItemStatusBean = info.getGroupItemStatusBean();

        // The status label is styled with server-supplied colors. It gets a 2dp rounded
        // GradientDrawable filled with bgColor, text in textColor, and a 1dp stroke only when
        // borderColor is non-empty. Color.parseColor throws IllegalArgumentException for strings
        // it cannot parse, so bgColor and textColor must hold valid color strings. Without a
        // status bean the label is hidden.
        if (groupItemStatusBean != null) {
            viewHolder.tvMissDistance.setText(groupItemStatusBean.getScheduleName());
            float radius = DensityUtils.dip2px(viewHolder.tvMissDistance.getContext(), 2);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(Color.parseColor(groupItemStatusBean.getBgColor()));
            if (!TextUtils.isEmpty(groupItemStatusBean.getBorderColor())) {
                gradientDrawable.setStroke(DensityUtils.dip2px(1), Color.parseColor(groupItemStatusBean.getBorderColor()));
            }
            viewHolder.tvMissDistance.setTextColor(Color.parseColor(groupItemStatusBean.getTextColor()));
            viewHolder.tvMissDistance.setBackground(gradientDrawable);
            viewHolder.tvMissDistance.setVisibility(View.VISIBLE);

        } else {
            viewHolder.tvMissDistance.setVisibility(View.GONE);
        }
        // The coach count badge appears only when there is more than one coach: 3 shows "3", while
        // 1 or 0 hides the badge.
        int coachAmount = groupItemBean.getCoachAmount();
        if (coachAmount > 1) {
            viewHolder.tvCoachCount.setVisibility(View.VISIBLE);
            viewHolder.tvCoachCount.setText(coachAmount + "");
        } else {
            viewHolder.tvCoachCount.setVisibility(View.GONE);
        }

        ImageFactory.start().imageview(viewHolder.imgCoachHead)
                .fromUrl(groupItemBean.getCoachPic())
                .originSize(IImage.OriginSize.SMALL)
                .load();

        // Null coach name and time become empty, and the divider is added only when both are
        // non-empty. For example, name "A" with time "09:00" gives "A | 09:00", an empty name
        // gives "09:00", and an empty time gives "A".
        String timeDesc = groupItemBean.getTimeDesc() == null ? "" : groupItemBean.getTimeDesc();
        String coachName = groupItemBean.getCoachName() == null ? "" : groupItemBean.getCoachName();
        StringBuilder coachInfoBuilder = new StringBuilder(coachName);
        if (!TextUtils.isEmpty(timeDesc)) {
            if (coachInfoBuilder.length() > 0) {
                coachInfoBuilder.append(divide);
            }
            coachInfoBuilder.append(timeDesc);
        }
        // 教练和时间信息
        viewHolder.tvCourseInfo.setText(DateTimeUtil.highlight(coachInfoBuilder.toString(), searchKey));

        // 团课门店名称
        String storeName = groupItemBean.getStoreName() == null ? "" : groupItemBean.getStoreName();
        // A null or empty store name hides the store line instead of leaving blank space.
        if (!TextUtils.isEmpty(storeName)) {
            viewHolder.tvStoreName.setVisibility(View.VISIBLE);
            viewHolder.tvStoreName.setText(DateTimeUtil.highlight(storeName, searchKey));
        } else {
            viewHolder.tvStoreName.setVisibility(View.GONE);
        }
        // 课程名称
        viewHolder.tvCourseName.setText(DateTimeUtil.highlight(groupItemBean.getClassName(), searchKey));

        //课程标签
        if (groupItemBean.getClassTags() != null && groupItemBean.getClassTags().size() > 0) {
            // Old tag views are removed first because holders are recycled; without this, tags
            // from earlier rows would pile up in the FlowLayout.
            viewHolder.flowLayoutClassTags.setVisibility(View.VISIBLE);
            viewHolder.flowLayoutClassTags.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // At most four tags are shown. A list of six yields the first four, and a list of two
            // yields both.
            int size = groupItemBean.getClassTags().size();
            if (size > 4) {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                ClassTag tag = groupItemBean.getClassTags().get(i);
                // Each tag is inflated without a parent, so its size comes from the WRAP_CONTENT
                // params passed to addView.
                View v = inflater.inflate(R.layout.group_exercise_class_tags, null);
                TextView tv = v.findViewById(R.id.tv_group_exercise_tag);
                tv.setText(tag.getName());

                viewHolder.flowLayoutClassTags.addView(v, params);
            }

        } else {
            viewHolder.flowLayoutClassTags.setVisibility(View.GONE);
        }

        // The listener captures this bind's bean, status bean and both positions. On click, the
        // optional EnterH5Listener runs first, then the detail activity opens with the bean's date
        // string and the schedule id as text, then the event is logged.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnEnterH5Listener != null) {

                    mOnEnterH5Listener.OnEnterH5(groupItemBean.getScheduleId(), position, groupItemStatusBean);
                }
                MainNavigator.goToCourseDetailActivity(activity, groupItemBean.getIdxDateString(), groupItemBean.getScheduleId() + "");

                JSONObject jArgs = new JSONObject();
                try {
                    jArgs.put("schedule_id", groupItemBean.getScheduleId());
                    jArgs.put("position", realPostion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("ScheduleItem", "GroupClass", jArgs);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Replaces any earlier listener. The click handler reads the field at click time, so this
     * takes effect for rows that are already bound, and passing null stops the notifications.
     */
    public void setOnEnterH5Listener(EnterH5Listener onEnterH5Listener) {
        this.mOnEnterH5Listener = onEnterH5Listener;
    }

    /**
     * Receives the schedule id, the adapter position and the status bean, which may be null when
     * the item carries none.
     */
    public interface EnterH5Listener {

        void OnEnterH5(int scheduleId, int position, GroupCourseStatusBean.GroupCourseStatus groupItemStatusBean);
    }

    /**
     * Looks up the item layout's views once per holder so every bind reuses them.
     */
    public static class GroupCourseViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_resize;
        public TextView tvMissDistance;
        public TextView tvCourseName;
        public RoundedImageView imgCoachHead;
        public TextView tvCourseInfo;
        public TextView tvStoreName;
        public FlowLayout flowLayoutClassTags;
        public TextView tvCoachCount;

        public GroupCourseViewHolder(View v) {
            super(v);
            rl_resize = v.findViewById(R.id.rl_resize);
            tvMissDistance = (TextView) v.findViewById(R.id.tv_miss_distance);
            tvCourseName = (TextView) v.findViewById(R.id.tv_course_name);
            imgCoachHead = (RoundedImageView) v.findViewById(R.id.img_coach_head);
            tvCourseInfo = (TextView) v.findViewById(R.id.tv_course_info);
            tvStoreName = (TextView) v.findViewById(R.id.tv_store_name);
            flowLayoutClassTags = (FlowLayout) v.findViewById(R.id.flow_layout_class_tags);
            tvCoachCount = (TextView) v.findViewById(R.id.tv_coach_count);
        }
    }


}
