/*
 * Manages the RongCloud IM session for the signed-in user. loginIM can first ask the server for
 * the unread count and go on only when it is above zero. loginIMLogic then initializes the SDK
 * once, guarded by isInit, and requests an IM token, recording the outcome in sIsInitToken. With a
 * token, connect opens the connection, stores the RongCloud id, posts IMConnectedEvent and
 * refreshes the cached name and avatar. The other methods keep small pieces of chat state in
 * SharedPreferences and send offline push taps to the conversation page.
 */
package com.renmera.im.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.ConvertUtils;
import com.renmera.im.api.ImApi;
import com.renmera.im.bean.IMExtInfo;
import com.renmera.im.bean.IMTokenBean;
import com.renmera.im.bean.IMUnreadBean;
import com.renmera.im.bean.IMUserInfoBean;
import com.renmera.im.event.IMConnectedEvent;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.push.notification.PushNotificationMessage;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import reddotandpush.unread.RedDotHelper;
import reddotandpush.coachapp.CoachRemindCounter;

public class IMHelper {

    /**
     * When non-empty, connect skips the account-info request, so the display name and avatar cache
     * is not refreshed after connecting.
     */
    public static String extContent = "";//外部扩展内容
    public static String defaultReply = "";//默认回复问题
    public static String wx_qrcode = "";//微信二维码地址
    /**
     * Set to true by loginIMLogic the first time it runs initImService, so later logins skip SDK
     * initialization; nothing in this class sets it back to false, including logoutIM.
     */
    public static boolean isInit = false;// 第一次初始化完成
    public static Application mApplication;

    public static void attachContext(Application context) {
        mApplication = context;
    }

    /**
     * Stored in SharedPreferences so the flag survives process restarts; reads false when it has
     * never been set.
     */
    public static boolean isNeedReconnect() {
        return SharedPreferencesManager.getInstance().getBoolean("lk_im_connection_status", false);
    }

    public static void setNeedReconnect(boolean connect) {
        SharedPreferencesManager.getInstance().setBoolean("lk_im_connection_status", connect);
    }


