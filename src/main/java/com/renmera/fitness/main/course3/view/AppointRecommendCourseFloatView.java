/*
 * Shows a floating card that recommends one group class, filled from a
 * RecommendCourseBean.CourseItem's store details and its first schedule entry. show() fills the
 * card and makes it visible, and a flag makes later calls refuse until the close control hides the
 * card again. If any data needed during filling is missing, the exception is caught, the flag is
 * cleared and show() returns false. The styled action button opens the course detail screen and
 * logs the click. The "more" area only forwards its click to an optional ItemClickListener.
 */
package com.renmera.fitness.main.course3.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;
import com.renmera.fitness.main.home3.utils.ColorUtils;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointRecommendCourseFloatView extends ConstraintLayout  {
    private TextView tv_dg_distance;
    private TextView tv_dg_place_name;
    private TextView tv_course_name;
    private TextView tv_miss_distance;
    private TextView tv_course_info;
    private TextView tv_course_time;
    public CustomTextView group_class_action;
    private CustomImageView img_coach_head;
    private View tv_dg_close;
    private View ll_dg_more;
    /**
     * Set by show() and cleared only by the close control or a failed show(); hiding the view any
     * other way leaves it true, so show() keeps returning false.
     */
    private boolean isShow = false;
    /**
     * May be null; a tap on the "more" area is then only reported to the analytics trackers.
     */
    private ItemClickListener listener;

    private Context context;

    public AppointRecommendCourseFloatView(Context context) {
        this(context, null);
    }

    public AppointRecommendCourseFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors lead here, and init() runs after super() so the layout can attach
     * to this view.
     */
    public AppointRecommendCourseFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children directly, so the findViewById
        // calls below resolve against this view.
        inflate(context, R.layout.view_appoint_recommend_course, this);
        tv_dg_distance=findViewById(R.id.tv_dg_distance);
        tv_dg_place_name=findViewById(R.id.tv_dg_place_name);
        tv_course_name=findViewById(R.id.tv_course_name);
        tv_miss_distance=findViewById(R.id.tv_miss_distance);
        tv_course_info=findViewById(R.id.tv_course_info);
        tv_course_time=findViewById(R.id.tv_course_time);
        group_class_action=findViewById(R.id.group_class_action);
        ll_dg_more=findViewById(R.id.ll_dg_more);
        tv_dg_close = findViewById(R.id.tv_dg_close);
        img_coach_head = findViewById(R.id.img_coach_head);
        ll_dg_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_dg_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Hides the card and clears isShow, so a later show() can display it again.
                setVisibility(GONE);
                isShow = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when every field was filled; false if the card is already showing or
     * filling threw. It requires a non-empty course.getList() and a non-null button in
     * getScheduleOtherInfo(). Views set before a failure keep their new values.
     */
    public boolean show(RecommendCourseBean.CourseItem course) {
        //  如果当前正在显示则直接返回，不做任何操作
        if (isShow) {
            return false;
        }
        // The flag is set before any field is filled; a call that throws partway clears it again.
        isShow = true;
        try {
            tv_dg_place_name.setText(course.getStoreName());
            tv_dg_distance.setText(course.getDistance());
            // Only the first schedule entry is displayed; an empty list throws here and falls into
            // the catch below.
            RecommendCourseBean.CourseItem.ListDTO listDTO = course.getList().get(0);
            if (listDTO.getScheduleCoachInfoList() != null && listDTO.getScheduleCoachInfoList().size() > 0) {
                // The first coach's photo is requested at the small size with 5dp rounded corners.
                ImageLoadFactory.getLoad().loadRoundImage(img_coach_head,
                        ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, listDTO.getScheduleCoachInfoList().get(0).getCoachPic()),
                        DensityUtils.dip2px(5), R.color.text_color_black10);
            } else {
                img_coach_head.setBackgroundResource(R.color.grey);
            }
            if (StringUtils.isEmpty(listDTO.getIntentionString())){
                // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift.
                tv_miss_distance.setVisibility(INVISIBLE);
            }else {
                tv_miss_distance.setVisibility(VISIBLE);
                tv_miss_distance.setText(listDTO.getIntentionString());
            }
            StringBuilder mIndicatorContent = new StringBuilder();

            // Joins coach names with "/": coaches A and B give "A/B/", and deleteCharAt trims it
            // to "A/B". The size check guarantees a trailing slash exists to remove; no coaches
            // leaves the text empty.
            if (listDTO.getScheduleCoachInfoList() != null && listDTO.getScheduleCoachInfoList().size() > 0) {
                for (RecommendCourseBean.CourseItem.ListDTO.ScheduleCoachInfoListItem coach : listDTO.getScheduleCoachInfoList()) {
                    mIndicatorContent.append(coach.getCoachName());
                    mIndicatorContent.append("/");
                }
                mIndicatorContent.deleteCharAt(mIndicatorContent.length() - 1);
            }
            tv_course_info.setText(mIndicatorContent.toString());
            // A null or empty timeDesc leaves the time text empty.
            String timeDesc = listDTO.getTimeDesc();
            StringBuilder mIndicatorTime = new StringBuilder();
            if (!TextUtils.isEmpty(timeDesc)) {
                mIndicatorTime.append(timeDesc);
            }
            SpannableStringBuilder spannableStringBuilder =
                    new SpannableStringBuilder(mIndicatorTime.toString());
            tv_course_time.setText(spannableStringBuilder);

            tv_course_name.setText(listDTO.getClassName());

            // The button background is the server's bgColor with 16dp corners, plus a 1dp stroke
            // only when borderColor is non-empty.
            RecommendCourseBean.CourseItem.ListDTO.ScheduleOtherInfoDTO.BtnDTO btnDTO = listDTO.getScheduleOtherInfo().getBtn();
            float corners = DensityUtils.dip2px(context, 16f);
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(corners);
            myGrad.setColor(ColorUtils.parseColor(btnDTO.getBgColor()));
            if (!TextUtils.isEmpty(btnDTO.getBorderColor())) {
                myGrad.setStroke(DensityUtils.dip2px(1), ColorUtils.parseColor(btnDTO.getBorderColor()));
            }

            group_class_action.setVisibility(VISIBLE);
            group_class_action.setTextColor(ColorUtils.parseColor(btnDTO.getTextColor()));
            group_class_action.setBackground(myGrad);
            group_class_action.setNormalStrokeColor(ColorUtils.parseColor(btnDTO.getBgColor()));
            group_class_action.setText(btnDTO.getText());

            // The click handler is replaced on every show(), so it uses the listDTO and btnDTO
            // from the latest call. It passes the schedule id to the detail screen as a string.
            group_class_action.setOnClickListener(view -> {
                Tracker.onClick(view);

                MainNavigator.goToCourseDetailActivity(context, listDTO.getIdxDateString(),
                        listDTO.getScheduleId() + "");

                JSONObject object = new JSONObject();
                try {
                    object.put("schedule_id", listDTO.getScheduleId());
                    object.put("order_status", btnDTO.getText());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("Action", "GroupClass", object);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });


            // The card becomes visible only after every view has been filled, so a failure partway
            // through leaves its visibility unchanged.
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            isShow = false;
            return false;
        }
    }

    /**
     * The parameter shadows the isShow field; it only toggles the "more" area and never changes
     * the card's shown flag.
     */
    public void setStateOfMoreAction(boolean isShow){
        ll_dg_more.setVisibility(isShow?VISIBLE:GONE);
    }

    /**
     * Receives the tapped "more" view.
     */
    public interface ItemClickListener {
        void onClick(View view);
    }
}
