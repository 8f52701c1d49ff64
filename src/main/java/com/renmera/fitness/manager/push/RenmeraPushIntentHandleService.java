/*
 * IntentService that handles a tapped push. It reads the route path, message id, task id and extra
 * JSON from the intent extras, logs the click, and sends click feedback to the push SDK. If
 * MainActivity is on the activity stack, it routes the path through UrlRouter from the top
 * activity. Otherwise it starts SplashActivity in a new task without the path.
 * getIntentOfActionDoRoute builds the matching intent, and its literal extra keys must stay equal
 * to the EXTRA_ constants read here.
 */
package com.renmera.fitness.manager.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.common.business.router.UrlRouter;
import com.igexin.sdk.PushManager;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.SplashActivity;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.io.Serializable;

/**
 * 处理推送点击并路由跳转的服务
 */
public class RenmeraPushIntentHandleService extends IntentService {
    private static final String TAG = "RenmeraPushIntentHandleService";

    /**
     * 路由地址
     */
    private static final String EXTRA_PATH_ROUTE = "path_route";

    /**
     * 消息id
     */
    private static final String EXTRA_MSG_ID = "message_id";

    /**
     * 个推 任务id
     */
    private static final String EXTRA_TASK_ID = "task_id";
    /**
     * 拓展字段
     */
    private static final String EXTRA_EXTRA = "extra";

    public RenmeraPushIntentHandleService() {
        // IntentService takes a name for its worker thread, and an empty one is passed here.
        super("");
    }



    @Override
    protected void onHandleIntent(Intent intent) {

        LogUtils.e(TAG, "onHandleIntent");
        if (intent != null) {
            // This runs on the IntentService worker thread, which handles queued intents one at a
            // time.
            handleActionDoRoute(intent.getExtras());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("RenmeraPushIntent", "RenmeraPushIntentHandleService ->  onCreate");

    }


    public void handleActionDoRoute(Bundle bundle) {
        // Bundle.getString with a default returns "" for a missing key or a null value. The nulls
        // that RouteMeta(path) puts in therefore arrive here as "".
        String taskId = bundle != null ? bundle.getString(EXTRA_TASK_ID, "") : "";
        String messageId = bundle != null ? bundle.getString(EXTRA_MSG_ID, "") : "";

        // A running MainActivity selects in-app routing. In that branch a null bundle does nothing
        // at all, not even the click log or the feedback.
        if(AppManager.getAppManager().isHasStack(MainActivity.class)){
            if (bundle != null) {
                String path = bundle.getString(EXTRA_PATH_ROUTE, "");
                PushIntentTrackUtil.logPushClick(messageId, bundle.getString(EXTRA_PATH_ROUTE, ""), taskId, bundle.getString(EXTRA_EXTRA, ""));
                // The click is logged and the feedback sent before routing, so both happen even if
                // routing fails afterwards.
                pushGtClick(AppManager.getAppManager().getTopActiveActivity(), taskId, messageId);
                new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(path, Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.e(TAG, FitnessApplication.sAppContext == null ? "null" : "not null" + path);
            }

        }else {
            // An activity started from the application context needs FLAG_ACTIVITY_NEW_TASK.
            Intent intentMain = new Intent(FitnessApplication.sAppContext, SplashActivity.class);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                PushIntentTrackUtil.logPushClick(messageId, bundle.getString(EXTRA_PATH_ROUTE, ""), taskId, bundle.getString(EXTRA_EXTRA, ""));
            }
            // The feedback is sent even for a null bundle, with empty ids. The route path is not
            // passed on to SplashActivity.
            pushGtClick(AppManager.getAppManager().getTopActiveActivity(), taskId, messageId);
            startActivity(intentMain);
        }

    }


    /**
     * 组装 intent
     *
     * @param extraBundle bundle
     */

    public static Intent getIntentOfActionDoRoute(RenmeraPushIntentHandleService.RouteMeta meta, Bundle extraBundle, Context context) {
        // Extras from extraBundle are added after the RouteMeta fields, so a key present in both
        // takes the bundle's value. The lkMsgId and lkUrl keys from PushIntentTrackUtil do not
        // clash with these keys.
        Intent intentReceiveService = new Intent();
        if (context != null) {
            intentReceiveService.setClass(context, RenmeraPushIntentHandleService.class);
            if (meta != null) {
                // These literal keys equal EXTRA_PATH_ROUTE, EXTRA_MSG_ID, EXTRA_TASK_ID and
                // EXTRA_EXTRA, which handleActionDoRoute reads back.
                intentReceiveService.putExtra("path_route", meta.getPath());
                intentReceiveService.putExtra("message_id", meta.getMsgId());
                intentReceiveService.putExtra("task_id", meta.getTaskId());
                intentReceiveService.putExtra("extra", meta.getExtra());
            }
            if (extraBundle != null) {
                intentReceiveService.putExtras(extraBundle);
            }
            intentReceiveService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intentReceiveService;
        }
        return null;
    }

    /**
     * 业务逻辑有关的 routeMeta
     */
    public static class RouteMeta implements Serializable {

        /** 路由地址 **/
        private String path;
        /** 消息id **/
        private String msgId;
        /** 拓展字段 **/
        private String extra;
        /** 个推 任务id **/
        private String taskId;


        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        /**
         * The single-argument form leaves msgId, extra and taskId null.
         */
        public RouteMeta(String path) {
            this.path = path;
        }

        public RouteMeta(String path, String msgId, String extra, String taskId) {
            this.path = path;
            this.msgId = msgId;
            this.extra = extra;
            this.taskId = taskId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }

    /**
     * Reports the click to the push SDK with the fixed action id 60002, passing the message id as
     * groupId, and returns the SDK's boolean result.
     */
    public boolean pushGtClick(Context context, String taskId, String groupId){
        return PushManager.getInstance().sendFeedbackMessage(context, taskId, groupId, 60002);
    }
}
