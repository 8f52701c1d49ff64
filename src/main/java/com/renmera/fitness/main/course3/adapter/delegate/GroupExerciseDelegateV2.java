/*
 * Renders one group-class schedule entry in a RecyclerView list. It claims list positions that
 * hold a ScheduleFrontResponseV5.Item and inflates the row layout. bind then fills the coach
 * avatar, name and time, the class title with a stock-status icon, the rating, a highlighted
 * review and a status-dependent action button. onBindViewHolder first looks at the next list entry
 * to decide whether a bottom divider is shown and stores that in needDivideLine, which bind reads,
 * so the two must run in that order. Clicks on the action button and on the whole row both notify
 * the optional OnEnterH5Listener, open the course detail screen and send click and tracking
 * events, and every bind registers an exposure event on the avatar view.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV5;
import com.renmera.fitness.main.course3.group.util.GroupLoggerUtil;
import com.renmera.fitness.utils.RealPositionHelper;
import com.renmera.fitness.view.CenteredImageSpan;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupExerciseDelegateV2 extends BaseActivityDelegate {
    /**
     * Kept for resource lookups, building image spans and as the context passed to MainNavigator
     * when a row or button is clicked.
     */
    private Activity activity;

    /**
     * Per-bind flag shared between onBindViewHolder and bind. It is overwritten on every bind, so
     * it only holds a meaningful value between the assignment in onBindViewHolder and the read
     * near the end of bind.
     */
    private boolean needDivideLine = true;

    public GroupExerciseDelegateV2(Activity activity) {
        super(activity);
        this.activity = activity;

    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof ScheduleFrontResponseV5.Item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GroupCourseViewHolder(inflater.inflate(R.layout.item_group_course_list_v2, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        GroupCourseViewHolder viewHolder = (GroupCourseViewHolder) holder;
        ScheduleFrontResponseV5.Item courseInfo = (ScheduleFrontResponseV5.Item) items.get(position);
        // The divider is hidden only when another entry follows and that entry is not a course
        // item. For items [A, B, header], A at 0 sees B and gets true, while B at 1 sees the
        // header and gets false. The last entry in the list fails the size check and keeps the
        // divider.
        if (position + 1 < items.size() && !(items.get(position+1) instanceof ScheduleFrontResponseV5.Item)) {
            needDivideLine = false;
        } else {
            needDivideLine = true;
        }
        // Two positions are passed on: the raw adapter position goes to the listener callback, and
        // realPosition, derived by RealPositionHelper from the item and the list, is used only as
        // "position" in the row-click log.
        bind(viewHolder, courseInfo, position, RealPositionHelper.getRealPosition(courseInfo,position,items));

    }

    private void bind(GroupCourseViewHolder holder, ScheduleFrontResponseV5.Item courseInfo,int position,int realPosition) {
        // A null entry hides the whole row and skips all remaining binding.
        if (courseInfo == null){
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Recycled holders may have been hidden by an earlier null entry, so visibility is
        // restored explicitly here.
        holder.itemView.setVisibility(View.VISIBLE);

        //action txt
        holder.actionTxt.setVisibility(View.VISIBLE);
        // Status mapping: 1 is "book", 2 "booked", 3 "join queue", 4 "queued" and 5 "extra-seat
        // booking". Any other value hides the button. Statuses 1 and 5 use a solid orange fill,
        // while 2 and 4 use the translucent orange variant.
        int actionStatus = courseInfo.getActionStatus();
        if (actionStatus == 1){
            holder.actionTxt.setText("预约");
            holder.actionTxt.setSolidColor(activity.getResources().getColor(R.color.color_FF5A20));
            holder.actionTxt.setStrokeColor(activity.getResources().getColor(android.R.color.transparent));
            holder.actionTxt.setTextColor(activity.getResources().getColor(R.color.white));
        }else if (actionStatus == 2){
            holder.actionTxt.setText("已预约");

            holder.actionTxt.setSolidColor(activity.getResources().getColor(R.color.color_5CFF5A20));
            holder.actionTxt.setStrokeColor(activity.getResources().getColor(android.R.color.transparent));
            holder.actionTxt.setTextColor(activity.getResources().getColor(R.color.white));
        }else if (actionStatus == 3){
            // Status 3 is the only outlined style, with a transparent fill, an orange stroke and
            // orange text, so it stands apart from the filled states.
            holder.actionTxt.setText("排队");
            holder.actionTxt.setSolidColor(activity.getResources().getColor(android.R.color.transparent));
            holder.actionTxt.setNormalStrokeColor(activity.getResources().getColor(R.color.color_FF5A20));
            holder.actionTxt.setTextColor(activity.getResources().getColor(R.color.color_FF5A20));
        }else if (actionStatus == 4){
            holder.actionTxt.setText("已排队");
            holder.actionTxt.setSolidColor(activity.getResources().getColor(R.color.color_5CFF5A20));
            holder.actionTxt.setStrokeColor(activity.getResources().getColor(android.R.color.transparent));
            holder.actionTxt.setTextColor(activity.getResources().getColor(R.color.white));
        } else if(actionStatus == 5){
            holder.actionTxt.setText("加座预约");
            holder.actionTxt.setSolidColor(activity.getResources().getColor(R.color.color_FF5A20));
            holder.actionTxt.setStrokeColor(activity.getResources().getColor(android.R.color.transparent));
            holder.actionTxt.setTextColor(activity.getResources().getColor(R.color.white));
        }else {
            holder.actionTxt.setVisibility(View.GONE);
        }
        // The listener is attached whatever the status, including when the button is hidden. The
        // steps run in order: listener callback, navigation to the detail screen with the item's
        // date string and schedule id, then logging.
        holder.actionTxt.setOnClickListener((v)->{
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (mOnEnterH5Listener != null){
                mOnEnterH5Listener.OnEnterH5(courseInfo.getScheduleId(),position);
            }
            MainNavigator.goToCourseDetailActivity(activity, courseInfo.getIdxDateString(), "" + courseInfo.getScheduleId());
            JSONObject params = new JSONObject();
            try {
                params.put("schedule_id",courseInfo.getScheduleId());
                // Logs the label currently shown on the button, for example "已预约" for status 2, so
                // the value always matches what this bind set.
                params.put("order_status",holder.actionTxt.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LeoLog.logElementClick("Action", "GroupClass", params);
            try {
                JSONObject object = new JSONObject();
                object.put("class_name", courseInfo.getClassName());
                object.put("class_id", courseInfo.getScheduleId());
                object.put("coach_name", courseInfo.getStageName());
                //教练id
                object.put("coach_id", courseInfo.getCoachId());
                //门店距离
                object.put("class_distance", courseInfo.getStoreDistance());
                //课程评分
                object.put("class_score", courseInfo.getScheduleScore());
                //课程价格
                object.put("class_price", courseInfo.getSalePrice());
                // Any exception while building or sending this tracking event is swallowed, so a
                // tracking failure cannot interrupt the click after navigation has already
                // started.
                GroupLoggerUtil.logTrack("GroupClassCourseSubmit", object);
            } catch (Exception e) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 教练头像
        if (!TextUtils.isEmpty(courseInfo.getAvatarUrl())) {
            // The avatar is loaded at the small origin size. When there is no URL, the grey colour
            // resource is set instead, which also replaces any image left over from a recycled
            // holder.
            ImageFactory.start().imageview(holder.imgCoachHead)
                    .fromUrl(courseInfo.getAvatarUrl())
                    .originSize(IImage.OriginSize.SMALL)
                    .load();
        } else {
            holder.imgCoachHead
                    .setImageResource(R.color.grey);
        }
        //教练名字
        String stageName = courseInfo.getStageName();
        holder.tvCourseInfo.setText(stageName);
        //教练名字最大宽度为屏幕宽度减去 270dp

        holder.tvCourseInfo.setMaxWidth(DensityUtils.getDisplayWidth() - DensityUtils.dip2px(270));
        //课程时长
        String scheduleTime = courseInfo.getScheduleTime();
        holder.tvCourseTime.setText(scheduleTime);
        // The separator between coach name and class time appears only when both strings are
        // non-empty.
        if (!TextUtils.isEmpty(scheduleTime) && !TextUtils.isEmpty(stageName)) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // 课程名称
        String className = "  "+courseInfo.getClassName();
        SpannableStringBuilder ssb = new SpannableStringBuilder(className);
        CenteredImageSpan statusSpan = null;
        // Only stock statuses 1, 2 and 3 have icons. Any other value leaves statusSpan null and no
        // icon is shown.
        if (courseInfo.getScheduleStockStatus() == 1) {
            statusSpan = new CenteredImageSpan(activity, R.mipmap.icon_status_1);
        }else if (courseInfo.getScheduleStockStatus() == 2) {
            statusSpan = new CenteredImageSpan(activity, R.mipmap.icon_status_2);
        }else if (courseInfo.getScheduleStockStatus() == 3) {
            statusSpan = new CenteredImageSpan(activity, R.mipmap.icon_status_3);
        }
        if(statusSpan!=null){
            // SPAN_INCLUSIVE_EXCLUSIVE over [0, 1) replaces just the first space with the icon.
            ssb.setSpan(statusSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvCourseName.setText(ssb);
        }else{
            // Without an icon the placeholder spaces are trimmed away. trim also strips any
            // leading or trailing whitespace in the class name itself.
            holder.tvCourseName.setText(ssb.toString().trim());
        }

        //课程评分
        float scheduleScore = courseInfo.getScheduleScore();
        // A score of exactly 0 is treated as unrated: the "new" icon is shown and the numeric
        // count is hidden.
        if (scheduleScore != 0) {
            holder.ivStar.setImageResource(R.mipmap.icon_star);
            holder.tvStarCount.setVisibility(View.VISIBLE);
            // Building the BigDecimal from the float's string form rounds its printed decimal
            // value, not its binary expansion. For example, 4.45f becomes "4.45" and then 4.5 with
            // HALF_UP, whereas the exact binary value 4.4499998... would give 4.4. A whole score
            // such as 5 prints as "5.0".
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(scheduleScore));
            bigDecimal = bigDecimal.setScale(1, RoundingMode.HALF_UP);
            holder.tvStarCount.setText(bigDecimal.toString());
        } else {
            holder.ivStar.setImageResource(R.mipmap.icon_new);
            holder.tvStarCount.setVisibility(View.GONE);
        }

        //课程亮点
        String selectedReviews = courseInfo.getSelectedReviews();
        if (!TextUtils.isEmpty(selectedReviews)) {
            holder.tvCourseAppraise.setVisibility(View.VISIBLE);
            // The review is wrapped in curly quotes. When it is empty the view is made INVISIBLE
            // rather than GONE, so it keeps its space and row heights stay consistent.
            holder.tvCourseAppraise.setText("“" + selectedReviews + "”");
        } else {
            holder.tvCourseAppraise.setVisibility(View.INVISIBLE);
        }

        // Reads the flag set by onBindViewHolder just before bind was called. INVISIBLE keeps the
        // line's layout space.
        if(needDivideLine){
            holder.divideLine.setVisibility(View.VISIBLE);
        }else{
            holder.divideLine.setVisibility(View.INVISIBLE);
        }


        // Row click follows the same path as the action button: listener, navigation, tracking.
        // The element click is logged as "ScheduleItem" with realPosition instead of the button
        // label.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnEnterH5Listener != null){
                    mOnEnterH5Listener.OnEnterH5(courseInfo.getScheduleId(),position);
                }
                MainNavigator.goToCourseDetailActivity(activity, courseInfo.getIdxDateString(), "" + courseInfo.getScheduleId());
                JSONObject params = new JSONObject();
                try {
                    params.put("schedule_id",courseInfo.getScheduleId());
                    params.put("position",realPosition);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("ScheduleItem", "GroupClass", params);
                try {
                    JSONObject object = new JSONObject();
                    object.put("class_name", courseInfo.getClassName());
                    object.put("class_id", courseInfo.getScheduleId());
                    object.put("coach_name", courseInfo.getStageName());
                    //教练id
                    object.put("coach_id", courseInfo.getCoachId());
                    //门店距离
                    object.put("class_distance", courseInfo.getStoreDistance());
                    //课程评分
                    object.put("class_score", courseInfo.getScheduleScore());
                    //课程价格
                    object.put("class_price", courseInfo.getSalePrice());
                    GroupLoggerUtil.logTrack("GroupClassCourseSubmit", object);
                } catch (Exception e) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Exposure parameters: the current date formatted by DateUtils2, the filter menu text
        // saved in preferences, and "free", which is true only when getSalePrice() equals the
        // string "0". Class name and store distance are also included.
        JSONObject params = new JSONObject();
        try {
            params.put("groupclass_date", DateUtils2.getFormatTimeOffSet(new Date(),0,true,true,true));
            params.put("classification", PreferenceHelper.getInstance().getString("GROUP_SMART_FILTER_LEFT_MENU_TEXT"));
            params.put("free", "0".equals(courseInfo.getSalePrice()));
            params.put("class_name",courseInfo.getClassName());
            params.put("class_distance",courseInfo.getStoreDistance());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The exposure event is tied to the avatar view, so it depends on that view rather than on
        // the whole row.
        GroupLoggerUtil.logExposure(holder.imgCoachHead, "GroupClassExposure", params);
    }

    /**
     * Callback fired before navigation on either kind of click, with the schedule id and the raw
     * adapter position.
     */
    public interface OnEnterH5Listener{
        void OnEnterH5(int scheduleId ,int position);
    }

    /**
     * Optional; while it is null, clicks still navigate and log but no callback is made.
     */
    private OnEnterH5Listener mOnEnterH5Listener;

    public void setOnEnterH5Listener(OnEnterH5Listener onEnterH5Listener) {
        mOnEnterH5Listener = onEnterH5Listener;
    }

    /**
     * Caches the row's child views, looked up once by id when the holder is created, so each bind
     * reuses them.
     */
    public static class GroupCourseViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imgCoachHead;
        public RelativeLayout rl_resize;
        public TextView tvCourseName;
        public TextView tvCourseInfo;
        public TextView tvCourseTime;
        public TextView tvCoursePrice;
        public TextView tvStarCount;
        public TextView tvCourseAppraise;
        public ImageView ivStar;
        public TextView tvPriceTag;
        public View divider;
        public CustomTextView actionTxt;
        public View divideLine;



        public GroupCourseViewHolder(View mContentView) {
            super(mContentView);
            rl_resize = (RelativeLayout) mContentView.findViewById(R.id.rl_resize);
            tvCourseName = (TextView) mContentView.findViewById(R.id.tv_course_name);
            imgCoachHead = (RoundedImageView) mContentView.findViewById(R.id.img_coach_head);
            tvCourseInfo = (TextView) mContentView.findViewById(R.id.tv_course_info);
            tvCourseTime = (TextView) mContentView.findViewById(R.id.tv_course_time);
            divider = mContentView.findViewById(R.id.divider);

            ivStar = (ImageView) mContentView.findViewById(R.id.iv_star);
            tvStarCount = (TextView) mContentView.findViewById(R.id.tv_star_count);
            tvCourseAppraise = (TextView) mContentView.findViewById(R.id.tv_course_appraise);

            tvCoursePrice = (TextView) mContentView.findViewById(R.id.tv_course_price);
            tvPriceTag = (TextView) mContentView.findViewById(R.id.tv_price_tag);

            actionTxt = mContentView.findViewById(R.id.group_class_action);

            divideLine = mContentView.findViewById(R.id.view_divide_line);

        }
    }
}
