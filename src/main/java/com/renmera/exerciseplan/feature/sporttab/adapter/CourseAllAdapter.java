/*
 * Binds each scheduled course row in a list owned by CourseAllFragment, showing title, coaches,
 * time, store, category, optional share and heart-rate entries, and an action button styled by
 * CourseStatusHelper. Tapping the action button does one of two things. For action_type 1 it shows
 * a confirm dialog and then posts the row's app_action URL with its action params. For action_type
 * 2 it routes straight to that URL. A successful post clears the remembered click and calls the
 * fragment's initData to reload. Tapping the row body opens a detail screen chosen by class type.
 * saveValue records the tapped row, resetClickTag clears it, and refreshLastOptionItem reloads
 * only while a record exists.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.renmera.business.appoint.calendar.CourseScheduleManager;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.business.log.GroupClassStatusLogger;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean.ListPage.CourseSchedule;
import com.renmera.exerciseplan.feature.sporttab.fragment.CourseAllFragment;
import com.renmera.exerciseplan.feature.sporttab.ui.CourseStatusHelper;
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator;
import com.renmera.exerciseplan.feature.sporttab.view.ActionTextView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CourseAllAdapter extends CommonListAdapter<CourseSchedule> {

    private static final String TAG = "CourseAllAdapter";

    private OnAppointClickListener mOnAppointClickListener;

    public void setOnAppointClickListener(OnAppointClickListener onAppointClickListener) {
        mOnAppointClickListener = onAppointClickListener;
    }

    public interface OnAppointClickListener {
        void onClick(View v);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, RecyclerView.ViewHolder holder, int pos);
    }

    /**
     * Left empty, because all binding is done in the position-aware overload below.
     */
    @Override
    public void convert(CommonViewHolder holder, CourseSchedule sportDataItem) {
    }

    /**
     * The last row whose action or body was tapped, set by saveValue and cleared by resetClickTag.
     * While it is null, refreshLastOptionItem does nothing.
     */
    private CourseSchedule lastClickItem = null;

    /**
     * The position paired with lastClickItem. The value -1 is the cleared state.
     */
    private int lastClickPosition = -1;

    /**
     * Date-group flags copied from the tapped row by saveValue and reset to false by
     * resetClickTag.
     */
    private boolean isDateFirstItem = false;
    private boolean isDateLastItem = false;

    /**
     * The owning fragment, whose initData reloads the list after a successful posted action or
     * from refreshLastOptionItem. Both callers check it for null first.
     */
    private CourseAllFragment courseAllFragment;

    /**
     * Binds one row after the base bind. Every listener is set again on each bind and captures
     * this row's data and position as finals, so a recycled holder never acts on an earlier row.
     */
    @Override
    public void convert(final CommonViewHolder holder, final CourseSchedule sportDataItem, final int position) {
        super.convert(holder, sportDataItem, position);
        LogUtils.i(TAG, "=============onBindViewHolder 1");
        // Click handlers use the row read back from mDatas at this position, while the date-group
        // flags below are read from sportDataItem.
        final CourseSchedule data = mDatas.get(position);
        final TextView tvShare = (TextView) holder.getView(R.id.tv_course_share);
        // The share entry appears only when the row has a share section. Setting it to GONE
        // otherwise keeps a recycled holder from showing an earlier row's button.
        if (data.getShare_section() == null) {
            tvShare.setVisibility(View.GONE);
        } else {
            tvShare.setVisibility(View.VISIBLE);
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click handler calls the two analytics trackers, one before its own work
                    // and one after.
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    SportTabNavigator.goToGroupShareAct(mContext,data.getShare_section());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        final TextView mIndextitle = (TextView) holder.getView(R.id.time_title);
        mIndextitle.setText(data.getIdx_date());
        // The date header and divider show only on the first row of a date group, and the bottom
        // separator is hidden on the last row. For example, a date with three courses shows a
        // header above row one and no separator after row three.
        mIndextitle.setVisibility(sportDataItem.isDateFirstItem() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item_devide).setVisibility(sportDataItem.isDateFirstItem() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.line_view).setVisibility(sportDataItem.isDateLastItem() ? View.GONE : View.VISIBLE);

        ((TextView) holder.getView(R.id.tv_course_title)).setText(data.getClass_name());
        // Coach names are joined with no separator, so coaches "A" and "B" give "AB". A null or
        // empty list gives an empty string.
        List<CourseSchedule.Coach> coaches = data.getCoach();
        StringBuilder teacherName = new StringBuilder();
        if (coaches != null && data.getCoach().size() > 0 ) {
          for (CourseSchedule.Coach coach : data.getCoach()) {
            teacherName.append(coach.getCoach_name());
          }
        }
        ((TextView) holder.getView(R.id.tv_course_teacher_name)).setText(teacherName.toString());
        ((TextView) holder.getView(R.id.tv_course_time)).setText(data.getTime_str());
        ((TextView) holder.getView(R.id.tv_course_location_name)).setText(data.getStore_name());
        ((TextView) holder.getView(R.id.tv_category)).setText(data.getClass_type_name());
        // Captured for the click handlers. scheduleId is used for calendar cancellation and detail
        // routing, and appointId for the private-coach detail URL.
        final int scheduleId = data.getSchedule_id();
        final long appointId = data.getId();
        data.getClass_id();
        final String actionName = data.getAction_name();
        final ActionTextView tv_course_action = (ActionTextView) holder.getView(R.id.tv_course_action);
        final TextView tv_heart_rate = (TextView) holder.getView(R.id.tv_course_fitblekit_textview);
        LogUtils.i(TAG, "=============onBindViewHolder 3 tv_course_action = " + tv_course_action);
        // The action button shows only when the action name is non-empty. CourseStatusHelper then
        // styles its inner text view from the row's data.
        if (!TextUtils.isEmpty(actionName)) {
            tv_course_action.setVisibility(View.VISIBLE);
            tv_course_action.setText(actionName);
            LogUtils.i(TAG, "=============onBindViewHolder 4 tv_course_action = " + tv_course_action);
            CourseStatusHelper.setCourseAction2(data, tv_course_action.getTextView());
        } else {
            LogUtils.i(TAG, "=============onBindViewHolder 5 tv_course_action = " + tv_course_action);
            tv_course_action.setVisibility(View.GONE);

        }

        // 课程心率：有 history id 时显示入口
        if (data.getHeart_rate_info() == null) {
            tv_heart_rate.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(data.getHeart_rate_info().getHistory_id())) {
            tv_heart_rate.setVisibility(View.GONE);
        } else {
            // The button label comes from btn_text. A click opens the result screen with the row's
            // history id.
            tv_heart_rate.setVisibility(View.VISIBLE);
            tv_heart_rate.setText(data.getHeart_rate_info().getBtn_text());
            tv_heart_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    SportTabNavigator.goToFitBlekitResult(mContext,data.getHeart_rate_info().getHistory_id());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        TextView tv_course_status = (TextView) holder.getView(R.id.tv_course_status);
        CourseStatusHelper.setCourseStatus(data, tv_course_status);
        // Every tap first logs the trigger with schedule id, action type, appoint status, extra
        // status and app_action. The action itself runs only when app_action is non-empty, and
        // only for type 1 or 2. Any other type just logs.
        tv_course_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                GroupClassStatusLogger.logActionTriggered("" + data.getSchedule_id(), "" + data.getAction_type(),
                        "" + data.getAppoint_status(), "" + data.getExtra_status(), data.getApp_action(),
                        GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc);
                String appAction = data.getApp_action();
                Map actionParams = data.getAction_params();
                // The map is changed in place, so the user_id entry stays on the row's own params.
                // If the map is null this step is skipped and null is passed to post.
                if (actionParams != null) {
                    actionParams.put("user_id", "");
                }
                final long id = data.getId();
                if (!TextUtils.isEmpty(appAction)) {
                    if (1 == data.getAction_type()) {
                        // The dialog is shown before its text and listeners are set. Cancel only
                        // dismisses it, so nothing is posted unless the user confirms. The message
                        // embeds the action name.
                        final CommonDialog commonDialog = new CommonDialog(mContext, 0);
                        commonDialog.show();
                        commonDialog.setContent("确定要"+actionName+"？");
                        commonDialog.setConfirmText("确定");
                        commonDialog.setCancelText("取消");
                        commonDialog.setTitle("提示");
                        commonDialog.setCanceledOnTouchOutside(false);
                        commonDialog.setCancleListener(new DialogCancelListener() {
                            @Override
                            public void onDialogCancleClick(View v, CommonDialog commonDialog) {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.setConfirmListener(new DialogConfirmListener() {
                            @Override
                            public void onDialogConfirmClick(View v, CommonDialog commonDialog) {
                                // Records the tapped row, then posts to the app_action URL with
                                // the row's action params.
                                saveValue(data, position);
                                ApiInfo appInfo = new ApiInfo();
                                appInfo.setUrl(appAction);
                                ApiFactory.getInstance().post(appInfo, actionParams, new ApiCallback() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        LogUtils.i(TAG, "================get setThirdPrtyUrl appAction = " + appAction);

                                        // Appoint status 2 with extra status 1 removes the
                                        // schedule from the device calendar, but only when the
                                        // calendar feature is on. A NumberFormatException there is
                                        // printed and ignored, so logging and reload still run.
                                        if (data.getAppoint_status() == 2 && data.getExtra_status() == 1) {
                                            try {
                                                if (CourseScheduleManager.isFunctionTurnOn(mContext)) {
                                                    CourseScheduleManager.getInstance().cancelScheduleCourse(mContext,
                                                            scheduleId);
                                                }

                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        GroupClassStatusLogger.logAction(true, 0, "success",
                                                GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc,
                                                data.getAppoint_status(), data.getExtra_status());
                                        // Success clears the click record and asks the fragment to
                                        // reload, so rows show their new status.
                                        resetClickTag();
                                        if (courseAllFragment != null) {
                                            courseAllFragment.initData();
                                           }
                                    }

                                    @Override
                                    public void onError(ApiResponse response) {
                                        super.onError(response);
                                        GroupClassStatusLogger.logAction(false, response.getCode(),
                                                response.getResultmessage(), GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc,
                                                data.getAppoint_status(), data.getExtra_status());
                                    }

                                    @Override
                                    public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request call) {
                                        GroupClassStatusLogger.logAction(false, -1000, "network error",
                                                GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc,
                                                data.getAppoint_status(), data.getExtra_status());

                                    }
                                });

                            }
                        });



                    } else if (2 == data.getAction_type()) {
                        // The route path needs a context, which is cast to Activity for UrlRouter.
                        // It is logged as success as soon as routing is started.
                        if (mContext != null) {
                            saveValue(data, position);
                            new UrlRouter((Activity) mContext).router(appAction);
                            GroupClassStatusLogger.logAction(true, 0, "success",
                                    GroupClassLogState.ActionAfterAppointmentCurrent.MyClassList.desc,
                                    data.getAppoint_status(), data.getExtra_status());
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A body tap records the row, then picks a destination by class type. Type 2 opens the
        // private-coach detail with appointId appended. Type 1 opens course detail with the date
        // and schedule id. Type 3 opens myCampDetailStep followed by scheduleId, e.g. 57 gives
        // myCampDetailStep + "57". Other types only record the click.
        final int classType = data.getClass_type_id();
        final String idx_date = data.getIdx_date();
        holder.getView(R.id.lay_sport_data_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                saveValue(data, position);
                switch (classType) {
                    case 2:
                        String url = AppConfig.getRouterUrl("/privateCoach/hasBuyCourseDetail");
                        String url2 = UrlUtils.appendParams(url, "appointId", appointId + "");
                        new UrlRouter((Activity) mContext).router(url2);
                        break;
                    case 1:
                        SportTabNavigator.goToCourseDetailActivity(mContext,idx_date,scheduleId + "");
                        break;
                    case 3:
                        String h5url = UserWebViewUrl.myCampDetailStep + scheduleId;
                        LogUtils.i(TAG, "==============3 url = " + h5url);
                        new UrlRouter((Activity) mContext).router(h5url);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns at once when no click is recorded, meaning lastClickItem is null or the position is
     * below 0. Otherwise it clears the record and reloads through the fragment when one is set.
     */
    public void refreshLastOptionItem() {
        if (lastClickItem == null || lastClickPosition < 0)
            return;
        resetClickTag();
        if (courseAllFragment != null)
            courseAllFragment.initData();
    }


    /**
     * Replaces the row at the given position and redraws the whole list. Null data, a null list,
     * or a position at or past the size is ignored.
     */
    @Override
    public void setDataIndex(CourseSchedule data, int position) {
        LogUtils.i("test", "=============1 position = " + position + " size = " + mDatas.size());
        if (data == null || mDatas == null || mDatas.size() <= position)
            return;
        LogUtils.i("test", "=============2 position = " + position + " size = " + mDatas.size());
        mDatas.set(position, data);
        notifyDataSetChanged();
    }

    /**
     * Keeps the fragment so completed actions can trigger its initData.
     */
    public CourseAllAdapter(Activity context, com.renmera.exerciseplan.feature.sporttab.fragment.CourseAllFragment courseAllFragment, int mItemLayoutId) {
        super(context, mItemLayoutId);
        this.courseAllFragment = courseAllFragment;
    }

    /**
     * Stores the row, its position and its date-group flags. Null data leaves the previous record
     * as it was.
     */
    public void saveValue(CourseSchedule data, int position) {
        if (data == null)
            return;
        lastClickItem = data;
        lastClickPosition = position;
        isDateFirstItem = data.isDateFirstItem();
        isDateLastItem = data.isDateLastItem();
    }

    /**
     * Restores the no-click state, which refreshLastOptionItem treats as nothing to reload.
     */
    public void resetClickTag() {
        lastClickItem = null;
        lastClickPosition = -1;
        isDateFirstItem = false;
        isDateLastItem = false;
    }
}
