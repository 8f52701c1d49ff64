/*
 * Each static method here builds an explicit Intent (or, in one case, a router path) for one
 * exercise-plan screen, attaches that screen's extras under string keys, and starts it. Many
 * methods first check UserInfoManager.isLogin() and send the user to login instead of the
 * requested screen. Methods that take a Context add FLAG_ACTIVITY_NEW_TASK when the Context is not
 * an Activity. Methods that take an Activity start from it directly. The extra keys are literals
 * that each target screen must read under exactly the same names.
 */
package com.renmera.exerciseplan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.exerciseplan.bean.ExerciseBundleBean;
import com.renmera.exerciseplan.feature.coldstart.activity.ColdStartStep1NewActivity;
import com.renmera.exerciseplan.feature.coldstart.activity.ColdStartStep2Activity;
import com.renmera.exerciseplan.feature.coldstart.activity.ColdStartStep3Activity;
import com.renmera.exerciseplan.feature.exerciseplan.activity.AllExercisePlanActivity;
import com.renmera.exerciseplan.feature.exerciseplan.activity.ExercisePlanDetailAct;
import com.renmera.exerciseplan.feature.healthrecord.activity.AuthCoachActivity;
import com.renmera.exerciseplan.feature.healthrecord.activity.BodyCompositionActivity;
import com.renmera.exerciseplan.feature.healthrecord.activity.BodyCompositionRecordHistoryAct;
import com.renmera.exerciseplan.feature.healthrecord.activity.BodyTestNoteActivity;
import com.renmera.exerciseplan.feature.healthrecord.activity.HealthRecordActivity;
import com.renmera.exerciseplan.feature.healthrecord.activity.PhysicalPostureHistory;
import com.renmera.exerciseplan.feature.recordsport.AddSportActivity;
import com.renmera.exerciseplan.feature.recordsport.RecordSportActivity;
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDto;
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity;
import com.renmera.exerciseplan.feature.weightrecord.dialog.HeightSelectActivity;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.sharepic.activity.ShareGatherActivity;

/**
 * 运动计划-页面跳转
 */

public class ExercisePlanNavigator {

    /**
     * 跳转-健康档案
     */
    public static void gotoHealthRecordActivity(Activity activity, String weightPlanId) {
        // weightPlanId is put as-is, null included, and this entry point opens the screen without
        // any login check.
        Intent intent = new Intent(activity, HealthRecordActivity.class);
        intent.putExtra("weightPlanId", weightPlanId);
        activity.startActivity(intent);
    }

