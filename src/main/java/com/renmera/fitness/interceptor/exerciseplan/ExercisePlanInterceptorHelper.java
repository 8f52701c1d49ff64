/*
 * Rewrites intercepted ARouter navigations: dealRouter takes a Postcard, compares its path against
 * a fixed set of paths, and either forwards it to another route path or starts a concrete activity
 * with the postcard's extras. Every branch uses the activity that AppManager reports as topmost as
 * its context. The circle paths in szCirclePage and /messageCenter/messageCenter are sent on as
 * new paths through RouterHelper.goRouter, while the rest open activities directly; the theme id
 * and planId in the extras pick the page in two of the branches. The storage-permission and
 * feedback branches fix their return value before the user answers the request or the dialog.
 */
package com.renmera.fitness.interceptor.exerciseplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.RouterHelper;
import com.renmera.exerciseplan.feature.exerciseplan.activity.AllExercisePlanActivity;
import com.renmera.exerciseplan.feature.exerciseplan.activity.ExercisePlanDetailAct;
import com.renmera.exerciseplan.feature.healthrecord.activity.AuthCoachActivity;
import com.renmera.exerciseplan.feature.healthrecord.activity.BodyTestNoteActivity;
import com.renmera.exerciseplan.feature.healthrecord.activity.HealthRecordActivity;
import com.renmera.exerciseplan.feature.practicewithme.activity.PersonalInformationActivity;
import com.renmera.exerciseplan.feature.practicewithme.activity.PracticeWithMeTrainingDetailAct;
import com.renmera.exerciseplan.feature.practicewithme.activity.SettingTrainingTimeActivity;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity2;
import com.renmera.exerciseplan.feature.sporttab.activity.SportDataHistoryNewActivity;
import com.renmera.exerciseplan.kotlin.dailysport.activity.DailyExerciseEntryActivity;
import com.renmera.exerciseplan.training.ui.activity.TrainingPlanActivity;
import com.renmera.exerciseplan.training.ui.activity.TrainingPlanMainActivity;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.SceneChannelActivity;
import com.renmera.storedetail.storelist.SelectStoreActivity;
import com.renmera.personal.feature.messagecenter.activity.NewMessageCenteractivity;
import com.renmera.privateCoach.actionpage.ActionLibActivity;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

/**
 * 拦截路由，将旧路径或需要特殊处理的路径转到对应的页面
 */
public class ExercisePlanInterceptorHelper {

    /**
     * Log tag for every message in dealRouter except the feedback branch, which logs under
     * "helper".
     */
    public static String TAG = "ExercisePlanInterceptorHelper";

    static String[] szCirclePage = {
        "/platform/circle",
        "/platform/circlemsg",
        "/platform/post",
        "/platform/replypost",
        "/platform/postList",
    };
    static String[] compatPath = {};

    public Context activity = null;

    public ExercisePlanInterceptorHelper() {

    }

