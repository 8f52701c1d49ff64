/*
 * Tracks whether the app is in the foreground or background and reacts to EventBus events. A
 * caller must first pass a context to appContext(), or getInstance() throws, and must then call
 * init() so that onEvent receives anything. An AutoLoginOptions event that arrives while the
 * status is background marks the app active. It then rebinds the push alias, may reconnect IM, and
 * checks the server's client id before it runs auto-login. A DefaultOptions event marks the status
 * background only if the system reports the process is no longer in the foreground. ReLoginOptions
 * and ReLoginFlag events log the user out everywhere and may open the login page.
 */
package com.renmera.fitness.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.common.business.api.RequestParamsHelper;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.LoginOptions;
import com.common.business.model.UserEvents;
import com.common.business.router.RouterHelper;
import com.igexin.sdk.PushManager;
import com.renmera.business.utils.RefreshTimeTracker;
import com.renmera.customer.CrmApi;
import com.renmera.customer.UserCrmBean;
import com.renmera.customer.api.UnicornManager;
import com.renmera.customer.service.CrmInfoHelper;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.model.event.SplashAdExpiredEvent;
import com.renmera.fitness.model.bean.UserClientResult;
import com.renmera.im.utils.IMHelper;
import com.renmera.renmera_secure_business.zenbedex.RiskCenterRequests;
import com.renmera.renmera_secure_business.zenbedex.bean.ZenbeDexBeanMarker;
import com.renmera.login.api.LoginApi;
import com.renmera.login.econnoisseur.EconnoisseurManager;
import com.renmera.login.utils.LogHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.NewFeedNumBean;
import com.renmera.sns.wrapper.EmptyBeanZ;
import com.taobao.sophix.SophixManager;

import java.util.List;

import okhttp3.Request;

import reddotandpush.unread.RedDotHelper;

//app状态，什么状态影响推送等的，单独设置一个管理，都写到这里
public class AppStatusService {

    /**
     * Shared status across all instances; it starts as background, so the first AutoLoginOptions
     * event always runs the foreground branch.
     */
    static final String TAG = "AppStatusService";

    private static Context appContext ;
    public static void appContext(Context _appContext) {
        appContext  = _appContext;
    }

    public enum AppStatusEnum {
        STATUS_NONE(-1),           //初始状态
        APP_STATUS_ACTIVE(1),      //运行中
        APP_STATUS_BACKGROUND(2);  //后台

        /**
         * Defaults to 0 and is replaced by the Integer constructor, which all three constants use.
         */
        private Integer mCode=0;
        public static AppStatusEnum createWithCode(int code){
            // The boxed mCode is unboxed before the compare, so the match is by numeric value. For
            // example, 2 gives APP_STATUS_BACKGROUND, while an unknown code such as 5 falls
            // through to STATUS_NONE.
            for(AppStatusEnum scoreItem : values()){
                if(scoreItem.mCode==code){
                    return scoreItem;
                }
            }
            return STATUS_NONE;
        }

        public Integer getCode() {
            return mCode;
        }

        AppStatusEnum() {}

        AppStatusEnum(Integer code) {
            mCode = code;
        }

    }
    private static AppStatusService sInstance;
    private static AppStatusEnum sAppStatus = AppStatusEnum.APP_STATUS_BACKGROUND;

