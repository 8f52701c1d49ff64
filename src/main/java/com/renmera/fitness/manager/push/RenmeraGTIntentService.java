/*
 * Turns push SDK callbacks into in-app effects: payload messages, client id, online state, command
 * receipts and notification events. onReceiveMessageData parses the JSON payload once into a
 * PushResponse and copies its fields into final locals. It dispatches on send_type to one branch:
 * running updates, patch tracking, forced logout, activity-value and level popups, heart-rate
 * strap dialogs, IM unread notices, log collection, coin float views, or by default a system
 * notification. UI and event-bus work is posted to the main looper through a fresh Handler, so
 * those runnables run after the callback returns. Command receipts are routed by action code to
 * handlers that only log a string resource for the returned code.
 */
package com.renmera.fitness.manager.push;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.common.business.api.BusinessApi;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.UserEvents;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.renmera.business.bean.PushResponse;
import com.renmera.business.diagnostics.DiagnosticLogCollector;
import com.renmera.business.event.SendMessageInfo;
import com.renmera.commonui.view.floatview.FloatView;
import com.renmera.commonui.view.floatview.manager.FVLaunchMode;
import com.renmera.exerciseplan.model.RunningInfo2;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.run3.RunningPushEvent;
import com.renmera.fitness.main.run3.SmartRunningEnterActivity;
import com.renmera.fitness.main.userlevel.ui.UserLevelToast;
import com.renmera.fitness.main.userlevel.ui.UserLevelUiFunction;
import com.renmera.fitness.model.event.ActiveValueEvent;
import com.renmera.fitness.model.bean.LeCoinPushBean;
import com.renmera.fitness.model.bean.UserClientResult;
import com.renmera.fitness.view.LeCoinFloatView;
import com.renmera.im.config.ImConfig;
import com.renmera.im.utils.AppUtils;
import com.renmera.im.utils.IMHelper;
import com.renmera.login.api.LoginApi;
import com.renmera.login.utils.LogHelper;
import com.renmera.net.ApiCallback;
import com.renmera.personal.feature.messagecenter.store.MessageBoxStore;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.NotificationUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来着个推的消息，所有消息在线程中回调，如果注册了该服务，则务必要在 AndroidManifest中声明，否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */

public class RenmeraGTIntentService extends GTIntentService {

    /**
     * Shared preferences singleton. onReceiveClientId writes the "clientId" key, which the
     * forced-logout check later compares with the server's online client. The same instance is
     * also handed to the level popup.
     */
    SharedPreferencesManager mSP = SharedPreferencesManager.getInstance();

    private static final String TAG = "RenmeraGTIntentService";

    public RenmeraGTIntentService() {
    }