    /**
     * 跳转-形体测试记录
     */
    public static void gotoRecordHistoryActivity(Context context) {
        // Login gate used throughout: when logged out, RouterHelper.goToLogin receives the
        // caller's class name and the method returns, so the target screen is not opened.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }
        Intent intent = new Intent(context, BodyCompositionRecordHistoryAct.class);
        // Android refuses to start an activity from a non-Activity Context, such as an application
        // or service context, unless FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only in
        // that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转-体态历史
     */
    public static void gotoPostureHistoryActivity(Context context) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }
        Intent intent = new Intent(context, PhysicalPostureHistory.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转-关联教练数据
     */
    public static void gotoSyncCoachActivity(Context context) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }
        Intent intent = new Intent(context, AuthCoachActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转-如何测量
     */
    public static void gotoBodyTestNoteActivity(Context context) {
        // Unlike its neighbours, this screen opens without a login check.
        Intent intent = new Intent(context, BodyTestNoteActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 冷启动
    public static void gotoColdstartStep1Activity(Context context, Bundle extras) {
        Intent intent = new Intent(context, ColdStartStep1NewActivity.class);
        // When extras is null the cold-start screen opens with no extras at all. Otherwise every
        // key in the bundle is copied onto the intent.
        if (extras != null) {
            intent.putExtras(extras);
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 冷启动
    public static void gotoColdstartStep2Activity(Context context, ExerciseBundleBean bundleBean) {
        Intent intent = new Intent(context, ColdStartStep2Activity.class);
        // Steps 2 and 3 share the Parcelable key "infobundle". A null bean starts the screen with
        // no extras.
        if (bundleBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("infobundle", bundleBean);
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 冷启动
    public static void gotoColdstartStep3Activity(Context context, ExerciseBundleBean bundleBean) {
        Intent intent = new Intent(context, ColdStartStep3Activity.class);
        if (bundleBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("infobundle", bundleBean);
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 跳转到体成分页面（BodyCompositionActivity）
    public static void gotoBodyCompositionActivity(Context context, String historyDate) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }
        Intent intent = new Intent(context, BodyCompositionActivity.class);
        // historyDate is attached even when null or empty, leaving the target screen to decide
        // what a missing date means.
        intent.putExtra("history_date", historyDate);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 分享页
     */
    public static void gotoShareSportActivity(Activity activity, String targetDate) {
        Intent intent = new Intent(activity, ShareGatherActivity.class);
        // Only an 8-character string, matching the "yyyyMMdd" pattern, is converted. A dashed form
        // of 10 characters, or an empty value, skips this block and the share screen opens with
        // neither "date" nor "businessType".
        if (!TextUtils.isEmpty(targetDate) && targetDate.length() == 8) {
            try {
                // If date2TimeStamp throws NumberFormatException here, the next line never runs,
                // so neither extra is set. A toast appears and the share screen is still started
                // below.
                intent.putExtra("date", DateUtils2.date2TimeStamp(targetDate, "yyyyMMdd"));
                intent.putExtra("businessType", "0");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showShort("NumberFormatException");
            }

        }
        activity.startActivity(intent);
    }

    // 跳转到运动计划的所有计划页（AllExercisePlanActivity）
    public static void gotoAllExercisePlanActivity(Activity activity) {
        // Same login gate, but on an Activity, so no new-task flag is needed.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }
        Intent intent = new Intent(activity, AllExercisePlanActivity.class);
        activity.startActivity(intent);
    }

    // 跳转到运动计划详情页（ExercisePlanDetailAct）
    public static void gotoPlanDetailActivity(Activity activity, String basicId, String coachId) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }
        Intent intent = new Intent(activity, ExercisePlanDetailAct.class);
        // Both ids go into one Bundle and may be null. The detail screen reads them as "basicId"
        // and "coachId".
        Bundle bundle = new Bundle();
        bundle.putString("basicId", basicId);
        bundle.putString("coachId", coachId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // 跳转到运动数据页面（SportDataActivity）
    public static void gotoSportDataActivity(Activity activity) {
        // No login check before opening the sport data screen.
        Intent intent = new Intent(activity, SportDataActivity.class);
        activity.startActivity(intent);
    }

    // 跳转到训练计划动作详情（路由）
    public static void gotoActionLibActivity(Activity activity, Bundle bundle) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }
        // This target is reached through the router path rather than a class reference, and the
        // caller's bundle is forwarded unchanged.
        RouterHelper.goRouter(activity, "/trainingPlan/trainingPlanActionDetail", bundle);
    }

    // 跳转到修改身高（HeightSelectActivity）
    public static void gotoHeightSelectActivity(Context context, String weightPlanId) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }
        Intent intent = new Intent(context, HeightSelectActivity.class);
        // Uses the same "weightPlanId" key as the health record screen.
        intent.putExtra("weightPlanId", weightPlanId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 跳转到记录运动的页面（RecordSportActivity）
    public static void gotoRecordSportActivity(Activity activity, QueryFreeTrainingDto item, String targetDate) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }
        // The login check runs first. A logged-in caller with an empty or null targetDate only
        // gets a toast and no screen.
        if (TextUtils.isEmpty(targetDate)) {
            ToastUtils.showShort("需要传targetDate");
            return;
        }
        Intent intent = new Intent(activity, RecordSportActivity.class);
        // item is optional, while targetDate is always attached because the check above guarantees
        // it is non-empty.
        if (item != null) {
            intent.putExtra("item", item);
        }
        intent.putExtra("targetDate", targetDate);
        activity.startActivity(intent);
    }

    // 跳转到添加运动页面（AddSportActivity）
    public static void gotoAddSportActivity(Activity activity, SportItemDto item, int position) {
        Intent intent = new Intent(activity, AddSportActivity.class);
        // "position" is sent only together with "item", so a null item opens the add screen with
        // neither extra.
        if (item != null) {
            intent.putExtra("item", item);
            intent.putExtra("position", position);
        }
        activity.startActivity(intent);
    }

}
