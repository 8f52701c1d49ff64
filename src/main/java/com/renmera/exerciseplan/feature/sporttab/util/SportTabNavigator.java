/*
 * Static entry points that open the pages reached from the sport tab by three means: UrlRouter
 * with a full app URL, RouterHelper with a path and an optional Bundle, or an explicit Intent.
 * Only some methods check their arguments for null; the others need a non-null Activity or info
 * object. Group photo share and sport report share both start ShareSingleActivity with a router
 * path and a ShareTemp serialized by fastjson.
 */
package com.renmera.exerciseplan.feature.sporttab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.exerciseplan.feature.practicewithme.activity.PersonalInformationActivity;
import com.renmera.exerciseplan.feature.practicewithme.activity.PracticeWithMeTrainingDetailAct;
import com.renmera.exerciseplan.feature.practicewithme.activity.SettingTrainingTimeActivity;
import com.renmera.exerciseplan.feature.sporttab.activity.CourseHistoryActivity;
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.sharepic.activity.ShareSingleActivity;

/**
 * <pre>
 *     summary:  所有 运动tab 页面需要跳转到的目标页面的跳转类
 * </pre>
 */
public class SportTabNavigator {


    public static void goToFitBlekitResult(Context context, String heartId){

        // A null context returns at once; heartId goes into the bundle as given, with type fixed
        // at 0.
        if (null == context)
            return;

        Bundle bundle = new Bundle()  ;
        bundle.putString("heartId",heartId);
        bundle.putInt("type",0);
        RouterHelper.goRouter(context , "/heartRate/rateResult" , bundle);

    }


    /**
     * 跳转到课程详情页面
     *
     * @param scheduleId
     */
    public static void goToCourseDetailActivity(Context context, String date, String scheduleId) {

        if (null == context)
            return;

        // context must be an Activity, or the cast throws ClassCastException.
        UrlRouter urlRouter = new UrlRouter((Activity) context);

        // String.valueOf turns a null date or scheduleId into the text "null"; fromPage is the
        // simple class name of the calling context.
        urlRouter.router(String.format("sampleapp://app.example/groupCourse/groupCourseDetail?date=%s&scheduleId=%s&fromPage=%s", String.valueOf(date), String.valueOf(scheduleId), context.getClass().getSimpleName()));

    }

    /**
     * 跳转到 团课分享页
     *
     * @param shareInfo
     */
    public static void goToGroupShareAct(Context context, ActivityShareInfo shareInfo) {
        // There is no null check here, so shareInfo must be non-null. date is the value
        // DateUtils2.getTimeStamp returns for idxDate read with the yyyy-MM-dd pattern, sent as
        // decimal text.
        Bundle bundle = new Bundle();
        bundle.putString("scheduleId", "" + shareInfo.getScheduleId());
        bundle.putString("date", String.valueOf(DateUtils2.getTimeStamp(shareInfo.getIdxDate() , "yyyy-MM-dd" )));
        RouterHelper.goRouter(context, "/groupCourse/share", bundle);

    }



    /**
     *  跳转到团课图片分享
     * @param context
     * @param shareInfo
     */
    public static void gotoGroupPhotoShare(Context context , ActivityShareInfo shareInfo){

        if(shareInfo == null){
            return ;
        }

        // Converts idxDate the same way as goToGroupShareAct and passes both values as text to the
        // overload below, which does the remaining checks.
        long queryDate = DateUtils2.getTimeStamp(shareInfo.getIdxDate() , "yyyy-MM-dd" )  ;

        gotoGroupPhotoShare(context , shareInfo.getScheduleId()+"" , String.valueOf(queryDate));

    }

    /**
     * 图片版分享页面  分享业务
     * @param context
     */
    public static void gotoGroupPhotoShare(Context context , String scheduleId,String queryDate){

        // Returns without starting anything when context is null or either value is empty.
        if(context ==null ||TextUtils.isEmpty(scheduleId)  || TextUtils.isEmpty(queryDate)){
            return ;
        }
        Bundle bundle =  new Bundle() ;
        // The two share_extra_group keys carry the ids, shareRouterUrl names the service path, and
        // shareData holds the ShareTemp as JSON; all of them reach ShareSingleActivity as Intent
        // extras.
        bundle.putString("share_extra_group_scheduleId" , scheduleId);
        bundle.putString("share_extra_group_query_date" , queryDate);
        bundle.putString("shareRouterUrl" , "/groupCourse/photoShareService");
        //设置分享数据
        ShareTemp shareTemp = new ShareTemp() ;
        shareTemp.shareStyle = 1 ;
        shareTemp.shareAPIVersionCode = 1 ;
        shareTemp.source = "picture_group_course" ;
        String jsonStirng = JSON.toJSONString(shareTemp);
        bundle.putString("shareData" , jsonStirng);

        Intent intent = new Intent(context, ShareSingleActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 运动月报分享：分享页展示运动日历月报截图（截图经 SportDataCache 传递）
     * @param context
     */
    public static void gotoSportReportShare(Context context) {
        if (context == null) {
            return;
        }
        // Same bundle shape as the group photo share, but with no ids, a different router path and
        // the source "sport_calendar_monthly".
        Bundle bundle = new Bundle();
        bundle.putString("shareRouterUrl", "/sportshare/sportReportShareService");
        ShareTemp shareTemp = new ShareTemp();
        shareTemp.shareStyle = 1;
        shareTemp.shareAPIVersionCode = 1;
        shareTemp.source = "sport_calendar_monthly";
        bundle.putString("shareData", JSON.toJSONString(shareTemp));

        Intent intent = new Intent(context, ShareSingleActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到 课程历史记录
     *
     * @param activity
     */
    public static void goToCourseHistoryActivity(Activity activity) {

        // activity must be non-null; this method and the other Activity methods below do not check
        // it.
        activity.startActivity(new Intent(activity, CourseHistoryActivity.class));
    }

    /**
     * 跳转到 我得私教课 列表页面
     *
     * @param activity
     */
    public static void goToMyCoachActivity(Activity activity) {
        new UrlRouter(activity).router("sampleapp://app.example/privateCoach/hasBuyCourse");

    }

    /**
     * 跳转到 我的训练营页面
     *
     * @param activity
     */
    public static void gotoMyTrainningCampActivity(Activity activity) {
        new UrlRouter(activity).router("sampleapp://app.example/platform/delicateCourse");

    }

    /**
     * 跳转到 教练首页界面
     *
     * @param activity
     */
    public static void gotoCoachHomeActivty(Activity activity) {
        new UrlRouter(activity).router("sampleapp://app.example/privateCoach/privateCoachEnter");
    }

    /**
     * 跳转到 设置训练时长界面
     *
     * @param activity
     */
    public static void gotoSettingPracticeTimeActivty(Activity activity, Bundle bundle) {

        // The caller's bundle is added to the Intent extras as given.
        Intent intent = new Intent(activity, SettingTrainingTimeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 跳转到 陪我练 培训详情
     *
     * @param activity
     */
    public static void gotoTraniningDetailActivty(Activity activity, Bundle bundle) {

        Intent intent = new Intent(activity, PracticeWithMeTrainingDetailAct.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * 跳转到 完善个人信息
     *
     * @param activity
     */
    public static void gotoSettingPersonInfoActivty(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalInformationActivity.class));
    }

    /**
     * 跳转到天天运动
     *
     * @param activity
     */
    public static void gotoDailyExerciseEntry(Activity activity) {
        // Uses the path form of RouterHelper.goRouter with no bundle.
        RouterHelper.goRouter(activity, "/dailyExercise/homePage");
    }

}
