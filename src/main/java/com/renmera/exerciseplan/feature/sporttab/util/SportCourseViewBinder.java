/*
 * Static helpers that fill the views of a sport-tab course card from a
 * SportTabCourseResponse.CourseItem and handle taps on it. A classTypeId of "1", "2" or "3" picks
 * the icon, the type label and the detail destination; any other value leaves the view as it was
 * or does nothing. The action button either posts the item's actionParams to its appAction URL
 * after a confirm dialog and then refreshes that one item, or routes straight to appAction. Each
 * outcome is logged through GroupClassStringLogger. No state is kept between calls.
 */
package com.renmera.exerciseplan.feature.sporttab.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.renmera.business.appoint.calendar.CourseScheduleManager;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.business.log.GroupClassStringLogger;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListItemResult;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabCourseResponse;
import com.renmera.exerciseplan.feature.sporttab.data.CourseUpdateEvent;
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.UrlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     summary: 运动tab 团课 +私教课+训练营型 视图绑定类
 * </pre>
 */
public class SportCourseViewBinder {


    /**
     * 绑定 icon  团课图标or 私教课图标 or 训练营图标
     *
     * @param imageView
     * @param classTypeId
     */
    public static void setCourseIcon(ImageView imageView, String classTypeId) {
        // Any other classTypeId, null included, sets no background, so the view keeps whatever it
        // showed before.
        if ("1".equals(classTypeId)) {
            imageView.setBackgroundResource(R.mipmap.exercise_icon_group_course);
        } else if ("2".equals(classTypeId)) {
            imageView.setBackgroundResource(R.mipmap.exercise_icon_coach_course);
        } else if ("3".equals(classTypeId)) {
            imageView.setBackgroundResource(R.mipmap.exercise_icon_training_course);
        }
    }