    //扩展信息，保存到本地。
    public static void saveIMExtInfo(String targetId, IMExtInfo targetBean) {
        try {
            // The JSON text is stored under targetId itself as the preference key, which is the
            // key getIMExtInfo reads back; if serialization throws, the stack trace is printed and
            // nothing is written.
            SharedPreferencesManager.getInstance().setString(targetId, com.alibaba.fastjson.JSON.toJSONString(targetBean));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns null when nothing is stored under targetId (the empty default) or when the stored
     * text fails to parse; otherwise returns the object decoded by fastjson.
     */
    public static IMExtInfo getIMExtInfo(String targetId) {

        String json = SharedPreferencesManager.getInstance().getStringDefault(targetId, "");
        try {
            if (!TextUtils.isEmpty(json)) {
                return com.alibaba.fastjson.JSON.parseObject(json, IMExtInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /*
 * 登录融云：不忽略未读消息时，先查询未读消息数，大于0才继续登录。
 * */
    public static void loginIM( boolean isIgnoreUnreadMsg) {
       // Passes isForceRefreshImToken as false, so when the SDK is initialized and the last token
       // request succeeded, the login does nothing beyond logging.
       loginIM(isIgnoreUnreadMsg,false);
    }

    /**
     * With isIgnoreUnreadMsg true, login starts at once. Otherwise login waits for the unreadNum
     * reply and goes on only when its data converts to an integer above zero: for example 3 logs
     * in, while 0 or a null result only logs. Login is started only from onSuccess.
     */
    public static void loginIM(boolean isIgnoreUnreadMsg,boolean isForceRefreshImToken) {
        if (isIgnoreUnreadMsg) {
            LogUtils.e("jdl", "ignoreUnread true，forceRefreshImtoken " + isForceRefreshImToken);
            loginIMLogic(isForceRefreshImToken);

        } else {
            //请求未读消息数，大于0时继续登录
            LogUtils.e("jdl", "ignoreUnread false 进行未读消息接口，forceRefreshImtoken " + isForceRefreshImToken);
            ImApi.unreadNum(new ApiCallback<IMUnreadBean>() {
                @Override
                public void onSuccess(IMUnreadBean result) {
                    if (null != result && ConvertUtils.convert(result.getData(), Integer.class) > 0) {
                        LogUtils.e("jdl", "loginIM 进行信息设置 进行设置" + result.getData());
                        loginIMLogic(isForceRefreshImToken);
                    } else {
                        LogUtils.e("jdl", "loginIM 进行信息设置  不进行设置");
                    }
                }

            });
        }

    }

    /**
     * In forced mode it initializes the SDK if needed and always requests a new token. In normal
     * mode the first call initializes and requests a token, and later calls request a token again
     * only if the previous request failed.
     */
    private static void loginIMLogic(final boolean isForceRefreshImToken) {
        if(isForceRefreshImToken){
            if (!isInit) {
                    initImService();
                isInit = true;
            } else {
                LogUtils.e("jdl", "LanviviaChatAppcontext.init(context.getApplicationContext()); 已初始化了");
            }

            initImToken();
        }else {
            if (!isInit) {
                initImService();
                initImToken();
                isInit = true;
            } else if (!sIsInitToken) {
                LogUtils.e("jdl-kpm", "LanviviaChatAppcontext.init(context.getApplicationContext()); 已初始化了，但上次token获取失败，需重新获取token");
                initImToken();
            } else {
                LogUtils.e("jdl", "LanviviaChatAppcontext.init(context.getApplicationContext()); 已初始化了");
            }
        }

    }

    private static void loginIMLogic() {
      loginIMLogic(false);
    }

    /**
     * Reads the app key from the RONG_CLOUD_KEY meta-data entry in the manifest and passes it to
     * RongCloudManager.init. If the package lookup throws NameNotFoundException, the exception is
     * only printed and the SDK stays uninitialized.
     */
    private static void initImService() {

        Context applicationContext = AppContextHolder.getApplicationContext();
        try {
            ApplicationInfo appInfo = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            String appKey = appInfo.metaData.getString("RONG_CLOUD_KEY");
            RongCloudManager.init(AppContextHolder.getApplicationContext(), appKey, true);
            LogUtils.e("jdl", "LanviviaChatAppcontext.init(context.getApplicationContext()) 初始化");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without sending a request when no user info is cached, which leaves sIsInitToken
     * unchanged. The token arrives asynchronously. Failure or error sets sIsInitToken to false, so
     * the next normal loginIM requests a token again.
     */
    private static void initImToken() {


        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

        if (userInfo == null) {
            return;
        }


        //初始化 融云服务的token.
        ImApi.getImToken(new ApiCallback<IMTokenBean>() {

            @Override
            public void onSuccess(IMTokenBean result) {
                // A success reply without data neither connects nor changes sIsInitToken.
                if (null != result && result.getData() != null) {
                    sIsInitToken = true;

                    LogUtils.e("jdl-kpm", "IMChatOperateManager.initImToken(), imToken received, connect to im.");

                    //连接融云
                    connect(AppContextHolder.getApplicationContext(), result.getData().getToken(), userInfo);
                    // The token is saved after connect returns; connect only starts the
                    // asynchronous connection, so the saved token does not show that the
                    // connection succeeded.
                    IMSettings.setIM_Token(result.getData().getToken());
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                sIsInitToken = false;
                LogUtils.e("jdl-kpm", "IMChatOperateManager.initImToken(), onFailure, don't connect to im.");
            }

            @Override
            public void onError(ApiResponse response) {
                sIsInitToken = false;
                LogUtils.e("jdl-kpm", "IMChatOperateManager.initImToken(), onError, don't connect to im.");
            }
        });


    }

    /**
     * True once a token reply with data has arrived, and false after onFailure or onError.
     * loginIMLogic reads it to decide whether to request a token again.
     */
    private static boolean sIsInitToken = false;

    /**
     * Connects only when the current process name equals AppUtils.getApplicationId; in any other
     * process the call does nothing. userInfo is captured for the success callback, where it
     * supplies the name and avatar for a plain user.
     */
    public static void connect(Context context, String token, final UserInfoBean userInfo) {
        if (AppUtils.getApplicationId(context).equals(AppUtils.getCurProcessName(context.getApplicationContext()))) {
            RongIMClient.ConnectCallback RongIMConnectCallback = new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userid) {
                    LogUtils.i("9999999999999999IM", "连接融云成功,userid=" + userid);
                    //保存融云id
                    IMSettings.setRongCloudId(userid);
                    EventBusManager.getInstance().post(new IMConnectedEvent());
                    //做重复更新无所谓，保证融云的用户名称和头像都是设置的。
                    final UserInfoBean.UserInfoDetail userInfoDetail = userInfo.getUserInfoDetail();
                    // The cache refresh runs only when the user has detail info, the returned id
                    // is non-empty and extContent is empty. Coach accounts (coachId non-empty and
                    // not "0") use the nickname and head image from the server; other accounts use
                    // the locally stored user name and avatar.
                    if (null != userInfoDetail && !TextUtils.isEmpty(userid) && TextUtils.isEmpty(extContent)) {
                        ImApi.getAccountInfo(userid, new ApiCallback<IMUserInfoBean>() {
                            @Override
                            public void onSuccess(IMUserInfoBean result) {
                                if (null != result && null != result.getData()) {
                                    if (isCoach(result.getData().getCoachId())) {//coach
                                        refreshUserInfoCache(userid, result.getData().getCoachNickName(), result.getData().getCoachHeadImg());
                                    } else {//user
                                        refreshUserInfoCache(userid, userInfoDetail.getUser_name(), userInfoDetail.getQiniu_avatar());
                                    }
                                }
                            }
                        });
                    }
                }
                @Override
                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                    // An expired token is only logged as "tokenincorrect", and no new token is
                    // requested here; any other error is logged together with its numeric code.
                    if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE)) {
                        LogUtils.i("9999999999999999IM", "onTokenIncorrect");
                        //token过期
                        logImStatus("tokenincorrect");

                    } else {
                        LogUtils.i("9999999999999999IM", "error " + errorCode.getValue());
                        logImStatus("错误" + errorCode.getValue());
                    }
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }
            };
            RongIM.connect(token, 0, RongIMConnectCallback);
        }
    }

    //记录融云连接状态
    private static void logImStatus(String errorCode) {
        // Sends an "im_connect_log" business event whose JSON carries the status; if the put
        // throws JSONException, the object is sent without the field.
        JSONObject imLog = new JSONObject();
        try {
            imLog.put("status", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       LeoLog.logBusiness("im_connect_log",imLog);
    }

    //退出登录
    public static void logoutIM(Context context) {
        // Logs out of the SDK, clears the stored token and sets the unread badge to zero, using
        // RedDotHelper for the user app and CoachRemindCounter otherwise. Because one catch wraps
        // all the steps, an exception skips the remaining ones. isInit and sIsInitToken keep their
        // values.
        try {
            //退出登录
            RongIM.getInstance().logout();
            IMSettings.setIM_Token("");
            //退出的时候红点设置为0
            if (AppUtils.isUserApp(context)) {
                RedDotHelper.setIMUnreadNum(0);
            } else {
                CoachRemindCounter.setIMUnreadNum(0);
            }
        } catch (Exception e) {
            //忽略异常
        }
    }

    //断开连接
    public static void disconnect() {
        // Unlike logoutIM, this keeps the stored token and the unread badges.
        RongIM.getInstance().disconnect();
    }


    // 刷新用户信息
    public static void refreshUserInfoCache(String userId, String rongName, String quinfavatar) {
       // loginIM(true) goes straight to loginIMLogic without the unread check. When reached from
       // connect after a token reply, isInit and sIsInitToken are already true, so that call only
       // logs. The cache is updated only when an avatar URL is given, so an empty avatar also
       // leaves the name unchanged.
       loginIM(true);
        if (!TextUtils.isEmpty(quinfavatar)) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, rongName, Uri.parse(quinfavatar)));
        }
    }


    /**
     * 融云离线消息推送跳转到聊天页面
     */
    public static void RongCloudOfflineChat(final Context context,final PushNotificationMessage message) {
        LogUtils.i("9999999999999999IM", "离线消息的userId=" + message.getSenderId());
        // The flag is stored before the navigation is posted, so isOfflineChat already reads true
        // when the route is opened.
        setIsOfflineChat(true);

        // Routing is posted to the main looper, so it runs on the main thread whichever thread
        // delivers the push.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle targetInfo = new Bundle();
                LogUtils.i("9999999999999999IM", "离线消息的userId=" + message.getSenderId());
                LogUtils.i("9999999999999999IM", "离线消息的发送人name=" + message.getSenderName());
                //ConversationType

                String type = "" + message.getConversationType().getValue();
                LogUtils.i("9999999999999999IM", "离线消息的发送人type=" + type);
                targetInfo.putString("targetId", message.getTargetId());
                targetInfo.putString("type", "" + message.getConversationType().getValue());
                RouterHelper.goRouter(context,"/im/conversation", targetInfo);
            }
        });
    }


