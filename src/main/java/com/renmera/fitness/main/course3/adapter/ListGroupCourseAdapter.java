/*
 * Renders searchable group course schedule rows from two parallel lists, schedule data and per-row
 * user status, both read at the same position. Binding fills a status badge, the coach avatar and
 * count, a coach-and-time line, the store name, the course name and up to four tags. Text is
 * passed through DateTimeUtil.highlight with searchKey. Tapping a row notifies the optional
 * EnterH5Listener, opens the course detail screen and records click analytics. The list setters
 * only replace references, so the caller must refresh the adapter itself.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.groupcourse.ClassTag;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegate.GroupCourseViewHolder;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListGroupCourseAdapter extends RecyclerView.Adapter {

    private String TAG = "ListGroupCourseAdapter";

    private List<ScheduleFrontResponse.DataBean> listBean;
    private List<GroupCourseStatusBean.GroupCourseStatus> groupCourseStatusResult;
    private Activity activity;
    /**
     * This key is applied to the info line, store name and course name on each bind, so changing
     * it affects rows only as they are next bound.
     */
    String searchKey = "";

    /**
     * This is placed between the coach name and the time only when both are non-empty.
     */
    private final String divide = " | ";
    private final String separate = " ";

    public interface EnterH5Listener {
        /**
         * 进入h5
         *
         * @param schedule_id
         */
        void OnEnterH5(int schedule_id,int pos);
    }

    private EnterH5Listener mOnEnterH5Listener;

    public void setOnEnterH5Listener(EnterH5Listener onEnterH5Listener) {
        this.mOnEnterH5Listener = onEnterH5Listener;
    }

    private LayoutInflater inflater;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setGroupCourseStatusResult(List<GroupCourseStatusBean.GroupCourseStatus> result) {
        this.groupCourseStatusResult = result;
    }

    public void setListBean(List<ScheduleFrontResponse.DataBean> listBean) {
        this.listBean = listBean;
    }

    public ListGroupCourseAdapter(Activity activity, List<ScheduleFrontResponse.DataBean> listBean, List<GroupCourseStatusBean.GroupCourseStatus> groupCourseStatusResult) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.listBean = listBean;
        this.groupCourseStatusResult = groupCourseStatusResult;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupCourseViewHolder(inflater.inflate(R.layout.item_group_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((GroupCourseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Only the schedule list is counted. The status list must be non-null and at least as
        // long, because bind reads it at the same index.
        return listBean == null ? 0 : listBean.size();
    }

    private void bind(GroupCourseViewHolder holder, int position) {
        bind(holder, listBean.get(position), groupCourseStatusResult.get(position), position);
    }

    private void bind(GroupCourseViewHolder holder, final ScheduleFrontResponse.DataBean groupItemBean, GroupCourseStatusBean.GroupCourseStatus statusBean, final int pos) {

        // A null entry hides the whole row. Visibility is set back to VISIBLE below because a
        // recycled holder may have been hidden.
        if (groupItemBean == null) {
            holder.itemView.setVisibility(View.GONE);
            LogUtils.e(TAG, "约课没有数据");
            return;
        }
        LogUtils.e(TAG, "约课有数据");
        holder.itemView.setVisibility(View.VISIBLE);

        //用户状态
        if (statusBean != null) {
            holder.tvMissDistance.setText(statusBean.getScheduleName());
            float radius = DensityUtils.dip2px(holder.tvMissDistance.getContext(), 2.0f);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(radius);
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse. The
            // background color, the text color and any non-empty border color must therefore be
            // valid color strings. The border is optional and draws a 1dp stroke around the
            // 2dp-radius shape.
            shape.setColor(Color.parseColor(statusBean.getBgColor()));
            String border = statusBean.getBorderColor();
            if (!TextUtils.isEmpty(border)) {
                shape.setStroke(DensityUtils.dip2px(1), Color.parseColor(border));
            }
            holder.tvMissDistance.setTextColor(Color.parseColor(statusBean.getTextColor()));
            holder.tvMissDistance.setBackground(shape);
            holder.tvMissDistance.setVisibility(View.VISIBLE);
        } else {
            holder.tvMissDistance.setVisibility(View.GONE);
        }
        //教練
        ImageFactory.start().imageview(holder.imgCoachHead).fromUrl(groupItemBean.getCoachPic())
                .originSize(IImage.OriginSize.SMALL)
                .load();

        LogUtils.e(TAG, pos + "===========groupItemBean.getCover_img()=" + groupItemBean.getCoverImg());

        String startTime = groupItemBean.getTimeDesc() == null ? "" : groupItemBean.getTimeDesc();
        String coachName = groupItemBean.getCoachName() == null ? "" : groupItemBean.getCoachName();
        int amount = groupItemBean.getCoachAmount();

        //教练人数
        if (amount > 1) {
            holder.tvCoachCount.setVisibility(View.VISIBLE);
            holder.tvCoachCount.setText("" + amount);
        } else {
            holder.tvCoachCount.setVisibility(View.GONE);
        }

        StringBuilder stringBuilder = new StringBuilder(coachName);

        // This gives "Coach | 19:00" when both parts exist, "19:00" with no coach name, and just
        // the name with no time. When both are empty, the line is empty.
        if (!TextUtils.isEmpty(startTime)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(divide);
            }
            stringBuilder.append(startTime);
        }

        holder.tvCourseInfo.setText(DateTimeUtil.highlight(stringBuilder.toString(), searchKey));

        String brachName = groupItemBean.getStoreName() == null ? "" : groupItemBean.getStoreName();

        if (!TextUtils.isEmpty(brachName)) {
            holder.tvStoreName.setVisibility(View.VISIBLE);
            holder.tvStoreName.setText(DateTimeUtil.highlight(brachName, searchKey));
        } else {
            holder.tvStoreName.setVisibility(View.GONE);
        }

        holder.tvCourseName.setText(DateTimeUtil.highlight(groupItemBean.getClassName(), searchKey));

        //标签
        if (groupItemBean.getClassTags() != null && groupItemBean.getClassTags().size() > 0) {
            holder.flowLayoutClassTags.setVisibility(View.VISIBLE);
            // Old tag views are cleared first because a recycled holder still holds the previous
            // row's tags.
            holder.flowLayoutClassTags.removeAllViews();
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int count=groupItemBean.getClassTags().size();
            // At most four tags are shown, so a course with six tags renders the first four in
            // list order.
            if(count>4)
            {
                count=4;
            }
            for (int i = 0; i < count; i++) {
                ClassTag classtag = (ClassTag) groupItemBean.getClassTags().get(i);
                View itemInvite = inflater.inflate(R.layout.group_exercise_class_tags, null);
                TextView tvInvite = itemInvite.findViewById(R.id.tv_group_exercise_tag);
                tvInvite.setText(classtag.getName());
                holder.flowLayoutClassTags.addView(itemInvite, tagParams);
            }

        } else holder.flowLayoutClassTags.setVisibility(View.GONE);

        // The click listener is replaced on every bind and captures this row's bean and position.
        // It therefore acts on the row last bound to the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);

                // The listener is notified before navigation. The detail screen receives the index
                // date string and the schedule id converted to a string.
                if(mOnEnterH5Listener!=null)
                    mOnEnterH5Listener.OnEnterH5(groupItemBean.getScheduleId(),pos);

                MainNavigator.goToCourseDetailActivity(activity,groupItemBean.getIdxDateString(),groupItemBean.getScheduleId()+"");

                //埋点
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("schedule_id",groupItemBean.getScheduleId());
                    jsonObject.put("position",pos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("ScheduleItem", "GroupClass", groupItemBean.getScheduleId()+"", jsonObject);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
