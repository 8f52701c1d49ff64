/*
 * Shows a day's booked courses in a RecyclerView, with one extra footer row after the list that
 * offers a booking button through OnAppointClickListener. Each course row shows class, coaches,
 * time, store and status, plus optional share and heart-rate buttons. Its action button either
 * confirms and then posts to the course's action URL, or routes to that URL, depending on
 * action_type. After a post succeeds, the record is fetched again with SportTabApi.refreshSingle
 * and written back at its row through setDataIndex. Row taps and routed actions store the item and
 * position in lastClickItem and lastClickPosition, so the owner can later call
 * refreshLastOptionItem to reload that one row.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.AppConfig;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.renmera.business.appoint.calendar.CourseScheduleManager;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.business.log.GroupClassStatusLogger;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListItemResult;
import com.renmera.exerciseplan.feature.sporttab.ui.CourseStatusHelper;
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator;
import com.renmera.exerciseplan.feature.sporttab.view.ActionTextView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CourseDayAdapter extends RecyclerView.Adapter {


    private static final String TAG = "CourseDayAdapter";
    /**
     * View type for the trailing footer row; it must differ from normalType because
     * getItemViewType and onCreateViewHolder choose the holder by comparing with it.
     */
    private final int footViewType = 3;
    private final int normalType = 2;
    /**
     * Backing list, kept by reference as passed in, so setDataIndex writes into the caller's list;
     * null is allowed and yields only the footer.
     */
    private List<SportCourseListDataRequestBean.ListPage.CourseSchedule> mDatas;
    private OnAppointClickListener mOnAppointClickListener;
    private OnItemClickListener mOnItemClickListener;
    private Activity activity;
    /**
     * Course stored by the last row tap or routed action, for use by refreshLastOptionItem; null
     * when no refresh is pending.
     */
    private SportCourseListDataRequestBean.ListPage.CourseSchedule lastClickItem = null;
    /**
     * Adapter position paired with lastClickItem; -1 means no refresh is pending.
     */
    private int lastClickPosition = -1;

    public CourseDayAdapter(Activity activity, List<SportCourseListDataRequestBean.ListPage.CourseSchedule> datas) {
        mDatas = datas;
        this.activity = activity;
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must call
     * a notify method afterwards for rows to update.
     */
    public void setData(List<SportCourseListDataRequestBean.ListPage.CourseSchedule> datas) {
        mDatas = datas;
    }

    public void setOnAppointClickListener(OnAppointClickListener onAppointClickListener) {
        mOnAppointClickListener = onAppointClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mDatas.size(), one past the last course; with three courses,
        // positions 0 to 2 are course rows and 3 is the footer. A null list makes position 0 the
        // footer.
        if (mDatas == null || position == mDatas.size()) {
            return footViewType;
        } else {
            return normalType;
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the course count, so the footer shows even when there are no
        // courses.
        return mDatas == null ? 1 : mDatas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == footViewType) {
            // Both layouts are inflated with attachToRoot false because RecyclerView attaches the
            // item view itself.
            LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
            View itemView = inflater.inflate(R.layout.exercise_include_empty_view, parent, false);
            holder = new CourseDayAdapter.EmptyViewHolder(itemView);
        } else {
            LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
            View itemView = inflater.inflate(R.layout.exercise_adapter_item_sport_data_item, parent, false);
            holder = new CourseDayAdapter.SportItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LogUtils.i(TAG, "=============" + "onBindViewHolder 1");
        if (getItemViewType(position) == footViewType) {
            final EmptyViewHolder holderFoot = (EmptyViewHolder) holder;

            // More than one item means at least one course comes before the footer, so the title
            // gets a 42.5dp top margin and a prompt to book another class; with only the footer it
            // gets 60dp and a no-bookings message.
            if (getItemCount() > 1) {
                ViewGroup.LayoutParams layoutParams = holderFoot.tv_empty_title.getLayoutParams();
                // Margins are applied only when the title sits in a LinearLayout; otherwise the
                // text still changes but spacing stays as laid out.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).setMargins(0, DensityUtils.dip2px(42.5f), 0, 0);
                    holderFoot.tv_empty_title.setLayoutParams(layoutParams);
                }
                holderFoot.tv_empty_title.setText("还有时间，再上一节?");
            } else {
                ViewGroup.LayoutParams layoutParams = holderFoot.tv_empty_title.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).setMargins(0, DensityUtils.dip2px(60f), 0, 0);
                    holderFoot.tv_empty_title.setLayoutParams(layoutParams);
                }
                holderFoot.tv_empty_title.setText("你没约课哦");
            }

            // The booking button delegates to the owner's listener; without one, a click is only
            // tracked.
            holderFoot.tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (mOnAppointClickListener != null) {
                        mOnAppointClickListener.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            LogUtils.i(TAG, "=============" + "onBindViewHolder 2");

        } else {

            // Only reached for positions below mDatas.size(), so mDatas is non-null here.
            final SportCourseListDataRequestBean.ListPage.CourseSchedule sportDataItem = mDatas.get(position);
            final SportItemViewHolder holderT = (SportItemViewHolder) holder;

            // The share button appears only when the course carries share data, which is handed as
            // is to the share screen.
            if (sportDataItem.getShare_section() == null) {
                holderT.tv_course_share.setVisibility(View.GONE);
            } else {
                holderT.tv_course_share.setVisibility(View.VISIBLE);
                holderT.tv_course_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        SportTabNavigator.goToGroupShareAct(activity, sportDataItem.getShare_section());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            holderT.lay_sport_data_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holderT, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holderT.tv_course_title.setText(sportDataItem.getClass_name());

            // Coach names are joined with no separator, so coaches named A and B render as AB; a
            // null or empty list leaves the field blank.
            List<SportCourseListDataRequestBean.ListPage.CourseSchedule.Coach> coach = sportDataItem.getCoach();
            String coachName = "";
            if (coach != null && sportDataItem.getCoach().size() > 0) {
                Iterator<SportCourseListDataRequestBean.ListPage.CourseSchedule.Coach> iterator = sportDataItem.getCoach().iterator();
                while (iterator.hasNext()) {
                    SportCourseListDataRequestBean.ListPage.CourseSchedule.Coach next = iterator.next();
                    coachName = coachName + next.getCoach_name();
                }
            }
            holderT.tv_course_teacher_name.setText(coachName);

            // The time view is hidden for a null or empty time string and made visible again
            // otherwise, because holders are reused across rows.
            if (TextUtils.isEmpty(sportDataItem.getTime_str())) {
                holderT.tv_course_time.setVisibility(View.GONE);
            } else {
                holderT.tv_course_time.setText(sportDataItem.getTime_str());
                holderT.tv_course_time.setVisibility(View.VISIBLE);
            }
            holderT.tv_course_location_name.setText(sportDataItem.getStore_name());
            holderT.tv_category.setText(sportDataItem.getClass_type_name());

            // Captured as finals so the click listeners below use the values from this bind.
            final int schedule_id = sportDataItem.getSchedule_id();
            final long appointId = sportDataItem.getId();
            sportDataItem.getClass_id();

            final String action_name = sportDataItem.getAction_name();
            final ActionTextView tv_course_action = holderT.tv_course_action;

            LogUtils.i(TAG, "=============" + "onBindViewHolder 3 tv_course_action = " + tv_course_action);


            // The action button shows only when the course has an action label; CourseStatusHelper
            // styles its inner text view from the course data.
            if (!TextUtils.isEmpty(action_name)) {
                tv_course_action.setVisibility(View.VISIBLE);
                tv_course_action.setText(action_name);

                LogUtils.i(TAG, "=============" + "onBindViewHolder 4 tv_course_action = " + tv_course_action);

                CourseStatusHelper.setCourseAction2(sportDataItem, tv_course_action.getTextView());
            } else {
                LogUtils.i(TAG, "=============" + "onBindViewHolder 5 tv_course_action = " + tv_course_action);

                tv_course_action.setVisibility(View.GONE);
            }

            CourseStatusHelper.setCourseStatus(sportDataItem, holderT.tv_course_status);

            // The heart-rate result button needs both heart-rate info and a non-empty history id;
            // every other case hides it so a recycled holder does not keep a previous row's
            // button.
            if (sportDataItem.getHeart_rate_info() != null) {
                if (!TextUtils.isEmpty(sportDataItem.getHeart_rate_info().getHistory_id())) {
                    holderT.tvCourseFitblekit.setVisibility(View.VISIBLE);
                    holderT.tvCourseFitblekit.setText(sportDataItem.getHeart_rate_info().getBtn_text());
                    holderT.tvCourseFitblekit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            SportTabNavigator.goToFitBlekitResult(activity, sportDataItem.getHeart_rate_info().getHistory_id());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holderT.tvCourseFitblekit.setVisibility(View.GONE);
                }
            } else {
                holderT.tvCourseFitblekit.setVisibility(View.GONE);
            }

            // Logs the trigger first, then acts only when app_action is non-empty: type 1 asks for
            // confirmation and posts, type 2 routes to the URL, and any other type does nothing
            // further.
            tv_course_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);

                    // 课程状态操作上报
                    String scheduleId = sportDataItem.getSchedule_id() + "";
                    // Values are turned into strings with + "", so a null app_action is logged as
                    // the text null.
                    String actType = sportDataItem.getAction_type() + "";
                    String from = sportDataItem.getAppoint_status() + "";
                    String to = sportDataItem.getExtra_status() + "";
                    String appActionText = sportDataItem.getApp_action() + "";
                    String entry = GroupClassLogState.ActionAfterAppointmentCurrent.MyClassSchedule.desc;

                    GroupClassStatusLogger.logActionTriggered(scheduleId, actType, from, to, appActionText, entry);

                    String appAction1 = sportDataItem.getApp_action();
                    // The course's own parameter map is used as the POST body, so the put below
                    // changes that map on the course object itself.
                    final Map action_params = sportDataItem.getAction_params();
                    if (action_params != null) {
                        action_params.put("user_id", "");
                    }

                    final long id = sportDataItem.getId();

                    if (!TextUtils.isEmpty(appAction1)) {

                        // Type 1 sends the request only after the user confirms a dialog that
                        // repeats the action label as a question.
                        if (1 == sportDataItem.getAction_type()) {


                            final CommonDialog commonDialog = new CommonDialog(activity, 0);
                            commonDialog.show();

                            String content = "确定要" + action_name + "？";
                            commonDialog.setContent(content);
                            commonDialog.setConfirmText("确定");
                            commonDialog.setCancelText("取消");
                            commonDialog.setTitle("提示");
                            // Touching outside does not dismiss the dialog, so the user must
                            // choose confirm or cancel.
                            commonDialog.setCanceledOnTouchOutside(false);

                            final String appAction = appAction1;

                            commonDialog.setCancleListener(new DialogCancelListener() {
                                @Override
                                public void onDialogCancleClick(View v, CommonDialog dialog) {
                                    dialog.dismiss();
                                }
                            });

                            commonDialog.setConfirmListener(new DialogConfirmListener() {
                                @Override
                                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                                    ApiInfo apiInfo = new ApiInfo();
                                    // The action string from the course is used directly as the
                                    // request URL.
                                    apiInfo.setUrl(appAction);
                                    // Only onSuccess is handled here, so the row is refreshed and
                                    // the result logged only after the post succeeds.
                                    ApiFactory.getInstance().post(apiInfo, action_params, new ApiCallback<Object>() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            LogUtils.i(TAG, "================get setThirdPrtyUrl appAction = " + appAction);

                                            // Only appoint status 2 with extra status 1 removes
                                            // the calendar entry, and only when the calendar
                                            // feature is turned on; a NumberFormatException from
                                            // that call is printed and ignored so the refresh
                                            // below still runs.
                                            if (sportDataItem.getAppoint_status() == 2 && sportDataItem.getExtra_status() == 1) {
                                                // 同步取消系统日历中的课程
                                                try {
                                                    if (CourseScheduleManager.isFunctionTurnOn(activity))
                                                        CourseScheduleManager.getInstance()
                                                                .cancelScheduleCourse(activity, schedule_id);
                                                } catch (NumberFormatException exception) {
                                                    exception.printStackTrace();
                                                }
                                            }

                                            // Reloads just this course by its id instead of the
                                            // whole list, then writes it into the position
                                            // captured at bind time.
                                            SportTabApi.refreshSingle(id + "", new ApiCallback<SportCourseListItemResult>() {
                                                @Override
                                                public void onSuccess(SportCourseListItemResult sportCourseListItemResult) {
                                                    // A null data payload skips the update but success
                                                    // is still logged.
                                                    if (sportCourseListItemResult.getData() != null) {
                                                        setDataIndex(sportCourseListItemResult.getData().getRecord(), position);
                                                    }
                                                    // The statuses are read from the captured
                                                    // sportDataItem, which is the record from before the
                                                    // refresh, because setDataIndex puts a new object
                                                    // into the list.
                                                    GroupClassStatusLogger.logAction(true, 0, "success",
                                                            GroupClassLogState.ActionAfterAppointmentCurrent.MyClassSchedule.desc,
                                                            sportDataItem.getAppoint_status(), sportDataItem.getExtra_status());
                                                }

                                                @Override
                                                public void onError(ApiResponse apiResponse) {
                                                    GroupClassStatusLogger.logAction(false, apiResponse.getCode(), apiResponse.getResultmessage(),
                                                            GroupClassLogState.ActionAfterAppointmentCurrent.MyClassSchedule.desc,
                                                            sportDataItem.getAppoint_status(), sportDataItem.getExtra_status());
                                                }

                                                @Override
                                                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okHttpResponse) {
                                                    // -1000 is the code this adapter logs when the
                                                    // refresh request fails at the network level.
                                                    GroupClassStatusLogger.logAction(false, -1000, "network error",
                                                            GroupClassLogState.ActionAfterAppointmentCurrent.MyClassSchedule.desc,
                                                            sportDataItem.getAppoint_status(), sportDataItem.getExtra_status());
                                                }
                                            });

                                        }

                                    });
                                }
                            });
                        } else if (2 == sportDataItem.getAction_type()) {
                            // Type 2 opens the action URL, storing the item and position first so
                            // refreshLastOptionItem can reload this row afterwards; success is
                            // logged as soon as routing is started.
                            if (activity != null) {
                                lastClickItem = sportDataItem;
                                lastClickPosition = position;
                                new UrlRouter(activity).router(appAction1);
                                GroupClassStatusLogger.logAction(true, 0, "success",
                                        GroupClassLogState.ActionAfterAppointmentCurrent.MyClassSchedule.desc,
                                        sportDataItem.getAppoint_status(), sportDataItem.getExtra_status());
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final int classType = sportDataItem.getClass_type_id(); // 1团课 2 私课 3 动感训练营
            // Class type and date are captured for the row-tap listener, which picks the detail
            // screen by class type.
            final String idxDate = sportDataItem.getIdx_date();

            // A row tap stores the item for a later refreshLastOptionItem, then opens a detail
            // screen by class type; unknown types store the item but open nothing.
            holderT.lay_sport_data_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    lastClickItem = sportDataItem;
                    lastClickPosition = position;
                    switch (classType) {
                        case 1:

                            // The group-class detail is opened by date and schedule id.
                            SportTabNavigator.goToCourseDetailActivity(activity, idxDate, schedule_id + "");

                            break;
                        case 2:
                            LogUtils.i(TAG, "==============" + "2 appointId = " + appointId);
                            // The private-class detail uses the booking id, not the schedule id,
                            // as the appointId query parameter on the routed URL.
                            String url1 = UrlUtils.appendParams(AppConfig.getRouterUrl("/privateCoach/hasBuyCourseDetail"),
                                    "appointId", appointId + "");
                            new UrlRouter(activity).router(url1);
                            break;
                        case 3:
                            // The camp detail URL is the configured prefix with the schedule id
                            // appended directly, so schedule 42 gives the prefix followed by 42.
                            String url = UserWebViewUrl.myCampDetailStep + schedule_id;
                            LogUtils.i(TAG, "==============" + "3 url = " + url);
                            new UrlRouter(activity).router(url);
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * Reloads the stored row and does nothing when no item is stored. lastClickPosition is read
     * when the response arrives, not when the request is sent. The stored state is cleared only on
     * a response with data; a null payload shows a toast and keeps it for another try.
     */
    public void refreshLastOptionItem() {
        if (lastClickItem != null && lastClickPosition >= 0)
            SportTabApi.refreshSingle(lastClickItem.getId() + "", new ApiCallback<SportCourseListItemResult>() {
                @Override
                public void onSuccess(SportCourseListItemResult sportCourseListItemResult) {
                    LogUtils.e(TAG, "LocalThread ==" + Thread.currentThread().getName());
                    if (sportCourseListItemResult.getData() == null) {
                        ToastUtils.showShort("接口异常..");
                        return;
                    }
                    setDataIndex(sportCourseListItemResult.getData().getRecord(), lastClickPosition);
                    lastClickItem = null;
                    lastClickPosition = -1;
                    LogUtils.i(TAG, "===============refreshSingle ok");
                }

            });
    }

    /**
     * Replaces one course in the backing list and redraws every row. A null record, a null list,
     * or a position outside 0 to size-1 is ignored; with 5 courses, position 5 (the footer) and -1
     * are both skipped.
     */
    private void setDataIndex(SportCourseListDataRequestBean.ListPage.CourseSchedule sportCourseListItemData, int position) {
        LogUtils.i("test", "=============1 position = " + position + " size = " + (mDatas == null ? 0 : mDatas.size()));
        if (sportCourseListItemData != null && mDatas != null && mDatas.size() > position && position >= 0) {
            LogUtils.i("test", "=============2 position = " + position + " size = " + mDatas.size());
            mDatas.set(position, sportCourseListItemData);
            // A full notify rebinds every visible row, which also re-attaches listeners with newly
            // captured values.
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one course row, looked up once per holder so binding does not repeat
     * findViewById.
     */
    static class SportItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_course_title;
        TextView tv_course_status;
        TextView tv_category;
        TextView tv_course_teacher_name;
        TextView tv_course_time;
        TextView tv_course_location_name;
        ActionTextView tv_course_action;
        TextView tv_course_share;
        LinearLayout lay_sport_data_item;
        TextView tvCourseFitblekit;

        public SportItemViewHolder(View itemView) {
            super(itemView);
            lay_sport_data_item = itemView.findViewById(R.id.lay_sport_data_item);
            tv_course_title = itemView.findViewById(R.id.tv_course_title);
            tv_course_status = itemView.findViewById(R.id.tv_course_status);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_course_teacher_name = itemView.findViewById(R.id.tv_course_teacher_name);
            tv_course_time = itemView.findViewById(R.id.tv_course_time);
            tv_course_location_name = itemView.findViewById(R.id.tv_course_location_name);
            tv_course_action = itemView.findViewById(R.id.tv_course_action);
            tv_course_share = itemView.findViewById(R.id.tv_course_share);
            tvCourseFitblekit = itemView.findViewById(R.id.tv_course_fitblekit_textview);
        }
    }

    /**
     * Holds the footer's message title and booking button.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_title;
        TextView tv_btn;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tv_empty_title = itemView.findViewById(R.id.tv_empty_title);
            tv_btn = itemView.findViewById(R.id.tv_btn);
        }
    }

    /**
     * Receives footer button clicks, given only the clicked view.
     */
    public interface OnAppointClickListener {
        void onClick(View view);
    }

    /**
     * Callback type for row clicks, taking the view, its holder and the bind-time position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