    private final static String IS_OFFLINE_CHAT = "isOfflineChat";

    public static boolean isOfflineChat() {
        return SharedPreferencesManager.getInstance().getBoolean(IS_OFFLINE_CHAT);
    }

    /**
     * Clearing the flag also blanks the stored targetId and the "type" preference; setting it to
     * true leaves them untouched.
     */
    public static void setIsOfflineChat(boolean isOfflineChat) {
        //离线消息跳转
        if (!isOfflineChat) {
            setTargetId("");
            SharedPreferencesManager.getInstance().setString("type", "");
        }
        SharedPreferencesManager.getInstance().setBoolean(IS_OFFLINE_CHAT, isOfflineChat);
    }

    public static void setCanChat(boolean canChat) {
        SharedPreferencesManager.getInstance().setBoolean("canchat", canChat);
    }

    public static boolean isCanChat() {
        return SharedPreferencesManager.getInstance().getBoolean("canchat");
    }

    public static boolean isFirstTalkAbout() {
        return SharedPreferencesManager.getInstance().getBoolean("isfirsttalkabout");
    }

    public static void setIsFirstTalkAbout(Boolean isFirstTalkAbout) {
        SharedPreferencesManager.getInstance().setBoolean("isfirsttalkabout", isFirstTalkAbout);
    }

    /**
     * True only for a non-empty id other than "0"; for example null, "" and "0" give false, and
     * "15" gives true.
     */
    public static boolean isCoach(String coachId) {
        if (!TextUtils.isEmpty(coachId) && !"0".equals(coachId)) {
            return true;
        } else {
            return false;
        }
    }

    public static void setTargetCoachStageName(String name) {
        SharedPreferencesManager.getInstance().setString("targetcoachstagename", name);
    }

    public static String getTargetCoachStageName() {
        return SharedPreferencesManager.getInstance().getString("targetcoachstagename");
    }

    public static String getTargetId() {
        return SharedPreferencesManager.getInstance().getString("targetId");
    }

    //保存聊天对象的targetId
    public static void setTargetId (String targetId) {
        // This is the same key that setIsOfflineChat(false) blanks.
        SharedPreferencesManager.getInstance().setString("targetId", targetId);
    }
}