    /**
     * 绑定 课程卡片  根据  短按钮 显示
     * 绑定 短按钮
     *
     * @param sportDataItem
     * @param customTextView
     */
    public static void bindCourseShortCardData(Activity activity, SportTabCourseResponse.CourseItem sportDataItem, CustomTextView customTextView) {

        String schedule_id = sportDataItem.getScheduleId() ;
        String actionName = sportDataItem.getActionName();
        // Only visibility depends on actionName. The colors and the click listener below are set
        // even when the button is hidden, and actionName is also reused in the confirm text.
        if (!TextUtils.isEmpty(actionName)) {
            customTextView.setVisibility(View.VISIBLE);
            customTextView.setText(actionName);
        } else {
            customTextView.setVisibility(View.GONE);
        }

        //设置 样式颜色
        SportTabCourseResponse.CourseItem.CommonStyle commonStyleDto = sportDataItem.getCommonStyleDto();
        if (commonStyleDto != null) {
            // Color.parseColor throws on a malformed or unknown color string. One catch covers all
            // three calls, so a bad text color also skips both background colors, which keep their
            // earlier values.
            try {
                customTextView.setTextColor(Color.parseColor(commonStyleDto.getStyleTextColor() ));
                customTextView.setPressedSolidColor(Color.parseColor(commonStyleDto.getStylePressBackgroundColor()));
                customTextView.setSolidColor(Color.parseColor(commonStyleDto.getStyleBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //触发按钮事件
        customTextView.setOnClickListener(v -> {
            GroupClassStringLogger.logActionTriggered(sportDataItem.getScheduleId(), sportDataItem.getActionType(),sportDataItem.getAppointStatus(),sportDataItem.getExtraStatus(),sportDataItem.getAppAction(), GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc);
            //监测取消预约，上报埋点
            if("2".equals(sportDataItem.getAppointStatus()) &&  "1".equals(sportDataItem.getExtraStatus()) ){
                JSONObject value = new JSONObject();
                try {
                    value.put("schedule_id", schedule_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("Cancel", "Sports", schedule_id + "", value);
            }
            String appAction = sportDataItem.getAppAction();
            String actionParams = sportDataItem.getActionParams();
            HashMap<String, Object> params = new HashMap<>();
            // actionParams must be JSON object text, since the fastjson result is cast to Map and
            // each key to String. user_id is put only when actionParams is present, and after the
            // copy, so it replaces any user_id from actionParams with an empty string. With no
            // actionParams, an empty map is posted.
            if (!TextUtils.isEmpty(actionParams)) {
                Object parse = JSON.parse(actionParams);
                Map objectMap = (Map) parse;
                Set<Map.Entry> entries = objectMap.entrySet();
                for (Map.Entry entry : entries) {
                    params.put((String) entry.getKey(), entry.getValue());
                }
                params.put("user_id","" ) ;
            }

            String id = sportDataItem.getId();

            // With no appAction neither branch runs and only the click tracking at the end
            // happens; actionType values other than "1" and "2" likewise do nothing.
            if (!TextUtils.isEmpty(appAction)) {

                if ("1".equals(sportDataItem.getActionType())) {
                    // actionType "1" asks for confirmation first. Cancel only dismisses the
                    // dialog, and the post is sent only from the confirm listener.
                    CommonDialog commonDialog = new CommonDialog(activity, 0);
                    commonDialog.show();
                    commonDialog.setContent("确定要" + actionName + "？");
                    commonDialog.setConfirmText("确定");
                    commonDialog.setCancelText("取消");
                    commonDialog.setTitle("提示");
                    commonDialog.setCanceledOnTouchOutside(false);
                    commonDialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View view, CommonDialog dialog) {
                            dialog.dismiss();

                        }
                    });
                    commonDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CommonDialog dialog) {
                            ApiInfo apiInfo = new ApiInfo();
                            apiInfo.setUrl(appAction);
                            // The params map built at click time is posted here. Only onSuccess is
                            // handled, so calendar removal, the item refresh and result logging
                            // happen only after the post succeeds.
                            ApiFactory.getInstance().post(apiInfo, params, new ApiCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    //判断是否取消的团课或者私教课,如果是并且有日历功能的开关，则取消掉，没有则不管
                                    if("2".equals(sportDataItem.getAppointStatus()) &&  "1".equals(sportDataItem.getExtraStatus()) ){
                                        try {
                                            // The calendar entry is removed only when
                                            // CourseScheduleManager reports the feature on.
                                            // schedule_id must be decimal text for Long.parseLong;
                                            // a bad value is printed and skipped without stopping
                                            // the refresh below.
                                            if(CourseScheduleManager.isFunctionTurnOn(activity)){
                                                try {
                                                    CourseScheduleManager.getInstance().cancelScheduleCourse(activity,Long.parseLong(schedule_id));
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Refreshes just this item by id. CourseUpdateEvent is posted
                                    // only when the refresh succeeds. The logger gets code 0 on
                                    // success, the server code and message on error, and -1000
                                    // with "network error" on a network failure.
                                    SportTabApi.refreshSingle(id + "", new ApiCallback<SportCourseListItemResult>() {
                                        @Override
                                        public void onSuccess(SportCourseListItemResult result) {
                                            EventBusManager.getInstance().post(new CourseUpdateEvent());
                                            //监测成功  数据上报
                                            GroupClassStringLogger.logAction(true, 0, "success",GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc,sportDataItem.getAppointStatus(),sportDataItem.getExtraStatus());

                                        }

                                        @Override
                                        public void onError(ApiResponse response) {
                                            //监测失败  数据上报

                                            GroupClassStringLogger.logAction(false, response.getCode(), response.getResultmessage(),GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc,sportDataItem.getAppointStatus(),sportDataItem.getExtraStatus());
                                        }

                                        @Override
                                        public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                                            GroupClassStringLogger.logAction(false, -1000, "network error",GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc,sportDataItem.getAppointStatus(),sportDataItem.getExtraStatus());
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else if ("2".equals(sportDataItem.getActionType())) {
                    // actionType "2" treats appAction as a router URL. Success is logged right
                    // after routing with no network call, and a null activity skips both.
                    if (activity != null) {
                        new UrlRouter(activity).router(appAction);
                        GroupClassStringLogger.logAction(true, 0, "success",GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc,sportDataItem.getAppointStatus(),sportDataItem.getExtraStatus());
                    }
                }

            }



            // Reached on each click, whichever branch ran or was skipped, unless an earlier step
            // throws.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    /**
     * 设置课程类型 团课 or 私教课 or 训练营型
     *
     * @param courseItem
     */
    public static void setCourseType(SportTabCourseResponse.CourseItem courseItem, TextView tv_course_type) {
        // Other classTypeId values leave the label text unchanged.
        String classTypeId = courseItem.getClassTypeId();
        if ("1".equals(classTypeId)) {
            tv_course_type.setText("团体课");
        } else if ("2".equals(classTypeId)) {
            tv_course_type.setText("私教课");
        } else if ("3".equals(classTypeId)) {
            tv_course_type.setText("训练营");
        }
    }

    /**
     * 绑定课程预计时间
     *
     * @param courseItem
     * @param tvCourseTime
     */
    public static void setCourseTime(SportTabCourseResponse.CourseItem courseItem, TextView tvCourseTime) {
        // An empty or null timeStr hides the view instead of showing blank text.
        if (TextUtils.isEmpty(courseItem.getTimeStr())) {
            tvCourseTime.setVisibility(View.GONE);
        } else {
            tvCourseTime.setText(courseItem.getTimeStr());
            tvCourseTime.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置 分享行为
     *
     * @param courseItem
     */
    public static void setShareAction(Activity activity,SportTabCourseResponse.CourseItem courseItem, CustomTextView customTextView) {
        ActivityShareInfo shareSection = courseItem.getShareSection();
        // The click listener is attached only when shareSection exists; it opens the group share
        // page with that section and logs SportTab_ShareCourse on page Sports.
        if (shareSection == null) {
            customTextView.setVisibility(View.GONE);
        } else {
            customTextView.setVisibility(View.VISIBLE);
            customTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    SportTabNavigator.goToGroupShareAct(activity, shareSection);

                    LeoLog.elementClick("SportTab_ShareCourse")
                            .page("Sports")
                            .log();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // 团课照片按钮特化
        if ("课程照片".equals(customTextView.getText().toString())) {
            customTextView.setTextColor(Color.parseColor("#FFFF6040"));
            customTextView.setPressedSolidColor(Color.parseColor("#0FFF6040"));
            customTextView.setSolidColor(Color.parseColor("#0FFF6040"));
        }else {
            //设置 样式颜色
            SportTabCourseResponse.CourseItem.CommonStyle commonStyleDto = courseItem.getCommonStyleDto();
            if (commonStyleDto != null) {
                try {
                    customTextView.setTextColor(Color.parseColor(commonStyleDto.getStyleTextColor()));
                    customTextView.setPressedSolidColor(Color.parseColor(commonStyleDto.getStylePressBackgroundColor()));
                    customTextView.setSolidColor(Color.parseColor(commonStyleDto.getStyleBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置课程 预约状态
     *
     * @param courseItem
     * @param tvCourseStatus
     */
    public static void setCourseStatus(SportTabCourseResponse.CourseItem courseItem, TextView tvCourseStatus) {
        if (!TextUtils.isEmpty(courseItem.getAppointStatusName())) {
            tvCourseStatus.setVisibility(View.VISIBLE);
            tvCourseStatus.setText(courseItem.getAppointStatusName());
        } else {
            tvCourseStatus.setVisibility(View.GONE);
        }
    }


    /**
     * 设置View 高度
     *
     * @param view
     * @param calculateViewHeight
     */
    public static void setViewHeight(View view, int calculateViewHeight) {

        // getLayoutParams returns null until the view has layout params, for example after it is
        // inflated into a parent, so the view must have them before this call. setLayoutParams is
        // what makes the new height take effect and requests a layout.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = calculateViewHeight;
        view.setLayoutParams(lp);
    }


    /**
     * 获取教练的姓名   处理多个教练的情况
     *
     * @param coachInfo
     * @return
     */
    public static String getCoachName(List<SportTabCourseResponse.CoachInfo> coachInfo) {

        // Example: coaches "A" and "B" give "·A B ", keeping one trailing space, since a space
        // follows every name. A null or empty list gives "" with no dot.
        if (coachInfo == null || coachInfo.isEmpty())
            return "";

        StringBuilder sb = new StringBuilder();
        for (SportTabCourseResponse.CoachInfo coach : coachInfo) {

            sb.append(coach.getCoachName());
            sb.append(" "); //每个教练姓名中间加空格
        }

        return String.format("·%s", sb.toString());
    }


    /**
     * 跳转到详情页面
     *
     * @param activity
     * @param courseItem
     */
    public static void gotoCourseDetail(Activity activity, SportTabCourseResponse.CourseItem courseItem) {
        JSONObject value = new JSONObject();

        String scheduleId = courseItem.getScheduleId();
        String id = courseItem.getId();
        String idxDate = courseItem.getIdxDate();

        try {
            value.put("schedule_id", scheduleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The click is logged before the classTypeId check, so it is sent even when no page opens.
        LeoLog.logElementClick("ScheduleItem", "Sports", scheduleId + "", value);
        //预约详情页跳转

        if (TextUtils.isEmpty(courseItem.getClassTypeId()))
            return;
        // "1" opens the group course page with idxDate and scheduleId; "2" appends appointId, set
        // to the item id, to the router URL; "3" appends scheduleId directly to myCampDetailStep.
        // Other values match no case and nothing opens.
        switch (courseItem.getClassTypeId()) {
            case "1":
                SportTabNavigator.goToCourseDetailActivity(activity, idxDate,scheduleId + "");
                break;
            case "2":
                String url = UrlUtils.appendParams(AppConfig.getRouterUrl("/privateCoach/hasBuyCourseDetail"), "appointId", "" + id);
                new UrlRouter(activity).router(url);
                break;
            case "3":
                //跳转到h5 url
                String url_camp = UserWebViewUrl.myCampDetailStep + scheduleId;
                new UrlRouter(activity).router(url_camp);
                break;
        }
    }


    /**
     * 判断当前课程是否有分享的信息
     *
     * @param courseItem
     * @return
     */
    public static boolean isCurrentClassHasGroupShareInfo(SportTabCourseResponse.CourseItem courseItem, SportTabItem sportTabItem) {

        // Returns true only when courseItem has classTypeId "1" and some item in the tab's course
        // list has an equal scheduleId. The type test is on courseItem alone, so any other type
        // gives false. For type "1", courseItem's scheduleId must be non-null, since equals is
        // called on it. Example: type "1" with scheduleId "42" and a listed item with "42" gives
        // true.
        if (courseItem != null
                && sportTabItem != null
                && sportTabItem.getItemBean() != null
                && sportTabItem.getItemBean().courseListDataResponse != null
                && sportTabItem.getItemBean().courseListDataResponse.getData() != null
                && !sportTabItem.getItemBean().courseListDataResponse.getData().isEmpty()) {

            List<SportTabCourseResponse.CourseItem> data = sportTabItem.getItemBean().courseListDataResponse.getData();
            Iterator<SportTabCourseResponse.CourseItem> iterator = data.iterator();

            while (iterator.hasNext()) {
                SportTabCourseResponse.CourseItem next = iterator.next();
                if ("1".equals(courseItem.getClassTypeId()) && courseItem.getScheduleId().equals(next.getScheduleId())) {

                    return true;
                }
            }

        }


        return false;
    }

}