    public static AppStatusService getInstance() {
        // Fails fast if appContext() has not run, because the push binding and the foreground
        // check below both need that context.
        synchronized (AppStatusService.class) {
            if (appContext == null) {
                throw new UnsupportedOperationException("cannot be instantiated");
            }
            if(sInstance==null){
                synchronized (AppStatusService.class) {
                    if(sInstance==null){
                        sInstance=new AppStatusService();
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * Guards registration, so repeated init() or relese() calls register or unregister this object
     * on the EventBus at most once.
     */
    private boolean mIsInit = false;
    public boolean isInit() {
        return mIsInit;
    }
    public void init(){
        if (!mIsInit) {
            LogUtils.i(TAG, "===========appContext");

            EventBusManager.getInstance().register(this);
            mIsInit=true;

        }
    }
    public void relese(){
        if (mIsInit) {
            LogUtils.i(TAG, "===========relese");

            EventBusManager.getInstance().unregister(this);
            mIsInit=false;
        }
    }
    /**
     * Receives every posted object. The three instanceof checks are separate ifs rather than
     * else-ifs, so each event type is tested in turn.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(Object event) {
        if(event==null){
            return;
        }
        if (event instanceof LoginOptions.AutoLoginOptions) {
            LoginOptions.AutoLoginOptions userEvent = (LoginOptions.AutoLoginOptions) event;
            // Acts only on the background-to-active transition, so further AutoLoginOptions events
            // while active do nothing here.
            if (AppStatusEnum.APP_STATUS_BACKGROUND==sAppStatus){
                //添加切换到前台的时机
                RefreshTimeTracker.Companion.setTime(98);
                LogUtils.i(TAG, "==========onEvent APP_STATUS_ACTIVE");
                sAppStatus = AppStatusEnum.APP_STATUS_ACTIVE;
                UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    // Uses the account phone as the push alias and falls back to the detail phone
                    // when the first is empty. If both are empty, an empty or null alias is still
                    // bound.
                    String alias = userInfo.getPhone();
                    if (TextUtils.isEmpty(alias)) {
                        UserInfoBean.UserInfoDetail userInfoDetail = userInfo.getUserInfoDetail();
                        if (userInfoDetail != null) {
                            alias = userInfoDetail.getPhone();
                        }
                    }

                    PushManager.getInstance().bindAlias(appContext, alias);
                    //切回前台之后需要重新获取消息列表
                    if (AppManager.getAppManager().isHasStack(MainActivity.class)) {
                        if (UserInfoManager.isLogin()) {
                            if (IMHelper.isNeedReconnect()) {
                                LogUtils.e("dev-im", "上次连接失败，可能被踢了，需重新链接！");
                                IMHelper.loginIM(true, true);
                                reGetFollowUnreadNum();
                            }
                        }
                    }
                    String user_id = userInfo.getUser_id();
                    // The client id is stored locally. Without it, the device check is skipped and
                    // auto-login runs directly.
                    final String clientId = SharedPreferencesManager.getInstance().getString("clientId");
                    if (!TextUtils.isEmpty(clientId)) {
                        LoginApi.INSTANCE.getUserClient(user_id, new ApiCallback<UserClientResult>() {
                            @Override
                            public void onError(ApiResponse response) {
                                super.onError(response);
                                normalAutoLogin(user_id);
                            }

                            @Override
                            public void onSuccess(UserClientResult bean) {
                                if (bean == null || bean.getData() == null) {
                                    normalAutoLogin(user_id);
                                    return;
                                }
                                String serverClient = bean.getData().getClient();
                                // A different, non-empty client on the server means the account is
                                // active elsewhere. Posting ReLoginFlag loops back into this same
                                // onEvent, which then logs out. An empty server client, or a
                                // matching one, continues to auto-login, as do errors and
                                // failures.
                                if (!TextUtils.isEmpty(serverClient) && !serverClient.equals(clientId)) {
                                    ToastUtils.showLong("您的账号在其他设备登录");
                                    EventBusManager.getInstance().post(new UserEvents.ReLoginFlag());
                                    LogHelper.logKickOutResult("foreground");
                                } else {
                                    normalAutoLogin(user_id);
                                }
                            }

                            @Override
                            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                                super.onFailure(request, callback, response);
                                normalAutoLogin(user_id);
                            }
                        });
                    } else {
                        normalAutoLogin(user_id);
                    }
                } else {
                    // 后台时长超过1小时，再次启动时需要重现显示广告
                    LogUtils.e(TAG, "======================AppForegroundEvent 1");
                    long splashAdLastOpen = SharedPreferencesManager.getInstance().getLong(AppConstants.KEY_SP_LAST_SPLASH_AD_OPEN);
                    if (splashAdLastOpen > 0) {
                        // 3600000 ms is one hour. For example, a last open 90 minutes ago gives
                        // 5,400,000, which is more than 3,600,000, so SplashAdExpiredEvent is
                        // posted. A stored value of 0 or less is skipped by the check above.
                        if (System.currentTimeMillis() - splashAdLastOpen > 3600000L) {
                            LogUtils.e(TAG, "======================AppForegroundEvent 2");
                            EventBusManager.getInstance().post(new SplashAdExpiredEvent());
                        }
                    }
                }
            }
        }
        // Logout always runs first; the flag on the event then decides only whether the login page
        // is opened.
        if (event instanceof UserEvents.ReLoginOptions || event instanceof UserEvents.ReLoginFlag) {
            //退出登录，需要重新登录时打开登录页
            doLogout();
            boolean reLogin = event instanceof UserEvents.ReLoginOptions ? ((UserEvents.ReLoginOptions) event).isReLogin() : ((UserEvents.ReLoginFlag) event).isReLogin();
            if (reLogin) {
                RouterHelper.goToLogin(appContext, "");
            }
        }
        if (event instanceof LoginOptions.DefaultOptions){
            //判断是否在后台
            if(!isAppOnForeground(appContext)){
                //添加切换到后台的时机
                RefreshTimeTracker.Companion.setTime(99);
                LogUtils.i(TAG, "==========onEvent APP_STATUS_BACKGROUND");
                sAppStatus = AppStatusEnum.APP_STATUS_BACKGROUND;

                // The flag is cleared before the process is killed, so the restarted app does not
                // kill itself again.
                if(SharedPreferencesManager.getInstance().getBoolean("SOPHIX_CODE_LOAD_RELAUNCH", false)){
                    SharedPreferencesManager.getInstance().setBoolean("SOPHIX_CODE_LOAD_RELAUNCH",false);
                    SophixManager.getInstance().killProcessSafely();//关掉进程
                }
            }
        }

    }

    /**
     * On success, the risk request is sent first and then the CRM profile is fetched. On error,
     * only the response code and message are logged.
     */
    private void normalAutoLogin(String user_id) {

        EconnoisseurManager.logDebug("AppStatusService", "normalAutoLogin");
        LoginApi.INSTANCE.autoLogin(user_id, new ApiCallback() {
            @Override
            public void onSuccess(Object bean) {
                LogHelper.logAutoLogin(true, 0, "success");
                //登录成功之后，发送登录同盾请求
                sendZenbedexReq();
                //获取CRM用户信息
                getCustomerInfo();
            }

            @Override
            public void onError(ApiResponse response) {
                LogHelper.logAutoLogin(false, response.getCode(), response.getResultmessage());
            }
        });
    }

    /**
     * Only the success callback is overridden, and it stores the returned CRM bean locally through
     * CrmInfoHelper.
     */
    private void getCustomerInfo() {
        com.renmera.customer.CrmApi.findUserCrmInfo(new ApiCallback<UserCrmBean>() {
            @Override
            public void onSuccess(UserCrmBean data) {
                CrmInfoHelper.saveCrmBean(data);//保存在本地
            }
        });
    }

    private void sendZenbedexReq() {
        // Sends the login event with eventId "login" and type "phoneMessage" as custom request
        // parameters.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().custom("eventId", "login").custom("type", "phoneMessage");
        RiskCenterRequests.postShumeiRequest(new ApiCallback<ZenbeDexBeanMarker>() {
            @Override
            public void onSuccess(ZenbeDexBeanMarker bean) {
            }
        }, builder);
    }

    /**
     * Logs out of login, application state, customer service and IM in that order, and
     * re-initialises the customer-service client with null.
     */
    private void doLogout() {
        LoginApi.INSTANCE.logout();
        FitnessApplication.doUserLogout();
        UnicornManager.logout();
        UnicornManager.getInstance().init(null);
        IMHelper.logoutIM(FitnessApplication.sAppContext);
    }

    private void reGetFollowUnreadNum() {
        // Stores the new-feed count in RedDotHelper, then posts EmptyBeanZ so subscribers can
        // refresh. A null response changes nothing.
        SnsApi.getNewFeedNum(new ApiCallback<NewFeedNumBean>() {
            @Override
            public void onSuccess(NewFeedNumBean bean) {
                if (bean == null) {
                    return;
                }
                RedDotHelper.setFollowUnreadNum(bean.getData());
                EventBusManager.getInstance().post(new EmptyBeanZ());
            }
        });
    }


    /**
     * 检查app是否处于前台
     */
    private static boolean isAppOnForeground(Context context){
        // Returns false for a null context or a null process list. Otherwise it returns true only
        // if a process named after the package has IMPORTANCE_FOREGROUND.
        if(context==null){
            return false;
        }
        ActivityManager activityManager = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if(appProcesses==null){
            return false;
        }
        for(ActivityManager.RunningAppProcessInfo appProcess: appProcesses){
            if(appProcess.processName.equals(packageName)&&appProcess.importance==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                return true;
            }
        }
        return false;
    }

}
