/*
 * Decides whether to ask the user to turn on app notifications and shows that prompt. Callers
 * record millisecond timestamps of five activities through the public setters, which
 * SharedPreferencesManager persists. noticePushJudge then reads the stored cancel count and last
 * close time to choose a waiting period, and picks the prompt text from contentMap by the most
 * recent activity. popuDialogControl returns at once when notifications are already allowed.
 * Otherwise a cancel records the close time and raises the count, and a confirm opens the app's
 * system settings and records the close time. The static isCancleClick flag links the cancel,
 * dismiss and confirm listeners.
 */
package com.renmera.fitness.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知推送提示，相关操作的帮助类
 */

public class PushNoticeHelper {
    /**
     * Preference keys for the number of times the prompt was cancelled and for the millisecond
     * time of the last cancel or confirm.
     */
    private static final String CLOSE_TIMES = "close_times";
    private static final String CLOSE_STAMP = "close_stamp";
    /**
     * Preference keys for the five activity timestamps written by the setters; a stored 0 is
     * treated as no activity.
     */
    private static final String GROUPCOURSE = "groupCourse";
    private static final String PRIVATECOACH = "privateCoach";
    private static final String PAY = "pay";
    private static final String RUNNING = "running";
    private static final String POST = "post";
    /**
     * Keys of contentMap; getLatestConditionKey returns one of them to select the prompt body.
     */
    private static final String groupKey = "groupCourseEvent";
    private static final String privateKey = "privateCourseEvent";
    private static final String payKey = "payEvent";
    private static final String runKey = "runEvent";
    private static final String postKey = "sendArticleEvent";
    /**
     * Public and mutable, and filled once in the static block below.
     */
    public static Map<String,String> contentMap = new HashMap<>();
    /**
     * Default prompt title passed by noticePushJudge; it is public and non-final, so other code
     * can replace it.
     */
    public static String title = "允许[小乐]给您发通知";

    static {
        contentMap.put(groupKey,"小乐发现您是约课达人，建议打开通知第一时间获取约课信息");
        contentMap.put(privateKey,"打开通知，不错过任何一场一对一的邂逅");
        contentMap.put(payKey,"打开通知，付出总有收获");
        contentMap.put(runKey,"打开通知，跑向更好的自己");
        contentMap.put(postKey,"打开通知，记录你每天的一点一滴");
    }

    //标记开关弹窗的取消按钮点击状态
    static boolean isCancleClick = false;


