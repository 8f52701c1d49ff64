package com.renmera.fitness.main.course3.detail.act;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.business.base.BaseActivity;
import com.common.business.base.HalfFloatActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.http.SuccessObserver;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.UrlRouter;
import com.common.business.utils.HtmlUtils;
import com.renmera.business.bigmember.BigMemberManager;
import com.renmera.business.log.GroupClassStatusLogger;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.detail.bean.CourseAppointResult;
import com.renmera.fitness.main.course3.appointcoupon.AppointCouponDialog;
import com.renmera.fitness.main.userlevel.ui.UserLevelToast;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.bean.AppointCouponDialogBean;
import com.renmera.fitness.model.bean.course.CourseRulerArgsBean;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.QuerySubscribeBean;
import com.renmera.fitness.utils.PushNoticeHelper;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.log.linktrace.LKLinkHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.appoint.calendar.CourseScheduleManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Request;
import org.json.JSONObject;

@Logable(arg = "strScheduleId", id = "GroupClassDetail")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {
    int mTradeType;
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private CourseRulerArgsBean mCourseRulerArgsBean;
    private String strScheduleId = "";
    private boolean[] flags;
    private GroupDetailAllMessageResponse detailInfo;
    private QuerySubscribeBean mSubscribeBean;

    /**
     * 发起预约：课程已到不可取消时间时先弹窗确认
     *
     * @param button        button
     */
    private void handAppointState(final View button) {
        // Without detail data no request is sent. Instead, which pieces of state are present is
        // logged and a retry toast is shown.
        if (detailInfo == null || detailInfo.getData() == null) {

            try {
                JSONObject extra = new JSONObject();
                extra.put("mSubscribeBean", mSubscribeBean != null);
                extra.put("mBuildAppointRuleBean", mCourseRulerArgsBean != null);

                StringBuilder flagsStr = new StringBuilder();
                // Flags are concatenated with no separator, e.g. {true, false} becomes
                // "truefalse".
                for (boolean flag : flags) {
                    flagsStr.append(flag);
                }
                extra.put("flags", flagsStr.toString());
                LeoLog.logBusiness("AppointDataAbnormalEvent", extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.makeText(AppointCourseDetailAct.this, "数据异常，请刷新后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        long canNotCancelTimestamp = detailInfo.getData().getCanNotCancelTimestamp();
        // The cutoff is in epoch seconds, so milliseconds are divided by 1000. For example, cutoff
        // 5000 and now 5,000,999 ms gives 5000 >= 5000, so the confirm dialog is shown. Zero or a
        // negative value means there is no cutoff, and the request is sent directly.
        if (canNotCancelTimestamp > 0 && System.currentTimeMillis() / 1000 >= canNotCancelTimestamp) {
            CommonDialog dialog = new CommonDialog(this, 0);
            dialog.show();
            dialog.setTitle("温馨提示");
            dialog.setContent("确定预约吗，课程即将开始，无法取消预约哦~");
            dialog.setConfirmText("确定");
            dialog.setCancelText("我再想想");
            dialog.setCanceledOnTouchOutside(true);

            dialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                    requestAppointCourse(button, 0, false, false, null, null, null);
                }
            });
        } else {
            requestAppointCourse(button, 0, false, false, null, null, null);
        }

    }

    /**
     * 预约课程
     *
     * @param v            v
     * @param tradeType    预约类型：0-预约，1-排队
     * @param acceptAppointCancelQueue acceptAppointCancelQueue
     * @param skipPunishPrivilege      skipPunishPrivilege
     * @param classPrivilegeId         classPrivilegeId
     * @param userPrivilegeRecordId        userPrivilegeRecordId
     */
    private void requestAppointCourse(final View v, final int tradeType, final boolean acceptAppointCancelQueue, final boolean skipPunishPrivilege,
                                      final Long classPrivilegeId, final Long userPrivilegeRecordId, final HashMap<String, Object> changeData) {
        // Same request without a result callback.
        requestAppointCourse(v, tradeType, acceptAppointCancelQueue, skipPunishPrivilege, classPrivilegeId, userPrivilegeRecordId, changeData, null);
    }

    private void requestAppointCourse(final View button, final int tradeType, final boolean acceptAppointCancelQueue, final boolean skipPunishPrivilege,
                                      final Long classPrivilegeId, final Long userPrivilegeRecordId, final HashMap<String, Object> changeData, BigMemberManager.RequestCallback2 requestCallback2) {
        // Disables the trigger and shows loading before the request. Every callback path below
        // re-enables and hides it.
        if (button != null) {
            button.setEnabled(false);
        }
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(strScheduleId)) {
            params.put("scheduleId", strScheduleId);
        }
        mTradeType = tradeType;
        params.put("tradeType", tradeType);
        params.put("acceptAppointCancelQueue", acceptAppointCancelQueue);
        params.put("skipPunishPrivilege", skipPunishPrivilege);
        if (classPrivilegeId != null) {
            params.put("classPrivilegeId", classPrivilegeId);
        }
        if (userPrivilegeRecordId != null) {
            params.put("userPrivilegeRecordId", userPrivilegeRecordId);
        }
        // Entries from changeData are copied after the fixed keys, so a server-supplied key with
        // the same name replaces scheduleId, tradeType or the other values set above.
        if (changeData != null) {
            Set<String> keys = changeData.keySet();
            for (String key : keys) {
                params.put(key, changeData.get(key));
            }
        }

        // Tracking runs only when detail data is present. Any exception is swallowed so tracking
        // never stops the appointment request.
        try {
            if (detailInfo != null && detailInfo.getData() != null) {
                JSONObject dittoInfo = new JSONObject();
                // tradeType 1 is tracked as queueing; every other value is tracked as an
                // appointment.
                dittoInfo.put("group_course_order_type", tradeType == 1 ? "排队" : "预约");
                dittoInfo.put("course_id", strScheduleId);
                dittoInfo.put("course_name", detailInfo.getData().getClassName());
                // Only the first coach is tracked; an empty list sends empty id and name.
                if (detailInfo.getData().getCoachInfo().isEmpty()) {
                    dittoInfo.put("coach_id", "");
                    dittoInfo.put("coach_name", "");
                } else {
                    dittoInfo.put("coach_id", detailInfo.getData().getCoachInfo().get(0).getCoachId());
                    dittoInfo.put("coach_name", detailInfo.getData().getCoachInfo().get(0).getCoachName());
                }
                // linkDataId is null when the intent carries no extras.
                String linkDataId = getIntent().getExtras() != null ? getIntent().getExtras().getString("linkDataId") : null;
                LKLinkHelper.Companion.mountLinkData(linkDataId, dittoInfo, new LKLinkHelper.MountCallback() {
                    @Override
                    public void onComplete(JSONObject linkObj) {
                        ThirdLog.logTrack("GroupCourseQueueClick", linkObj);
                    }
                });
            }
        } catch (Exception e) {

        }

        pend(CourseRequests.courseAppoint(params, new ApiCallback<CourseAppointResult>() {

            @Override
            public void onSuccess(CourseAppointResult response) {
                // The button is re-enabled before any early return below, so the punishment,
                // conflict, purchase and null-data paths still get their button back after 600 ms.
                if (button != null) {
                    button.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            button.setEnabled(true);
                        }
                    }, 600);
                }
                hideLoadingDialog();
                CourseAppointResult.AppointData appointData = response.getData();
                if (null == appointData) {
                    return;
                }
                // Only the first matching case is handled, in the order punishment, conflict, then
                // missing class rights. Each one returns, so the success steps and
                // requestCallback2 are skipped.
                if (appointData.getAppointPunish() != null && appointData.getAppointPunish().getIsPunished()) {
                    appointPunish(tradeType, appointData.getAppointPunish());
                    return;
                }
                if (appointData.getConflictMessage() != null && appointData.getConflictMessage().getHasConflict()) {
                    appointConflictMessage(tradeType, appointData.getConflictMessage().getConflictMessage(), appointData.getConflictMessage().getChangeData());
                    return;
                }
                if (appointData.getBuyClassRights() != null && appointData.getBuyClassRights().getNoClassRights()) {
                    bugCard(appointData.getBuyClassRights().getMessage(), appointData.getBuyClassRights().getThemeId());
                    return;
                }
                // Calendar, first-class guide and coupon steps run only for tradeType 0; tradeType
                // 1 only shows the queue tip. Any other value shows nothing, but the callback is
                // still invoked.
                if (tradeType == 0) {
                    PushNoticeHelper.setGroupCourse(Calendar.getInstance().getTimeInMillis());
                    //----------------------添加到系统日历------------------------------
                    if (!CourseScheduleManager.isFunctionTurnOn(AppointCourseDetailAct.this)) {
                        // The calendar permission is asked at most once per install. Only the
                        // key's presence is checked; the stored version code is never read. If the
                        // feature is off and the key exists, nothing is added to the calendar.
                        if (!SharedPreferencesManager.getInstance().contains("sp_has_request_calendar_permission")) {
                            SharedPreferencesManager.getInstance().setInteger("sp_has_request_calendar_permission", AppUtil.getVersionCode(AppointCourseDetailAct.this));
                            // The user's choice is persisted either way; only a grant adds the
                            // event right away.
                            PermissionManager.requestPermission(AppointCourseDetailAct.this, new PermissionManager.PermissionResultCallback() {
                                @Override
                                public void onGranted(List<String> permissionsList) {
                                    CourseScheduleManager.getInstance().saveToStorage(true);
                                    addSystemCalendar();
                                }

                                @Override
                                public void onDenied(List<String> permissionsList) {
                                    CourseScheduleManager.getInstance().saveToStorage(false);
                                }
                            }, PermissionConstants.CALENDAR);
                        }
                    } else {
                        addSystemCalendar();
                    }

                    // 第一次上课
                    if (appointData.getFirstAppoint() != null && appointData.getFirstAppoint().getFirstAppoint()) {
                        final String firstAppointNotice = appointData.getFirstAppoint().getFirstAppointNotice();
                        final String noticeUrl = appointData.getFirstAppoint().getFirstAppointNoticeUrl();
                        if (!TextUtils.isEmpty(firstAppointNotice) && !TextUtils.isEmpty(noticeUrl)) {
                            CommonDialog dialog = new CommonDialog(AppointCourseDetailAct.this);
                            dialog.show();
                            dialog.setTitle("温馨提示");
                            dialog.setContent(firstAppointNotice);
                            dialog.showCancelButton(false);
                            dialog.setConfirmText("查看上课指南");
                            dialog.setConfirmListener(new DialogConfirmListener() {
                                @Override
                                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                                    new UrlRouter(AppointCourseDetailAct.this).router(noticeUrl);
                                }
                            });
                        }
                    }

                    checkShowCouponDialogAfterAppoint();

                    freshDataAndShowTips("预约成功");
                    GroupClassStatusLogger.logAppointment(true, 0, "预约成功");
                } else if (tradeType == 1) {
                    freshDataAndShowTips("排队成功");
                    GroupClassStatusLogger.logQueuing(true, 0, "排队成功");
                }

                // Reached only on the full success path; failures and error codes never call it.
                if (requestCallback2 != null) {
                    requestCallback2.onSuccessed(true);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(request, apiCallback, rawResponse);
                // Failure re-enables the button immediately, unlike the 600 ms delay on success.
                if (button != null) {
                    button.setEnabled(true);
                }
                hideLoadingDialog();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (button != null) {
                    button.setEnabled(true);
                }
                hideLoadingDialog();
                // Only the error path records a failed status; onFailure logs nothing.
                GroupClassStatusLogger.logAppointment(false, response.getCode(), response.getResultmessage());
            }
        }));
    }


    /**
     * 旷课限制约课处理
     *
     * @param tradeType          tradeType
     * @param appointPunishBean appointPunishBean
     */
    private void appointPunish(final int tradeType, final CourseAppointResult.AppointData.AppointPunish appointPunishBean) {
        int punishPrivilegeAmount = appointPunishBean.getPunishPrivilegeAmount();
        int truantTimes = appointPunishBean.getTruantTimes();
        // A privilege amount of zero or less means no privilege can be used. The dialog then
        // offers to exchange one through the bean's URL instead of retrying.
        boolean cannotUserPrivilege = punishPrivilegeAmount <= 0;
        CommonDialog dialog = new CommonDialog(this, 0);
        dialog.show();
        dialog.setTitle(cannotUserPrivilege ? "约课提醒" : "使用特权约课");
        Spanned content;
        if (cannotUserPrivilege) {
            // The %s receives the truant count as coloured HTML, e.g. 2 becomes "2次" in #FF6040;
            // the %d receives the weekly appointment limit.
            content = Html.fromHtml(String.format("您在上周出现%s旷课行为，根据约课规则本周仅能约%d次课。可兑换团课旷课免责特权，减除限制", HtmlUtils.setHtmlText("#FF6040", truantTimes + "次"), appointPunishBean.getAppointLimitAmount()));
        } else {
            content = Html.fromHtml(String.format("因上周出现%s旷课，本周限制约课，请用旷课免责特权解除限制", HtmlUtils.setHtmlText("#FF6040", truantTimes + "次")));
            // The privilege card is only added when privileges remain: 84dp high, 16dp side
            // margins, 12dp bottom margin, 8dp corner radius.
            RoundLinearLayout privilegeLiabilityView = (RoundLinearLayout) getLayoutInflater().inflate(R.layout.group_course_privilege_liability, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(84));
            layoutParams.leftMargin = DensityUtils.dip2px(16);
            layoutParams.rightMargin = DensityUtils.dip2px(16);
            layoutParams.bottomMargin = DensityUtils.dip2px(12);
            privilegeLiabilityView.setLayoutParams(layoutParams);
            privilegeLiabilityView.setRadius(DensityUtils.dip2px(8));
            TextView numberRemainingTxt = privilegeLiabilityView.findViewById(R.id.tv_number_remaining);
            numberRemainingTxt.setText(String.format("剩余数量：%d", punishPrivilegeAmount));
            RoundRelativeLayout layoutHead = privilegeLiabilityView.findViewById(R.id.layout_head);
            layoutHead.setRadius(DensityUtils.dip2px(2));
            LinearLayout contentBoxLin = dialog.getMainBoxLayoutView().findViewById(R.id.content_box_lin);
            contentBoxLin.addView(privilegeLiabilityView);
        }
        dialog.setContent(content);
        // Not cancelable, so the user has to pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCancelText(cannotUserPrivilege ? "暂不约课" : "暂不使用");
        dialog.setConfirmText(cannotUserPrivilege ? "兑换特权" : "使用特权");
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                if (cannotUserPrivilege) {
                    if (!TextUtils.isEmpty(appointPunishBean.getUrl())) {
                        new UrlRouter(AppointCourseDetailAct.this).router(appointPunishBean.getUrl());
                    }
                } else {
                    // Retries with skipPunishPrivilege taken from getIsPunished(), which is true
                    // here because this dialog is only opened for punished results. The view
                    // passed is the dialog's confirm button, so that view is the one disabled and
                    // re-enabled.
                    requestAppointCourse(v, tradeType, false, appointPunishBean.getIsPunished(), appointPunishBean.getClassPrivilegeId(), appointPunishBean.getUserPrivilegeRecordId(), null);
                }
            }
        });
    }

    /**
     * Shows the server's conflict text. Confirming resends with acceptAppointCancelQueue set to
     * true and the server's changeData merged into the params.
     */
    private void appointConflictMessage(final int tradeType, String conflictMessage, final HashMap<String, Object> changeData) {
        CommonDialog dialog = new CommonDialog(this, 0);
        dialog.show();
        dialog.setTitle("提示");
        dialog.setContent(conflictMessage);
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                requestAppointCourse(v, tradeType, true, false, null, null, changeData);
            }
        });

    }

    /**
     * 预约成功后检查是否显示优惠券，每天显示一次
     */
    private void checkShowCouponDialogAfterAppoint() {
        String todayDateString;
        // SimpleDateFormat is not thread-safe and this instance is a shared static, so formatting
        // is serialized on it.
        synchronized (DATE_FORMAT) {
            todayDateString = DATE_FORMAT.format(new Date());
        }
        // Limits the coupon check to once per calendar day in the device time zone. The date is
        // stored before the request, so a failed request still uses up that day.
        if (SharedPreferencesManager.getInstance().getStringDefault("sp_key_appoint_coupon_dialog_show_date", "").equals(todayDateString)) {
            return;
        }
        SharedPreferencesManager.getInstance().setString("sp_key_appoint_coupon_dialog_show_date", todayDateString);
        // The class id is turned into its decimal string, e.g. 123 becomes "123".
        final String classId = detailInfo.getData().getClassId() + "";
        pendDisposable(CourseRequests.getActivityFrontInfo(3, 3, classId)
                .subscribeWith(new SuccessObserver<AppointCouponDialogBean>() {
                    @Override
                    protected void onSuccess(AppointCouponDialogBean appointCouponDialogBean) {
                        Log.d(BaseActivity.TAG, "check show coupon--- onSuccess: ");
                        new AppointCouponDialog(AppointCourseDetailAct.this, appointCouponDialogBean, classId).show();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.d(BaseActivity.TAG, "check show coupon--- onError: " + t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Log.d(BaseActivity.TAG, "check show coupon--- onComplete: ");
                    }
                }));
    }

    /**
     * 添加到系统日历
     */
    private void addSystemCalendar() {
        GroupDetailAllMessageResponse.DataBean scheduleInfo = null;
        if (detailInfo != null) {
            scheduleInfo = detailInfo.getData();
        }
        // Returns silently, with no analytics event, when the schedule or its store info is
        // missing.
        if (detailInfo == null || detailInfo.getData() == null || scheduleInfo == null || scheduleInfo.getStoreInfo() == null) {
            return;
        }
        //上传日历表添加埋点事件
        HashMap<String, String> mapCalendar = new HashMap<>();
        mapCalendar.put("schedule_id", scheduleInfo.getScheduleId() + "");
        try {
            // Start and end times are parsed as numbers inside scheduleCourse. A parse failure is
            // reported as a failed add, together with the raw values.
            boolean scheduleCourseResult = CourseScheduleManager.getInstance().scheduleCourse(this, scheduleInfo.getStartTime(), scheduleInfo.getEndTime(), scheduleInfo.getClassName(), scheduleInfo.getStoreName(), scheduleInfo.getStoreInfo().getAddr(), scheduleInfo.getScheduleId());
            if (scheduleCourseResult) {
                AnalyticsHelper.onEvent("schedule_os_add_success", mapCalendar);
            } else {
                //上传添加日历失败埋点事件
                AnalyticsHelper.onEvent("schedule_os_add_fail", mapCalendar);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            //上传添加日历失败埋点事件
            mapCalendar.put("NumberFormatException", "scheduleInfo.getStart_time()==" + scheduleInfo.getStartTime()
                    + ",scheduleInfo.getEnd_time() == " + scheduleInfo.getEndTime());
            AnalyticsHelper.onEvent("schedule_os_add_fail", mapCalendar);
        }
    }

    private void freshDataAndShowTips(String toastTips) {
        // Reloads the page data first, then shows the status toast.
        loadData();
        UserLevelToast.get().showStatusChangeToast(toastTips);
    }
}