    /**
     * 处理被拦截的路由
     *
     * @param postcard 路由信息
     * @return 未匹配任何路径时返回true，否则返回false
     */
    public static boolean dealRouter(Postcard postcard) {
        // Every branch launches from this activity, so a route that arrives with nothing in the
        // foreground is not handled here and ends at the final return false.
        Activity _activity = AppManager.getAppManager().getTopActiveActivity();
        if (_activity != null && postcard != null) {
            // This bundle is passed on to every target, so the keys a caller put on the postcard
            // reach the real page.
            Bundle extra = postcard.getExtras();
            String path = postcard.getPath();
            // The first match wins, and paths are compared exactly, so a different case or a
            // trailing slash prevents a match.
            for (String pageUrl : szCirclePage) {
                if (path.equals(pageUrl)) {
                    // String.replace swaps every occurrence; for example, /platform/circlemsg
                    // becomes /circle/circlemsg and /platform/postList becomes /circle/postList.
                    String targetPath = pageUrl.replace("platform", "circle");
                    RouterHelper.goRouter(_activity, targetPath, extra);
                    LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + pageUrl + " targetPath = " + targetPath + " postcard = " + postcard);
                    return false;
                }
            }
            // The target is the same path that the /platform/messageCenter branch below answers
            // with NewMessageCenteractivity.
            if ("/messageCenter/messageCenter".equals(path)) {
                String targetPath = "/platform/messageCenter";
                RouterHelper.goRouter(_activity, targetPath, extra);
                LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + path + " targetPath = " + targetPath + " postcard = " + postcard);
                return false;
            }
            // Hands the extras to MainNavigator.backToRunningActivity instead of building an
            // Intent here.
            if ("/platform/runningscan".equals(path)) {
                MainNavigator.backToRunningActivity(_activity, extra);
                LogUtils.e(TAG, " ============ 进行了拦截处理！postcard = " + postcard);
                return false;
            }
            if ("/platform/qrcode".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/platform/qrcode");
                // The extras are not passed on to the QR scanner; it gets only the fixed false and
                // -1 arguments.
                QRCodeScannerActivity.goToQrCodeScanner(_activity, false, -1);
                return false;
            }
            if ("/user/healthDataEnter".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/user/healthDataEnter");
                // Delegates to ExercisePlanNavigator with the extras rather than starting an
                // activity directly.
                ExercisePlanNavigator.gotoColdstartStep1Activity(_activity, extra);
                return false;
            }
            if ("/platform/messageCenter".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/platform/messageCenter");
                // Starts the activity with a plain Intent, without RouterHelper, so this branch
                // does not send the path back through routing.
                Intent intent = new Intent(_activity, NewMessageCenteractivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            if ("/platform/storeListAndMap".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/platform/storeListAndMap");
                Intent intent = new Intent(_activity, SelectStoreActivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            //主题活动入口，仅部分主题id进入场景频道页
            if ("/platform/themeCampList".equals(path)) {
                // Only ids 11, 2 and 13 open the scene channel. A missing, non-numeric or any other
                // id falls through to the final return true, so normal routing goes on.
                if (extra != null && extra.containsKey("id")) {
                    // getString returns null when id is not stored as a String, for example when
                    // it is stored as an int, and parseInt(null) throws NumberFormatException just
                    // as text like "abc" does.
                    String id = extra.getString("id");
                    // Staying at 0 after a failed parse keeps the id out of the accepted set; for
                    // example, id "x" logs themeId == 0 and falls through.
                    int themeId = 0;
                    try {
                        themeId = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e(TAG,"SCENE_ENTRANCE_ACT_ROUTE_PAGE_ACTION,themeId == " + themeId);
                    if (themeId == 11 || themeId == 2 || themeId == 13) {
                        // The whole bundle, not just the id, goes to SceneChannelActivity.
                        _activity.startActivity(new Intent(_activity, SceneChannelActivity.class).putExtras(extra));
                        LogUtils.e(TAG, " ============ " + "/platform/themeCampList");
                        return false;
                    }
                }
            }
            if ("/trainingPlan/trainingPlanActionDetail".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/trainingPlan/trainingPlanActionDetail");
                // Starts ActionLibActivity, the page behind the RouterActionLibActivity
                // placeholder route.
                Intent intent = new Intent(_activity, ActionLibActivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            //跟练设置，没有planId时先填写个人信息
            if ("/trainFollowMe/trainFollowMeSettingEnter".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/trainFollowMe/trainFollowMeSettingEnter");
                // A null bundle returns false without starting anything.
                if(extra==null)
                    return false;
                // isEmpty treats a missing planId and "" alike, and both open
                // PersonalInformationActivity, while a value such as "42" opens
                // SettingTrainingTimeActivity.
                Intent intent = TextUtils.isEmpty(extra.getString("planId"))?new Intent(_activity, PersonalInformationActivity.class):new Intent(_activity, SettingTrainingTimeActivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            //跟练详情
            if ("/trainFollowMe/trainFollowMeDetailEnter".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/trainFollowMe/trainFollowMeDetailEnter");
                // The same null guard applies: false is returned and no page is started.
                if(extra==null)
                    return false;
                Intent intent = new Intent(_activity, PracticeWithMeTrainingDetailAct.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }

            //运动历史
            if (path.equals("/sportData/sportDataTypeHistory")) {
                LogUtils.e(TAG, " ============ " + "/sportData/sportDataTypeHistory");
                Intent intent = new Intent(_activity, SportDataHistoryNewActivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            //运动数据主页
            if ("/sportData/sportDataEnter".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/sportData/sportDataEnter");
                Intent intent = new Intent(_activity, SportDataActivity2.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            //训练计划主页
            if ("/trainingPlan/trainingPlanEnter".equals(path)) {
                // Unlike most branches, this one and the next start their pages without logging.
                Intent intent = new Intent(_activity, ExercisePlanDetailAct.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            //历史计划
            if ("/trainingPlan/trainingPlanHistory".equals(path)) {
                Intent intent = new Intent(_activity, AllExercisePlanActivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            //先关闭已打开的BodyTestNoteActivity，再进入健康档案
            if ("/healthRecord/healthRecordEnter".equals(path)) {
                // isHasStack guards the finish so it is only attempted when AppManager reports an
                // instance, and the finish happens before HealthRecordActivity starts.
                if (AppManager.getAppManager().isHasStack(BodyTestNoteActivity.class)) {
                    AppManager.getAppManager().finishActivity(BodyTestNoteActivity.class);
                }
                LogUtils.e(TAG, " ============ " + "/healthRecord/healthRecordEnter");
                Intent intent = new Intent(_activity, HealthRecordActivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            //授权教练页面
            if ("/healthRecord/healthRecordAuthCoach".equals(path)) {
                // Does the same cleanup as the health record branch, then opens AuthCoachActivity
                // with the extras.
                if (AppManager.getAppManager().isHasStack(BodyTestNoteActivity.class)) {
                    AppManager.getAppManager().finishActivity(BodyTestNoteActivity.class);
                }
                LogUtils.e(TAG, " ============ " + "/healthRecord/healthRecordEnter");
                Intent intent = new Intent(_activity, AuthCoachActivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            if ("/healthRecord/recordSportHomeEnter".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/healthRecord/recordSportHomeEnter");
                // This path opens TrainingPlanActivity, while the edit path below opens
                // TrainingPlanMainActivity.
                Intent intent = new Intent(_activity, TrainingPlanActivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }
            //训练计划编辑页面
            if ("/healthRecord/recordSportEditEnter".equals(path)) {
                LogUtils.e(TAG, " ============ " + "/healthRecord/recordSportEditEnter");
                Intent intent = new Intent(_activity, TrainingPlanMainActivity.class);
                intent.putExtras(extra);
                _activity.startActivity(intent);
                return false;
            }

            //日常运动页面，需先获得存储权限
            if ("/sport/dailyExerciseHomePage".equals(path) ||
                "/dailyExercise/homePage".equals(path)) {
                // Both paths share this branch; the callback captures _activity and extra, which
                // are never reassigned, as an anonymous class requires.
                PermissionManager.requestPermission(_activity, new PermissionManager.PermissionResultCallback() {

                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        // Only a grant starts the page, and the extras still go through to it.
                        Intent intent = new Intent(_activity, DailyExerciseEntryActivity.class);
                        intent.putExtras(extra);
                        _activity.startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // A denial leads to showStoragePerssionSettingDialog, and the daily
                        // exercise page is not opened.
                        PermissionManager.showStoragePerssionSettingDialog(_activity);
                    }

                }, PermissionConstants.STORAGE);

                // Returned right after the request is made, so the result is false whether or not
                // permission is granted later.
                return false;
            }
            //个人信息保护反馈弹窗
            if ("/platform/feedback".equals(path)) {
                LogUtils.e("helper", "拦截到了路由" + path);
                // runOnUiThread builds the dialog on the main thread whatever thread dealRouter
                // runs on, and it runs at once when already on that thread.
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialog customDialog = new CommonDialog(_activity, 0);
                        customDialog.show();
                        customDialog.setTitle("如您对个人信息保护问题有投诉、\n建议或疑问，可通过以下邮箱向我方进行反馈。\n反馈邮箱：feedback@company.example");
                        customDialog.setContent("\n");
                        // The title has two explicit line breaks, so it needs at least three
                        // lines; four leaves room for one wrapped line.
                        customDialog.getTv_title().setMaxLines(4);
                        // With no cancel button and cancelable set to false, the confirm button is
                        // the way out of the dialog.
                        customDialog.showCancelButton(false);
                        customDialog.setConfirmText("知道了");
                        customDialog.setCancelable(false);
                        customDialog.setConfirmListener(new DialogConfirmListener() {
                            @Override
                            public void onDialogConfirmClick(View view, CommonDialog dialog) {
                                // Confirming only dismisses the dialog; nothing else follows the
                                // user's acknowledgement.
                                customDialog.dismiss();
                            }
                        });
                    }
                });

                // False is returned as soon as the dialog work is posted, before the user
                // confirms.
                return false;
            }
            // Reached only when no branch returned, for example for
            // /platform/contactCustomerService, which no check here names.
            return true;
        }

        // A null postcard or no top activity also gives false, the same value as a handled path,
        // and nothing is started.
        return false;
    }

}
