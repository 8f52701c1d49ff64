package com.renmera.fitness.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnolix.devicelib.DeviceLib;
import com.common.business.PlatformHelper;
import com.common.business.ResponseUiManager;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.safemode.LocalCrashHandler;
import com.igexin.sdk.PushManager;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home5.template.LeMobileResPathProvider;
import com.renmera.fitness.manager.AppStatusService;
import com.renmera.fitness.utils.LaunchTimeUtils;
import com.renmera.log.LeoLogSdk;
import com.renmera.map.location.MapLocator;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.template.filemanager.LMResManager;

/**
 * The app's Application. At creation it hands its context to the holders and picks the server
 * hosts; the SDKs that collect data start only once the privacy dialog was accepted (SplashActivity
 * calls initBusiness/initWorkBusiness/initPush then; on later starts they run here).
 */
public class FitnessApplication extends Application {

    /** Setting (system property) that points every server host at one address, e.g. this machine. */
    public static final String PROP_HOST = "fitness.host";
    /** Written by SplashActivity once the privacy dialog was accepted. */
    private static final String KEY_PRIVACY_ACCEPTED = "splash_privacy_dialog_show_ornot";

    public static Context sAppContext;
    /** Interval between two patch queries, as the config center gives it ("intervalTime"); 0 until then. */
    public static long mSophixIntervalTime;

    private static boolean sBusinessInited;
    private static boolean sWorkBusinessInited;
    private static boolean sPushInited;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LaunchTimeUtils.recordStart();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
        AppContextHolder.setAppContext(this);
        SharedPreferencesManager.appContext(this);
        PreferenceHelper.appContext(this);
        UserInfoManager.appContext(this);
        LKLocationManager.appContext(this);
        MapLocator.appContext(this);
        // the device library's managers (scale, band, door) read its context; it asks for this at start
        DeviceLib.getInstance().initSDK(this);
        initHosts(System.getProperty(PROP_HOST));
        initApiSdk(this);
        // the template engine's config and layout files: where they are fetched and kept, the preset ones from assets
        LMResManager.Companion.install(this, "lemobile", new LeMobileResPathProvider(this));

        if (SharedPreferencesManager.getInstance().getBoolean(KEY_PRIVACY_ACCEPTED)) {
            initBusiness(this);
            initWorkBusiness(this);
        }
    }

    /**
     * Copies the release host set into HostConfig, or, when a host is given, points every host at it.
     */
    static void initHosts(String host) {
        if (!TextUtils.isEmpty(host)) {
            HostConfig.HOST_USER = host;
            HostConfig.HOST_H5 = host;
            HostConfig.HOST_PLATFORM_API = host;
            HostConfig.HOST_TRAINING_CAMP_COACH = host;
            HostConfig.HOST_PRIVATE_COACH = host;
        } else {
            HostConfig.HOST_USER = HostConfig.HOST_RELEASE_USER;
            HostConfig.HOST_H5 = HostConfig.HOST_RELEASE_H5;
            HostConfig.HOST_PLATFORM_API = HostConfig.HOST_RELEASE_PLATFORM_API;
            HostConfig.HOST_TRAINING_CAMP_COACH = HostConfig.HOST_RELEASE_TRAINING_CAMP_COACH;
            HostConfig.HOST_PRIVATE_COACH = HostConfig.HOST_RELEASE_PRIVATE_COACH;
        }
    }

    /**
     * The network SDK: its config context (server and network messages), the default API host and
     * the app's version and build headers.
     */
    static void initApiSdk(Context context) {
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_USER;
        ApiSDK.syncInit(context);
        ApiSDK.setAppVersion(AppUtil.getVersionName(context));
        ApiSDK.setAppBuild(String.valueOf(AppUtil.getVersionCode(context)));
    }

    /**
     * SDKs that may collect data: the app key header and the app's own log SDK, the crash handler (it writes crash files
     * and posts them for upload), the API events' upgrade and error dialogs and the router (ARouter
     * loads its generated route tables; every ARouter.getInstance() call needs it), and the app-status
     * service (front/back switches, logout). Runs once per process.
     */
    public static synchronized void initBusiness(Context context) {
        if (sBusinessInited) {
            return;
        }
        sBusinessInited = true;
        // the app key header; with it the log SDK starts
        ApiSDK.setAppKey(PlatformHelper.APP_KEY);
        LeoLogSdk.available();
        StoragePaths.initAppFilePath(context.getString(R.string.app_name));
        Thread.setDefaultUncaughtExceptionHandler(new LocalCrashHandler(context, StoragePaths.getCrashPath(), StoragePaths.getHprofPath()));
        ResponseUiManager.getInstance(context).init();
        AppStatusService.appContext(context);
        AppStatusService.getInstance().init();
        ARouter.init((Application) context.getApplicationContext());
    }

    /**
     * The business of a logged-in user: the stored user is loaded into memory. Runs once per process.
     */
    public static synchronized void initWorkBusiness(Context context) {
        if (sWorkBusinessInited) {
            return;
        }
        sWorkBusinessInited = true;
        UserInfoManager.getInstance().getUserInfo();
    }

    /**
     * Starts the push SDK and binds the logged-in user's alias and tags to it. Runs once per process.
     */
    public static synchronized void initPush() {
        if (sPushInited || sAppContext == null) {
            return;
        }
        sPushInited = true;
        PushManager.getInstance().initialize(sAppContext);
        UserInfoManager.getInstance().init();
    }

    /**
     * Clears the logged-in user: token, cookies, push alias and the stored user.
     */
    public static void doUserLogout() {
        UserInfoManager.removeLoginData();
        UserInfoManager.getInstance().reomveUserInfo();
        UserInfoManager.refreshLoginState();
    }
}