    /**
     * The context argument is ignored, so this builds the same state as the no-arg constructor.
     */
    public RenmeraGTIntentService(Context context) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "RenmeraGTIntentService ->  onCreate");
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        // Only logs the pid; nothing is stored.
        LogUtils.i(TAG, "onReceiveServicePid -> " + i);
    }

    @Override
    public void onReceiveMessageData(final Context context, final GTTransmitMessage msg) {
        // The analytics hook runs before any payload checks, so it also sees messages that are
        // dropped just below for a null or empty payload.
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg);
        byte[] payload = msg.getPayload();
        if (payload == null) {
            LogUtils.i(TAG, "receiver payload is null ");
            return;
        }

        // Uses the platform default charset, which is UTF-8 on Android.
        String data = new String(payload);// 个推推送的消息
        if (TextUtils.isEmpty(data)) {
            LogUtils.i(TAG, "receiver data is null ");
            return;
        }
        // The runnables posted below never reread the payload. They only read the final locals
        // captured here.
        final PushResponse pushResponse = JSON.parseObject(data, PushResponse.class);

        LogUtils.i(TAG, "receiver payload = pushResponse " + pushResponse);

        final String lkMsgId = pushResponse.getMsgid();
        final String taskId = pushResponse.getTaskid();
        final String messageType = pushResponse.getMessage_type();// 通知的类型
        final String sendType = pushResponse.getSend_type();// 信息处理的类型
        final String title = pushResponse.getTitle();
        final String content = pushResponse.getContent();
        final String ext = pushResponse.getExt();// web 的 url
        final String extra = pushResponse.getExtra();
        String msgLable = pushResponse.getMsgLable();
        LogUtils.e(TAG, "---------sendType = " + sendType + "  extra  :   " + extra);
        // The SendMessageInfo event needs both a non-empty message id and a message type. It
        // carries sendType and messageType and is posted on the main looper so subscribers run on
        // the UI thread.
        if (lkMsgId != null && !TextUtils.isEmpty(lkMsgId) && !TextUtils.isEmpty(messageType)) {
            // 如果消息 id 和消息类型都有, 就发送事件通知其他界面
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBusManager.getInstance().post(new SendMessageInfo(sendType, messageType));
                }
            });
        }
        // This check is separate from the send_type chain below. A box message is pushed to the
        // message box LiveData and still goes through its send_type branch. postValue hands the
        // value to the main thread, so calling it from here is allowed.
        if ("boxMessage".equals(msgLable)){
           MessageBoxStore.INSTANCE.getMsgBoxReceiveLiveData().postValue(pushResponse);
        }

        // A running push can do up to four separate things: an event for the running screen,
        // immediate routing of ext, a RunningInfo2 event, and a notification. Only the
        // notification is unconditional.
        if (sendType.equals(AppPushEnum.RUN.getType())) {
            LogUtils.e(TAG, "跑步机的推送");
            // The refresh event is sent only when SmartRunningEnterActivity is somewhere in the
            // stack.
            if (AppManager.getAppManager().isHasStack(SmartRunningEnterActivity.class)) {
                new Handler(Looper.getMainLooper()).post(() -> EventBusManager.getInstance().post(new RunningPushEvent()));
            }

            // ext is routed right away only when the running screen is the top activity and not in
            // background-run mode. This call happens on the callback thread, not the main looper.
            if (AppManager.getAppManager().getTopActiveActivity() instanceof SmartRunningEnterActivity && !SmartRunningEnterActivity.isInBackgroundRun) {
                UrlRouter urlRouter = new UrlRouter(AppManager.getAppManager().getTopActiveActivity());
                urlRouter.router(ext);
            }

            if (AppManager.getAppManager().isHasStack(MainActivity.class)) {
                try {
                    // Reads "ext" again from the raw JSON instead of using the parsed field. A
                    // missing key throws JSONException, which is caught below, so no RunningInfo2
                    // is posted. Example: ext "page?runningId=42" posts RunningInfo2("42").
                    String rawExt = new JSONObject(data).getString("ext");
                    if (!TextUtils.isEmpty(rawExt)) {
                        String urlParam = UrlUtils.getUrlParam(rawExt, "runningId");
                        if (!TextUtils.isEmpty(urlParam)) {
                            LogUtils.d(TAG, "runningId:" + urlParam);
                            EventBusManager.getInstance().post(new RunningInfo2(urlParam));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The notification is shown for every running push, whatever the checks above decided.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNotification(context, pushResponse, msg, lkMsgId, extra);
                }
            });


        } else if (sendType.equals(AppPushEnum.LOAD_PATCH.getType())) {
            LogUtils.e("tinkerPatch", "去加载补丁了");
            // This branch only records click tracking. It shows nothing and sends no SDK feedback.
            PushIntentTrackUtil.logPushClick(lkMsgId, ext, taskId, extra);
        } else if (sendType.equals(AppPushEnum.USER_LOGOUT.getType())) {
            //被踢下线情况   此用户已被其他设备登录！
            LogUtils.i(TAG, "=============USER_LOGOUT 1");
            // All logout handling is posted to the main looper because it may open a dialog on the
            // top activity.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = AppManager.getAppManager().getTopActiveActivity();
                    LogUtils.i(TAG, "=============USER_LOGOUT activity = " + activity);
                    // With no foreground activity the whole branch is skipped, including the
                    // tracking and the 90003 feedback below.
                    if (activity == null) {
                        return;
                    }
                    LogUtils.i(TAG, "=============USER_LOGOUT 3");
                    if (UserInfoManager.isLogin()) {
                        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
                        LogUtils.e(TAG, "===================ext = " + ext + " userId = " + (userInfo != null ? userInfo.getUser_id() : null));
                        // ext holds a user id here. The server is asked only when ext matches the
                        // logged-in user's id.
                        if (!TextUtils.isEmpty(ext) && userInfo != null && userInfo.getUser_id().equals(ext)) {
                            // Asks the server which client is currently online for this user. The
                            // result arrives later, after the tracking and feedback below have
                            // already been sent.
                            LoginApi.INSTANCE.getUserClient(userInfo.getUser_id(), new ApiCallback<UserClientResult>() {
                                @Override
                                public void onSuccess(UserClientResult result) {
                                    if (result != null&&result.getData()!=null) {
                                        String onLinecClientId = result.getData().getClient();
                                        String deviceId = SharedPreferencesManager.getInstance().getString("clientId");
                                        LogUtils.e(TAG, "===================onLinecClientId = " + onLinecClientId + " clientId = " + deviceId);
                                        // Logout happens only when the server reports a non-empty
                                        // client different from the one stored locally. Example:
                                        // server "A", local "B" shows the dialog. Server "B",
                                        // local "B" does nothing.
                                        if (!TextUtils.isEmpty(onLinecClientId) && !onLinecClientId.equals(deviceId))
                                            handleLogoutPush(activity, title, content);
                                    }
                                }
                            });
                        }
                    }
                    // These run for any non-null activity, whether or not the user is logged in or
                    // the ids match.
                    PushIntentTrackUtil.logPushClick(lkMsgId, ext, taskId, extra);
                    receivedPushCallback(activity, msg, 90003);
                }
            });


        } else if (sendType.equals(AppPushEnum.SHOW_ACTIVE.getType())) {
            // ext is read as a URL with query parameters behavior, activeValue and sendDate.
            final String behavior = UrlUtils.getUrlParam(ext, "behavior");
            final String activeValue = UrlUtils.getUrlParam(ext, "activeValue");
            final String sendDate = UrlUtils.getUrlParam(ext, "sendDate");

            final long sendDateL = Long.parseLong(sendDate);

            // Two separate posts run in order on the main looper: the ActiveValueEvent refresh
            // first, then the toast.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBusManager.getInstance().post(new ActiveValueEvent());
                }
            });
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "准备弹活力值了");
                    // The toast text is "活力值" followed by activeValue, e.g. activeValue "5" gives
                    // "活力值5".
                    UserLevelToast.get().showLevelChangeToast(behavior, "活力值" + activeValue);
                }
            });


            PushIntentTrackUtil.logPushClick(lkMsgId, ext, taskId, extra);

        } else if (sendType.equals(AppPushEnum.SHOW_LEVEL.getType())) {

            // level and titleValue come from ext's query string. titleValue is passed on as a
            // string, not as the parsed int.
            final String level = UrlUtils.getUrlParam(ext, "level");
            final String titleValue = UrlUtils.getUrlParam(ext, "titleValue");

            final int parseInt = Integer.parseInt(titleValue);
            LogUtils.e(TAG, " ============ showUserLevelPop！parseInt = " + parseInt);

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Passes the shared preferences instance into the popup helper.
                    UserLevelUiFunction.getInstance().showUserLevelPop(titleValue, level, mSP);
                }
            });


            PushIntentTrackUtil.logPushClick(lkMsgId, ext, taskId, extra);
        } else if (sendType.equals(AppPushEnum.BLEKIT_RELEASE.getType())) {

            LogUtils.e(TAG, "心率带解绑");


            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // No dialog and no 90001 feedback are sent when no activity is in the
                    // foreground.
                    final Activity activity = AppManager.getAppManager().getTopActiveActivity();
                    if (activity == null) {
                        return;
                    }

                    CommonDialog dialog = new CommonDialog(activity, 0);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    dialog.setTitle(title);
                    dialog.setContent(content);
                    dialog.showCancelButton(false);
                    dialog.setCancelText(getString(R.string.activity_blekit_canclestr));
                    dialog.setConfirmText(getString(R.string.activity_blekit_again));
                    dialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CommonDialog dialog) {
                            // The confirm button routes ext from the activity that showed the
                            // dialog.
                            new UrlRouter(activity).router(ext);
                        }
                    });

                    // Feedback 90001 is sent once the dialog has been shown.
                    receivedPushCallback(activity,msg,90001);
                }
            });

            // Click tracking runs at once on the callback thread, before the posted dialog
            // runnable.
            PushIntentTrackUtil.logPushClick(lkMsgId, ext, taskId, extra);
        } else if (sendType.equals(AppPushEnum.BLEKIT_DONE.getType())) {

            LogUtils.e(TAG, "心率带完成训练");

            // Strap-done pushes only show a notification, with no tracking call or SDK feedback
            // here.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNotification(context, pushResponse, msg, lkMsgId, extra);
                }
            });

        } else if (sendType.equals(AppPushEnum.RONG.getType())) {
            LogUtils.e(TAG, "融云未读消息推送...");
            // 收到融云的未读消息推送
            // 首先判断用户是否登录了,
            if (UserInfoManager.isLogin()) {
                // 如果登录了，先连接融云服务器
                if (ImConfig.getImConfigBean()) {
                    IMHelper.loginIM(false);
                } else {
                    IMHelper.loginIM(true);
                }
            }

            // The notification is shown whether or not the IM login ran.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNotification(context, pushResponse, msg, lkMsgId, extra);
                }
            });
        } else if (sendType.equals(AppPushEnum.GRAP_INFO.getType())) {
            LogUtils.e(TAG, "捞取日志");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The log collector is started on the main looper. Tracking is recorded right
                    // after posting, not after collection finishes.
                    DiagnosticLogCollector.getInstance().getGrapLogInfo();
                }
            });
            PushIntentTrackUtil.logPushClick(lkMsgId, ext, taskId, extra);
        } else if (sendType.equals(AppPushEnum.LE_CORN.getType()) || sendType.equals(AppPushEnum.REGISTER_CORN.getType())) {
            //乐币推送的消息
            if (sendType.equals(AppPushEnum.REGISTER_CORN.getType())) {
                // REGISTER_CORN shares this branch but returns at once: no float view,
                // notification or tracking.
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The coin float needs both a foreground activity and a non-empty extra.
                    // Otherwise the push is dropped quietly.
                    if (AppManager.getAppManager().getTopActiveActivity() == null) {
                        return;
                    }
                    if (StringUtils.isEmpty(extra)) {
                        return;
                    }

                    try {
                        // extra is parsed as a LeCoinPushBean with Gson. Any exception, malformed
                        // JSON included, is caught and the float is simply not shown.
                        Gson gson = new Gson();
                        LeCoinPushBean mLeCoinPushBean = gson.fromJson(extra, LeCoinPushBean.class);
                        if (mLeCoinPushBean == null) {
                            return;
                        }

                        Bundle params = new Bundle();
                        params.putSerializable("LE_COIN_PUSH_DATA", mLeCoinPushBean);
                        // The bean goes to the float view through the Bundle key
                        // "LE_COIN_PUSH_DATA", launched in SINGLE_INSTANCE mode.
                        FloatView.INSTANCE.launchFloating(LeCoinFloatView.class, params,
                                FVLaunchMode.SINGLE_INSTANCE, 2);

                    } catch (Exception e) {

                    }
                }
            });
        } else {
            //展示通知
            LogUtils.i(TAG, "=============显示通知 ");
            // The fallback shows a notification and also sends feedback 60001 through pushGtShow.
            // The other notification branches do not send this feedback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNotification(context, pushResponse, msg, lkMsgId, extra);
                    pushGtShow(context, taskId, lkMsgId);
                }
            });


        }
    }

    /**
     * First posts ReLoginFlag(false) and logs the kick-out with source "push". Then it blocks the
     * screen with a dialog whose only button leads to login.
     */
    private void handleLogoutPush(Activity activity, String title, String content) {
        EventBusManager.getInstance().post(new UserEvents.ReLoginFlag(false));
        // 记录被踢下线日志
        LogHelper.logKickOutResult("push");


        CommonDialog dialog = new CommonDialog(activity, 0);
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel options off, neither the back key nor an outside tap closes the dialog.
        // The user must press the re-login button.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.showCancelButton(false);
        dialog.setConfirmText("重新登录");

        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog dialog) {
                dialog.dismiss();
                RouterHelper.goToLogin(activity, "");
            }
        });

    }

    /**
     * 给个推的服务器回执相应的 actionId
     */
    public void receivedPushCallback(Context context, GTTransmitMessage message, int actionId) {
        // A null message sends nothing. The task and message ids come from the raw SDK message,
        // not from the parsed payload.
        if (message != null) {
            PushManager.getInstance().sendFeedbackMessage(context, message.getTaskId(), message.getMessageId(), actionId);
        }
    }


    /**
     * Always called from the main looper. It records the show, marks the message read when in the
     * foreground, then builds a PendingIntent to RenmeraPushIntentHandleService. A null context
     * means nothing is shown or tracked.
     */
    private void showNotification(Context context, PushResponse pushResponse, GTTransmitMessage msg, String lkMsgId, String extra) {
        if (context == null) {
            Log.e("Mainactivity", "context 在 shownotification中 为空了；");
            return;
        }

        PushIntentTrackUtil.pushShowLogTrack(lkMsgId, extra);
        readPushWhenForeground(lkMsgId);


        Intent intentOfActionDoRoute;
        PendingIntent pendingIntent = null;

        // The two branches build the route intent the same way. The bundle keys are filled only
        // when lkMsgId is non-empty; otherwise the service gets an empty bundle plus the
        // RouteMeta.
        if (AppManager.getAppManager().isHasStack(MainActivity.class)) {
            Bundle bundle = new Bundle();
            if (!android.text.TextUtils.isEmpty(lkMsgId)) {
                bundle.putString("lkMsgId", lkMsgId);
                bundle.putString("lkUrl", pushResponse.getExt());
                bundle.putString("taskId", pushResponse.getTaskid());
                bundle.putString("extra", extra);
                LogUtils.e(TAG, "showNotification111,lkMsgId == " + lkMsgId);
            }
            intentOfActionDoRoute = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(new RenmeraPushIntentHandleService.RouteMeta(pushResponse.getExt(), lkMsgId, extra, pushResponse.getTaskid()), bundle, context);
            // The request code comes from lkMsgId. With FLAG_UPDATE_CURRENT, pushes whose ids map
            // to the same code share one PendingIntent, and its extras are replaced by the latest
            // push. Empty or non-numeric ids all give code 0.
            int pushHashId = parseInt(lkMsgId);
            // The analytics helper gets the exact arguments of getService just before and just
            // after the PendingIntent is created.
            PushAutoTrackHelper.hookIntentGetService(context, pushHashId, intentOfActionDoRoute, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent = PendingIntent.getService(context, pushHashId, intentOfActionDoRoute, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetService(pendingIntent, context, pushHashId, intentOfActionDoRoute, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Bundle bundle = new Bundle();
            if (!android.text.TextUtils.isEmpty(lkMsgId)) {
                bundle.putString("lkMsgId", lkMsgId);
                bundle.putString("lkUrl", pushResponse.getExt());
                bundle.putString("lkUrl", pushResponse.getTaskid());
                bundle.putString("taskId", pushResponse.getTaskid());
                bundle.putString("extra", extra);
                LogUtils.e(TAG, "showNotification111,lkMsgId == " + lkMsgId);
            }
            //当前不在MainActivity界面
            intentOfActionDoRoute = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(new RenmeraPushIntentHandleService.RouteMeta(pushResponse.getExt(), lkMsgId, extra, pushResponse.getTaskid()), bundle, context);
            int pushHashId = parseInt(lkMsgId);
            PushAutoTrackHelper.hookIntentGetService(context, pushHashId, intentOfActionDoRoute, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent = PendingIntent.getService(context, pushHashId, intentOfActionDoRoute, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetService(pendingIntent, context, pushHashId, intentOfActionDoRoute, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        intentOfActionDoRoute.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent contentIntent = pendingIntent;
        // Auto-cancel removes the notification when tapped. DEFAULT_ALL turns on the default
        // sound, vibration and lights. The title is also used as the ticker text.
        NotificationUtils.notify(builder -> {
            builder.setTicker(pushResponse.getTitle())
                    .setContentTitle(pushResponse.getTitle())
                    .setContentText(pushResponse.getContent())
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_ALL);
            return null;
        });

    }

    /**
     * Reports the message as read to the backend only when the user can be viewing the app right
     * now.
     */
    private void readPushWhenForeground(String msgId) {

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Starting at true means a missing KeyguardManager counts as locked, so no read receipt is
        // sent.
        boolean inLock = true;// 防止出现空指针,
        if (keyguardManager != null) {
            // True while the lock screen restricts input.
            inLock = keyguardManager.inKeyguardRestrictedInputMode();
            LogUtils.e(TAG, "keyguardManager 不为空");
        }
        // Both conditions must hold. Example: app in foreground and unlocked sends the receipt;
        // app in foreground but locked does not. The null second argument means no callback is
        // passed.
        if (!AppUtils.getAppIfInBackground() && inLock == false)
            BusinessApi.readPushMessageBack(msgId, null);//如果在前台, 就收到消息后就立即告诉后台我的已读
    }


    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.e(TAG, "onReceiveClientId -> clientid = " + clientId);
        // Stored even when empty. The logout check in onReceiveMessageData compares the server's
        // online client against this value.
        mSP.setString("clientId", clientId);
        if (!TextUtils.isEmpty(clientId)) {
            // The crash reporter is tagged with the client id only when it is non-empty.
            CrashReport.putUserData(context, "clientId", clientId);
        }

        ApplicationInfo appInfo = null;
        try {
            // The PUSH_APPID meta-data is only read for logging. A missing package is logged and
            // ignored.
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String appId = appInfo.metaData.getString("PUSH_APPID");
            LogUtils.e(TAG, "=================appId = " + appId);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "=========NameNotFoundException========");
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.i(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.i(TAG, "onReceiveCommandResult -> " + cmdMessage.getAction());
        int action = cmdMessage.getAction();
        // Each action code is cast to the matching command message subclass. Any other action is
        // only logged above.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Arrival of SDK-displayed notifications is only logged.
        LogUtils.i(TAG, "onNotificationMessageArrived -> " + msg.getTitle() + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // The analytics hook sees the click before it is logged. No routing happens here.
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg);
        LogUtils.i(TAG, "onNotificationMessageClicked -> " + msg.getTitle() + msg.getContent());
    }

    /**
     * Turns a message id into a PendingIntent request code. "12345" gives 12345. Empty or
     * non-numeric input gives 0. The long-to-int cast keeps the low 32 bits, so "4294967297" gives
     * 1.
     */
    private int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return (int) Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private void setTagResult(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        // Starts from the unknown-exception string. The switch replaces it for known codes, e.g.
        // "20003" gives add_tag_error_repeat. Unlisted codes such as "20007" keep the default.
        int text = R.string.add_tag_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            case 20011:
                text = R.string.add_tag_error_tagIllegal;
                break;

            default:
                break;
        }
        LogUtils.i(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void bindAliasResult(BindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        // There is no default case: unlisted codes such as "30004" keep the unknown-exception
        // string set here.
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
        }

        LogUtils.i(TAG, "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void unbindAliasResult(UnBindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        // Unbind uses the same code set as bind. Unlisted codes keep the unknown-exception string.
        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
        }

        LogUtils.i(TAG, "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Returns whatever sendFeedbackMessage returns. Unlike receivedPushCallback, the ids here come
     * from the parsed payload's taskid and msgid.
     */
    public boolean pushGtShow(Context context, String taskId, String messageId) {
        return PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 60001);
    }


    /**
     * Only logs the feedback receipt's fields; nothing is stored or acted on.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMessage) {
        String appid = feedbackCmdMessage.getAppid();
        String taskid = feedbackCmdMessage.getTaskId();
        String actionid = feedbackCmdMessage.getActionId();
        String result = feedbackCmdMessage.getResult();
        long timestamp = feedbackCmdMessage.getTimeStamp();

        LogUtils.i(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + feedbackCmdMessage.getClientId() + "\ntimestamp = " + timestamp);

    }
}