    /**
     * title and content go straight to the dialog, and confirmMsg labels the confirm button;
     * nothing is shown when isNotificationEnabled reports true. Cancel and confirm both end in
     * dismiss, so the dismiss listener runs after either button.
     */
    public static void popuDialogControl(final Context mContext, String title, String content, String confirmMsg){
        //通知开关已打开，不再弹出提示
        if(isNotificationEnabled(mContext)){
            return;
        }
        //显示弹窗
        CommonDialog dialog = new CommonDialog(mContext, 0);
        dialog.show();
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setConfirmText(confirmMsg);
        dialog.showCancelButton(true);
        dialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View view, CommonDialog dialog) {
                // Set before dismiss so that the dismiss listener sees the cancel when it runs and
                // updates the close count.
                isCancleClick = true;
                dialog.dismiss();
            }
        });
        //弹窗取消（已进行假取消）取消按钮属性设置
        dialog.setCanceledOnTouchOutside(true);

        //弹窗dismiss事件
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //点击取消关闭时，标记封闭时间戳并更新提示弹窗的封闭次数
                if(isCancleClick) {
                    // Example: a stored count of 0 becomes 1 and then 2, which moves
                    // noticePushJudge from its default branch to the 7-day branch and then to the
                    // 30-day branch; a negative count is reset to 0.
                    setCloseStamp(Calendar.getInstance().getTimeInMillis());
                    if(getIntValue(CLOSE_TIMES) < 0){
                        setCloseTimes(0);
                    }
                    else{
                        setCloseTimes(getIntValue(CLOSE_TIMES)+1);
                    }
                }
            }
        });
        // This later call replaces the true set above, so a touch outside the dialog does not
        // close it.
        dialog.setCanceledOnTouchOutside(false);

        //确定按钮点击事件监听，跳转去设置界面
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog dialog) {
                // The flag is cleared before dismiss so the dismiss listener does not count this
                // as a cancel. The close time is still refreshed, which restarts the 7- or 30-day
                // wait used when the count is 1 or 2.
                gotoSettingPage(mContext);
                isCancleClick = false;
                setCloseStamp(Calendar.getInstance().getTimeInMillis());
                dialog.dismiss();
            }

        });
    }

    /**
     * 跳转到通知相关设置界面
     */
    private static void gotoSettingPage(Context mContext) {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity;
        // the package URI built from this app's name makes the settings app open this app's
        // details page.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            }
            mContext.startActivity(intent);
    }

    /**
     * 消息通知管理分流，判断并启动相应处理流程
     */
    public static void noticePushJudge(Context context){
        //没有关闭就一直保留条件
        switch (judgeConditionTimes()){
            // After one cancel, the prompt needs a logged-in user with some recorded activity,
            // more than 7 days since CLOSE_STAMP, and an isOpenToClose preference not equal to
            // "1". Example: a close at noon on the 3rd allows the prompt only after noon on the
            // 10th.
            case 1:
                //判断条件是否一致
                if(judgeConditionOnce() == 0){
                    //没有条件不处理
                    return;
                }
                //弹窗处理
                if(Calendar.getInstance().getTimeInMillis() > getDateAfter(getLongValue(CLOSE_STAMP),7)
                        && !"1".equals(SharedPreferencesManager.getInstance().getString("isOpenToClose"))){
                    popuDialogControl(context,title,contentMap.get(getLatestConditionKey()),"打开");
                }
                break;

            // After two cancels, the same activity check applies with a 30-day wait and no
            // isOpenToClose check.
            case 2:
                //判断条件是否一致
                if(judgeConditionOnce() == 0){
                    //没有条件不处理
                    return;
                }
                //弹窗处理
                if(Calendar.getInstance().getTimeInMillis() > getDateAfter(getLongValue(CLOSE_STAMP),30)){
                    popuDialogControl(context,title,contentMap.get(getLatestConditionKey()),"打开");
                }
                break;

            case 3:
                //关闭三次后不再提示
                break;

            // Any other count, such as 0, shows the prompt as soon as any activity timestamp is
            // nonzero, with no waiting period and no login check.
            default:
                //判断条件是否一致
                if(StringUtils.isEmpty(getLatestConditionKey())){
                    //没有条件不处理
                    return;
                }
                //弹窗处理
                popuDialogControl(context,title,contentMap.get(getLatestConditionKey()),"打开");
                break;

        }
    }

    /**
     * 未登录或没有任何条件时返回0，否则返回各条件时间戳中的最小值
     */
    private static long judgeConditionOnce(){
        long time = 0L;
        if(isLogin()){
            if(getLongValue(GROUPCOURSE) == 0
                    && getLongValue(PRIVATECOACH) == 0
                    && getLongValue(PAY) == 0
                    && getLongValue(RUNNING) == 0
                    && getLongValue(POST) == 0){
                return 0;
            }
            else{
                return getEarlestCondition();
            }
        }
        else{
            return time;
        }
    }

    /**
     * 拿到所有符合条件的最小值
     */
    private static long getEarlestCondition() {
        // The list always holds five values, so Collections.min never receives an empty
        // collection.
        List<Long> list = new ArrayList<Long>();
        list.add(getLongValue(GROUPCOURSE));
        list.add(getLongValue(PRIVATECOACH));
        list.add(getLongValue(PAY));
        list.add(getLongValue(RUNNING));
        list.add(getLongValue(POST));
        return Collections.min(list);
    }

    /**
     * Returns the key of the largest stored timestamp, or null when the largest is 0. Ties go to
     * the first match in the order group course, private coach, pay, running, post. Example: PAY =
     * RUNNING = 500 with the rest at 300 returns payKey.
     */
    private static String getLatestConditionKey(){
        List<Long> list = new ArrayList<Long>();
        list.add(getLongValue(GROUPCOURSE));
        list.add(getLongValue(PRIVATECOACH));
        list.add(getLongValue(PAY));
        list.add(getLongValue(RUNNING));
        list.add(getLongValue(POST));

        Long time = Collections.max(list);
        if(time == 0L){
            return null;
        }
        else if(time.equals(getLongValue(GROUPCOURSE))){
            return groupKey;
        }
        else if(time.equals(getLongValue(PRIVATECOACH))){
            return privateKey;
        }
        else if(time.equals(getLongValue(PAY))){
            return payKey;
        }
        else if(time.equals(getLongValue(RUNNING))){
            return runKey;
        }
        else if(time.equals(getLongValue(POST))){
            return postKey;
        }
        else{
            return null;
        }
    }

    /**
     * The value drives the switch in noticePushJudge: 1, 2 and 3 have their own branches, and
     * anything else falls to default.
     */
    private static int judgeConditionTimes(){
        return getIntValue(CLOSE_TIMES);
    }

    private static boolean isLogin() {
        return UserInfoManager.isLogin();
    }

    /**
     * 设置约课时间戳
     *
     * @param stamp 时间戳
     */
    public static void setGroupCourse(long stamp){
        // All five setters need timestamps in the same unit, since getLatestConditionKey compares
        // the stored values directly.
        SharedPreferencesManager.getInstance().setLong(GROUPCOURSE,stamp);
    }

    /**
     * 设置私教时间戳
     *
     * @param stamp 时间戳
     */
    public static void setPrivatecoach(long stamp){
        SharedPreferencesManager.getInstance().setLong(PRIVATECOACH,stamp);
    }

    /**
     * 设置小金时间戳
     *
     * @param stamp 时间戳
     */
    public static void setPay(long stamp){
        SharedPreferencesManager.getInstance().setLong(PAY,stamp);
    }

    /**
     * 设置约跑时间戳
     *
     * @param stamp 时间戳
     */
    public static void setRunning(long stamp){
        SharedPreferencesManager.getInstance().setLong(RUNNING,stamp);
    }

    /**
     * 设置发帖时间戳
     *
     * @param stamp 时间戳
     */
    public static void setPost(long stamp){
        SharedPreferencesManager.getInstance().setLong(POST,stamp);
    }

    /**
     * 设置关闭通知提示次数
     *
     * @param times 关闭显示次数
     */
    public static void setCloseTimes(int times){
        // noticePushJudge reads this count: 1 and 2 select the 7- and 30-day waits, and 3 stops
        // prompting.
        SharedPreferencesManager.getInstance().setInteger(CLOSE_TIMES,times);
    }

    /**
     * 设置关闭通知提示时间
     *
     * @param stamp 关闭时间戳
     */
    public static void setCloseStamp(long stamp){
        SharedPreferencesManager.getInstance().setLong(CLOSE_STAMP,stamp);
    }

    private static int getIntValue(String key){
        return SharedPreferencesManager.getInstance().getInteger(key);
    }

    private static long getLongValue(String key){
        return SharedPreferencesManager.getInstance().getLong(key);
    }

    /**
     * Adds amount calendar days by raising DAY_OF_MONTH; the default lenient Calendar rolls
     * overflow into later months and keeps the time of day. Example: Jan 28 10:00 plus 7 gives Feb
     * 4 10:00. Across a daylight-saving change, the result is not exactly amount times 24 hours.
     */
    public static long getDateAfter(long currentTime, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + amount);
        return calendar.getTimeInMillis();
    }

    /**
     * Below KitKat the answer is always true, so no prompt is shown there. Otherwise it calls
     * AppOpsManager.checkOpNoThrow by reflection with the OP_POST_NOTIFICATION code, this app's
     * uid and its package, and returns true only for MODE_ALLOWED. Any reflection failure returns
     * false, which lets the prompt appear.
     */
    private static boolean isNotificationEnabled(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // Class.forName on AppOpsManager's own name yields the same class as
            // AppOpsManager.class.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is a static field, so the argument given to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
