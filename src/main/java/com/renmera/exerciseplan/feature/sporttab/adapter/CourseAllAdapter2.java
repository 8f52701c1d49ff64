/*
 * Binds each course-schedule entry of a scrolling course list to its row views and wires the row's
 * taps. `convert` fills the coach picture and names, the course type badge, the training label,
 * the status text and the action button from the entry found at the row's position. Tapping the
 * action button either asks for confirmation and posts to the entry's action URL, or routes
 * straight to that URL. On a successful post the fragment reloads its data and a schedule event is
 * published. Before acting or navigating, `saveValue` records the tapped entry;
 * `refreshLastOptionItem` later uses that record to decide whether to reload, and `resetClickTag`
 * clears it.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.appoint.calendar.CourseScheduleManager;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.event.ScheduleScene;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.business.log.GroupClassStatusLogger;
import com.renmera.fitness.main.home3.utils.ColorUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.CourseListDataBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean;
import com.renmera.exerciseplan.feature.sporttab.fragment.CourseAllFragment2;
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class CourseAllAdapter2 extends CommonListAdapter<SportCourseListDataRequestBean.ListPage.CourseSchedule> {

    private static final String TAG = "CourseAllAdapter";

    /**
     * Twelve density-independent pixels converted to pixels once. Used as the card corner radius,
     * the last row's bottom margin and the action button's right padding.
     */
    private int mDp12;
    private OnAppointClickListener mOnAppointClickListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The fragment may be null. Every callback that reloads through it checks for null first.
     */
    public CourseAllAdapter2(Activity context, CourseAllFragment2 courseAllFragment2, int layoutId) {
        super(context, layoutId);
        mDp12 = DensityUtils.dip2px(12);
        this.courseAllFragment2 = courseAllFragment2;
    }

    public void setOnAppointClickListener(OnAppointClickListener mOnAppointClickListener) {
        this.mOnAppointClickListener = mOnAppointClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnAppointClickListener {
        void onClick(View view);
    }

    /**
     * Reloaded through `initData` after a confirmed action succeeds, or from
     * `refreshLastOptionItem` when a tap was recorded.
     */
    private CourseAllFragment2 courseAllFragment2;

    /**
     * Set by `saveValue` and cleared by `resetClickTag`. A position of -1 means no tap is
     * recorded.
     */
    private SportCourseListDataRequestBean.ListPage.CourseSchedule lastClickItem = null;
    private int lastClickPosition = -1;
    private boolean isDateFirstItem = false;  // 是否是这个日子的第一个item
    private boolean isDateLastItem = false;   // 是否是这个日子的最后一个item

    /**
     * The entry is read from `mDatas` at `position`, not from `_item`, so `setDataIndex`
     * replacements are what get shown. Views are reused, so each branch sets or hides its view
     * explicitly.
     */
    @Override
    public void convert(final CommonViewHolder holder, final SportCourseListDataRequestBean.ListPage.CourseSchedule _item, final int position) {
        super.convert(holder, _item, position);
        final SportCourseListDataRequestBean.ListPage.CourseSchedule sportDataItem = mDatas.get(position);
        String coachPic;
        // Only the first coach's picture is used. With no coaches, or an empty URL, the default
        // picture is shown instead.
        if (sportDataItem.getCoach() != null && sportDataItem.getCoach().size() > 0) {
            coachPic = sportDataItem.getCoach().get(0).getCoachPic();
        } else {
            coachPic = null;
        }
        ImageView iv_img_coach_head = holder.getView(R.id.img_coach_head);
        if (!TextUtils.isEmpty(coachPic)) {
            ImageLoadFactory.getLoad().loadRoundImage(iv_img_coach_head, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, coachPic), 0, R.mipmap.default11);
        } else {
            iv_img_coach_head.setImageResource(R.mipmap.default11);
        }

        TextView courseShareView = holder.getView(R.id.tv_course_share);

        // The share link shows only when the entry has a share section. Tapping it opens photo
        // sharing and records two click events.
        if (sportDataItem.getShare_section() == null) {
            courseShareView.setVisibility(View.GONE);
        } else {
            courseShareView.setVisibility(View.VISIBLE);
            courseShareView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    SportTabNavigator.gotoGroupPhotoShare(mContext, sportDataItem.getShare_section());
                    LeoLog.elementClick("MyCourse_ShareCourse")
                            .page("MyAppointment")
                            .log();
                    logShareClicked(sportDataItem);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        TextView tv_time_title = holder.getView(R.id.time_title);
        tv_time_title.setText(sportDataItem.getAppointDate());

        TextView tv_course_title = holder.getView(R.id.tv_course_title);
        tv_course_title.setText(sportDataItem.getClass_name());

        // Every coach name is appended with no separator, so coaches "A" and "B" show as "AB".
        // With no coaches the text is set to empty.
        String coach_name = "";
        if (sportDataItem.getCoach() != null && sportDataItem.getCoach().size() > 0) {
            for (SportCourseListDataRequestBean.ListPage.CourseSchedule.Coach coach : sportDataItem.getCoach()) {
                coach_name += coach.getCoach_name();
            }
        }
        TextView tv_course_teacher_name = holder.getView(R.id.tv_course_teacher_name);
        tv_course_teacher_name.setText(coach_name);
        TextView tv_course_time = holder.getView(R.id.tv_course_time);
        tv_course_time.setText(sportDataItem.getTime_str());
        TextView tv_course_location = holder.getView(R.id.tv_course_location_name);
        tv_course_location.setText(sportDataItem.getStore_name());
        TextView tv_course_type = holder.getView(R.id.iv_class_type);
        int class_type = sportDataItem.getClass_type_id();
        // The number is turned into a string and compared, which matches only the values 1, 2 and
        // 3. Each value sets its own badge image, label and text colour.
        if ("1".equals("" + class_type)) {
            tv_course_type.setBackgroundResource(R.mipmap.exercise_icon_group);
            tv_course_type.setText("团体课");
            tv_course_type.setTextColor(mContext.getResources().getColor(R.color.exercise_FF3434));
        } else if ("2".equals("" + class_type)) {
            tv_course_type.setBackgroundResource(R.mipmap.exercise_icon_coach);
            tv_course_type.setText("私教课");
            tv_course_type.setTextColor(mContext.getResources().getColor(R.color.exercise_1751FA));
        } else if ("3".equals("" + class_type)) {
            tv_course_type.setBackgroundResource(R.mipmap.exercise_icon_camp);
            tv_course_type.setText("训练营");
            tv_course_type.setTextColor(mContext.getResources().getColor(R.color.exercise_FF206D));
        }

        TextView tv_training_label = holder.getView(R.id.tv_training_label);
        // Only the first training label is shown. Type 1 gets white text on the solid orange
        // background; type 2 gets blue text on a light background.
        if (sportDataItem.trainingLabelList != null && sportDataItem.trainingLabelList.size() > 0) {
            tv_training_label.setVisibility(View.VISIBLE);          // 标签
            CourseListDataBean.CourseItem.TrainingLabel trainingLabel = sportDataItem.trainingLabelList.get(0);
            tv_training_label.setText(trainingLabel.name);
            if (trainingLabel.type == 1) {
                tv_training_label.setTextColor(Color.parseColor("#FFFFFFFF"));
                tv_training_label.setBackgroundResource(R.drawable.round_bg_4dp_ffbe00_ff9000_solid);
            } else if (trainingLabel.type == 2) {
                tv_training_label.setTextColor(Color.parseColor("#FF2C76FF"));
                tv_training_label.setBackgroundResource(R.drawable.round_bg_4dp_e7edfe_solid);
            }
        } else {
            tv_training_label.setVisibility(View.GONE);
        }

        CustomTextView btn_training_action = holder.getView(R.id.btn_training_action);
        // The training-camp button appears only when the entry carries one. A tap routes to the
        // button's web URL through a `UrlRouter` built on the context cast to `Activity`.
        if (sportDataItem.trainingCaseButton != null) {      // 特训营按钮
            btn_training_action.setVisibility(View.VISIBLE);
            btn_training_action.setText(sportDataItem.trainingCaseButton.buttonName);
            btn_training_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter router = new UrlRouter((Activity) mContext);
                    router.router(sportDataItem.trainingCaseButton.h5Url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            btn_training_action.setVisibility(View.GONE);
        }
        final int schedule_id = sportDataItem.getSchedule_id();
        final long appointId = sportDataItem.getId();
        final CustomTextView tv_course_button_action = holder.getView(R.id.tv_course_action);
        final String action_name = sportDataItem.getAction_name();
        // The button is hidden when the action name is empty. Its colours and padding below are
        // still set either way.
        if (!TextUtils.isEmpty(action_name)) {
            tv_course_button_action.setVisibility(View.VISIBLE);
            tv_course_button_action.setText(action_name);
        } else {
            tv_course_button_action.setVisibility(View.GONE);
        }

        ///////处理操作按钮状态&样式////////
        tv_course_button_action.setTextColor(ColorUtils.parseColor(sportDataItem.getActionStyleBO().styleTextColor));
        tv_course_button_action.setStrokeColor(ColorUtils.parseColor(sportDataItem.getActionStyleBO().styleBorderColor));
        tv_course_button_action.setSolidColor(ColorUtils.parseColor(sportDataItem.getActionStyleBO().styleBackgroundColor));
        // A fully transparent border colour drops the right padding to 0. Any other border colour
        // keeps 12dp, so bordered buttons keep space inside the outline.
        if ("#00000000".equals(sportDataItem.getActionStyleBO().styleBorderColor)) {
            tv_course_button_action.setPadding(tv_course_button_action.getPaddingLeft(),
                    tv_course_button_action.getPaddingTop(), 0, tv_course_button_action.getPaddingBottom());
        } else {
            tv_course_button_action.setPadding(tv_course_button_action.getPaddingLeft(),
                    tv_course_button_action.getPaddingTop(), mDp12, tv_course_button_action.getPaddingBottom());
        }
        //处理预约状态
        TextView tv_course_status = holder.getView(R.id.tv_course_status);
        // The status line is hidden when the server sends no status name.
        if (!TextUtils.isEmpty(sportDataItem.getAppoint_status_name())) {
            tv_course_status.setVisibility(View.VISIBLE);
            tv_course_status.setText(sportDataItem.getAppoint_status_name());
        } else {
            tv_course_status.setVisibility(View.GONE);
        }
        // Logs the trigger with the schedule, action type and both status fields on every tap,
        // even when nothing else happens. It then branches on the action type.
        tv_course_button_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                GroupClassStatusLogger.logActionTriggered("" + sportDataItem.getSchedule_id(),
                        "" + sportDataItem.getAction_type(),
                        "" + sportDataItem.getAppoint_status(),
                        "" + sportDataItem.getExtra_status(),
                        "" + sportDataItem.getApp_action(),
                        GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc);
                // With an empty action URL, no request is sent and no navigation happens. Action
                // types other than 1 and 2 also do nothing here.
                final String appAction = sportDataItem.getApp_action();
                final Map<String, Object> actionParams = sportDataItem.getAction_params();
                if (actionParams != null) {
                    actionParams.put("user_id", "");
                }
                if (!TextUtils.isEmpty(appAction)) {
                    // Action type 1 needs a confirmation dialog and then a POST to the action URL,
                    // sending the entry's action parameters as the body.
                    if (1 == sportDataItem.getAction_type()) {
                        CommonDialog commonDialog = new CommonDialog(mContext, 0);
                        commonDialog.show();
                        commonDialog.setContent("确定要" + action_name + "？");
                        commonDialog.setConfirmText("确定");
                        commonDialog.setCancelText("取消");
                        commonDialog.setTitle("提示");
                        // The dialog can't be dismissed by tapping outside it. The user must pick
                        // confirm or cancel; cancel only closes it.
                        commonDialog.setCanceledOnTouchOutside(false);
                        commonDialog.setCancleListener(new DialogCancelListener() {
                            @Override
                            public void onDialogCancleClick(View dialogView, CommonDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        commonDialog.setConfirmListener(new DialogConfirmListener() {
                            @Override
                            public void onDialogConfirmClick(View dialogView, CommonDialog dialog) {
                                // The tap is recorded before the request is sent. If the request
                                // fails, the record stays and `refreshLastOptionItem` can still
                                // reload.
                                saveValue(sportDataItem, position);
                                ApiInfo apiInfo = new ApiInfo();
                                apiInfo.setUrl(appAction);
                                ApiFactory.getInstance().post(apiInfo, actionParams, new ApiCallback() {
                                    @Override
                                    public void onSuccess(Object t) {
                                        LogUtils.i(TAG, "================get setThirdPrtyUrl appAction = " + appAction);
                                        // Only an entry with appoint status 2 and extra status 1
                                        // triggers removal of the course from the device calendar.
                                        // Even then, removal happens only when that calendar
                                        // feature is turned on.
                                        if (sportDataItem.getAppoint_status() == 2 && sportDataItem.getExtra_status() == 1) {
                                            try {
                                                if (CourseScheduleManager.isFunctionTurnOn(mContext)) {
                                                    CourseScheduleManager.getInstance().cancelScheduleCourse(mContext, schedule_id);
                                                }
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        GroupClassStatusLogger.logAction(
                                                true,
                                                0,
                                                "success",
                                                GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc,
                                                sportDataItem.getAppoint_status(),
                                                sportDataItem.getExtra_status());
                                        // The record is cleared before the reload, so a later
                                        // `refreshLastOptionItem` finds nothing and does not
                                        // reload a second time.
                                        resetClickTag();
                                        if(courseAllFragment2 !=null) {
                                            courseAllFragment2.initData();
                                        }
                                        // Publishes a schedule scene with type 3, carrying the
                                        // schedule id, the date index and the store id as strings.
                                        EventBusManager.getInstance().post(new ScheduleScene(3,
                                                String.valueOf(sportDataItem.getSchedule_id()),
                                                sportDataItem.getIdx_date(),
                                                String.valueOf(sportDataItem.getStore_id())));
                                    }

                                    @Override
                                    public void onError(ApiResponse resp) {
                                        super.onError(resp);
                                        // A server-side error is logged with the response's own
                                        // code and message.
                                        GroupClassStatusLogger.logAction(
                                                false,
                                                resp.getCode(),
                                                resp.getResultmessage(),
                                                GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc,
                                                sportDataItem.getAppoint_status(),
                                                sportDataItem.getExtra_status());
                                    }

                                    @Override
                                    public void onFailure(ApiRequest req, ApiCallback callback, Request op) {
                                        // A transport failure has no response, so it is logged
                                        // with code -1000 and the text "network error".
                                        GroupClassStatusLogger.logAction(
                                                false,
                                                -1000,
                                                "network error",
                                                GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc,
                                                sportDataItem.getAppoint_status(),
                                                sportDataItem.getExtra_status());
                                    }
                                });
                            }
                        });
                    } else if (2 == sportDataItem.getAction_type() && mContext != null) {
                        // Action type 2 records the tap and routes directly to the action URL with
                        // no dialog. Success is logged as soon as routing is started.
                        saveValue(sportDataItem, position);
                        UrlRouter router = new UrlRouter((Activity) mContext);
                        router.router(appAction);
                        GroupClassStatusLogger.logAction(
                                true,
                                0,
                                "success",
                                GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc,
                                sportDataItem.getAppoint_status(),
                                sportDataItem.getExtra_status());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Copied into finals so the row click listener can read them after this binding returns.
        final int classType = sportDataItem.getClass_type_id();
        final String idxDate = sportDataItem.getIdx_date();
        RoundConstraintLayout roundLayout = holder.getView(R.id.lay_sport_data_item);
        // The row card's corner radius is set to 12dp on every bind.
        roundLayout.setRadius(mDp12);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) roundLayout.getLayoutParams();
        // Only the last row gets a 12dp bottom margin. Every other row is reset to 0 because a
        // reused view may have been the last row before.
        if (position == getCount() - 1) {
            layoutParams.bottomMargin = mDp12;
        } else {
            layoutParams.bottomMargin = 0;
        }
        // A row tap records the entry and opens a detail page chosen by class type.
        roundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                saveValue(sportDataItem, position);
                // Class type 1 opens the course detail screen by date and schedule id. Type 2
                // routes to the private-coach detail for the appointment id. Type 3 routes to the
                // camp page. Any other value opens nothing.
                switch (classType) {
                    case 1://团体课
                        SportTabNavigator.goToCourseDetailActivity(mContext, idxDate, "" + schedule_id);
                        break;
                    case 2://私教课
                        // The appointment id, not the schedule id, is appended as the `appointId`
                        // query parameter.
                        String url = UrlUtils.appendParams(AppConfig.getRouterUrl("/privateCoach/hasBuyCourseDetail"), "appointId", "" + appointId);
                        UrlRouter router = new UrlRouter((Activity) mContext);
                        router.router(url);
                        break;
                    case 3://训练营
                        // The schedule id is appended directly to the camp detail base URL.
                        String campUrl = UserWebViewUrl.myCampDetailStep + schedule_id;
                        LogUtils.i(TAG, "==============3 url = " + campUrl);
                        UrlRouter campRouter = new UrlRouter((Activity) mContext);
                        campRouter.router(campUrl);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds and sends the share-click tracking event for one entry. Any exception, such as a
     * failed number parse, is caught and the event is dropped.
     */
    private void logShareClicked(SportCourseListDataRequestBean.ListPage.CourseSchedule item) {
        try {
            JSONObject properties = new JSONObject();
            // Coach id and name come from the first coach only. They fall back to empty strings
            // when the list is missing, empty or its first element is null.
            if (item.getCoach() != null && !item.getCoach().isEmpty() &&  item.getCoach().get(0) != null) {
                properties.put("coach_id", item.getCoach().get(0).getCoach_id());
                properties.put("coach_name", item.getCoach().get(0).getCoach_name());
            } else {
                properties.put("coach_id", "");
                properties.put("coach_name", "");
            }
            properties.put("course_id", item.getSchedule_id());
            properties.put("course_name", item.getClass_name());
            // Start and end times are taken as seconds and multiplied by 1000 for formatting. A
            // value that doesn't parse throws, which skips the event entirely.
            long start = Long.valueOf(item.getStart_time()) * 1000;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startTime = DateUtils2.getTime(start, simpleDateFormat);
            long end = Long.valueOf(item.getEnd_time()) * 1000;
            String endTime = DateUtils2.getTime(end, simpleDateFormat);
            properties.put("course_start_time", startTime);
            properties.put("course_end_time", endTime);
            // Converted back to seconds. For a start of 1000 and an end of 4600, the values are
            // 1000000 and 4600000 ms, giving a duration of 3600.
            properties.put("course_duration", (end - start) / 1000);
            properties.put("course_store", item.getStore_name());
            ThirdLog.logTrack("click_group_course_picture_mycourse", properties);
        } catch (Exception e){
        }
    }

    /**
     * Binding is done entirely by the positional overload above, so this one is left empty.
     */
    @Override
    public void convert(CommonViewHolder holder, SportCourseListDataRequestBean.ListPage.CourseSchedule _item) {

    }

    //恢复上次点击item
    public void refreshLastOptionItem() {
        // Reloads the list only when a tapped entry and a non-negative position are recorded. The
        // record is cleared first, so repeated calls reload once.
        if (lastClickItem != null && lastClickPosition >= 0) {
            resetClickTag();
            if(courseAllFragment2 !=null) {
                courseAllFragment2.initData();
            }
        }
    }

    /**
     * Replaces the entry at `position` and redraws the whole list. Null data, a null list, or a
     * position at or past the list size is ignored.
     */
    @Override
    public void setDataIndex(SportCourseListDataRequestBean.ListPage.CourseSchedule data, int position) {
        LogUtils.i("test", "=============1 position = " + position + " size = " + mDatas.size());

        if (data != null && mDatas != null && mDatas.size() > position) {
            LogUtils.i("test", "=============2 position = " + position + " size = " + mDatas.size());
            mDatas.set(position, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Records the tapped entry, its position and its first-of-day and last-of-day flags. A null
     * item leaves the earlier record in place.
     */
    public void saveValue(SportCourseListDataRequestBean.ListPage.CourseSchedule item, int position) {
        if (item == null) {
            return;
        }
        this.lastClickItem = item;

        this.lastClickPosition = position;
        this.isDateFirstItem = item.isDateFirstItem();
        this.isDateLastItem = item.isDateLastItem();
    }

    /**
     * Returns every click field to its no-selection value: null item, position -1 and both day
     * flags false.
     */
    public void resetClickTag() {
        lastClickItem = null;
        lastClickPosition = -1;
        isDateFirstItem = false;
        isDateLastItem = false;
    }
}
