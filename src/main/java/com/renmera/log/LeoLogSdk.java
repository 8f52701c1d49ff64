/*
 * Static entry point of the logging SDK. init checks a LeoLogOption, opens LogStorage, builds a
 * LogController from the upload interval and hooks lifecycle observers; start and stop then turn
 * the controller's upload schedule and network collection on and off. available() is the gate
 * every upload path calls: once sHasSetUp and sStarted are both true it returns at once.
 * Otherwise, if the stored switch, app context and app key allow it, it builds an
 * environment-specific option through initLeoLog, which runs init and start and posts link-trace
 * setup. All of these share the two flags and the static logOption, and init must come before
 * start.
 */
package com.renmera.log;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.common.business.PlatformHelper;
import com.common.business.bizenum.AppEnvEnum;
import com.renmera.log.codeless.AutoLogConfig;
import com.renmera.log.collector.AppInfoCollector;
import com.renmera.log.collector.NetworkInfoCollector;
import com.renmera.log.linktrace.OTelManager;
import com.renmera.log.storage.LogStorage;
import com.renmera.log.utils.AppLifecyclerOberver;
import com.renmera.log.utils.AutoLogActivityLifecycleCallbacks;
import com.renmera.log.utils.DebugLogger;
import com.renmera.net.reader.AppTenantReader;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class LeoLogSdk {

    private static final String SP_KEY_LEOLOG_SWITCH = "leologsdk_switch";

    private static final String TAG = "LeoLogSdk";

    /** The trace instance of the log project that link trace spans go to. */
    private static final String TRACE_INSTANCE_ID = "lanvivia-frontend-trace";

    /**
     * Set only at the end of init, so an init whose option check throws leaves it false and can be
     * retried.
     */
    private static boolean sHasSetUp = false;

    /**
     * True between a successful start() and stop(); together with sHasSetUp it lets available()
     * skip the lazy setup.
     */
    private static boolean sStarted = false;

    private static LogController logController;

    /**
     * Holds defaults until init swaps in the caller's option: print off, a 30 second interval and
     * app life logging on, so getLogOption is non-null from class load.
     */
    private static LeoLogOption logOption = new LeoLogOption();

    static {
        logOption.setPrintLog(false);
        logOption.setUploadIntervalSeconds(30);
        logOption.setAutoAppLifeLog(true);
    }

    private static Context appContext;

    /**
     * Only the first call takes effect; a later call only logs an error and keeps the first
     * option. The interval is passed to LogController in milliseconds, so 10 seconds becomes
     * 10000.
     */
    public static void init(Context context, LeoLogOption option) {
        if (sHasSetUp) {
            Log.e(TAG, "init--duplicated initialize");
            return;
        }
        checkOptionValid(option);
        logOption = option;
        appContext = context.getApplicationContext();
        DebugLogger.config(logOption.printLog);
        LogStorage.init(appContext, logOption.storageName);
        logController = new LogController(appContext, (int) TimeUnit.SECONDS.toMillis(logOption.uploadIntervalSeconds));
        // androidx Lifecycle requires observers to be added on the main thread, and init can be
        // reached from other threads through available(), so registration is posted to the main
        // looper and runs later even when init is called on it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 注册监听应用前后台切换
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecyclerOberver());
            }
        });
        
        // 设置 Activity 生命周期监听
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(
                new AutoLogActivityLifecycleCallbacks());
        } else {
            // Without an Application context the activity callbacks are skipped and setup
            // continues.
            DebugLogger.e(TAG, "init---context is not an Application instance!");
        }
        
        // 初始化无埋点配置
        com.renmera.log.codeless.util.DebugLogger.config(logOption.printLog);
        // The auto-track switches are copied from the option into the AutoLogConfig singleton; the
        // codeless debug logger above follows the same printLog flag.
        AutoLogConfig.sharedInstance().switchAutoTrack(logOption.enableAutoTrack);
        AutoLogConfig.sharedInstance().switchFragmentPageEventAutoTrack(logOption.enableFragmentPageEventAutoTrack);
        sHasSetUp = true;
    }


    /**
     * Rejects a null option or an empty project or storage name with IllegalArgumentException
     * before init changes any state.
     */
    private static void checkOptionValid(LeoLogOption option) {
        if (option == null) throw new IllegalArgumentException("option argument is required, but got null");
        if (TextUtils.isEmpty(option.getProjectName()))
            throw new IllegalArgumentException("project name is required, but got empty");
        if (TextUtils.isEmpty(option.getStorageName()))
            throw new IllegalArgumentException("storage name is required, but got empty");
    }


    /**
     * Re-reads the context from AppContextHolder on every call and overwrites appContext, so it
     * can return a context before init has run.
     */
    public static Context getAppContext() {
        appContext = AppContextHolder.getApplicationContext();
        return appContext;
    }


    /**
     * Apart from the fast path, this returns false when the stored switch is off, no context
     * exists or the app key is empty, and otherwise runs initLeoLog and reports true. After
     * stop(), sHasSetUp is still true, so the next call goes through initLeoLog again: init only
     * logs the duplicate, start restarts uploads and another link-trace install is posted.
     */
    public static boolean available() {

        if (sHasSetUp && sStarted) {
            return true;
        }

        // 异常兜底
        if (!isLeoLogEnabled() || getAppContext() == null
                || TextUtils.isEmpty(AppInfoCollector.getAppKey())) return false;
        initLeoLog();

        return true;
    }

    /**
     * Synchronized on the class, so callers reaching here from available() at the same time set up
     * one after another; the second finds sHasSetUp true and init only logs.
     */
    public static synchronized void initLeoLog() {
        LeoLogOption logOption = new LeoLogOption();
        logOption.setPrintLog(false);
        logOption.setProjectName("lanvivia-frontend-data");
        logOption.setTenantId(AppTenantReader.AppTenantEnum.LEKESYSTEM.getCode());
        String storageName = "release";
        // Release default of 10 seconds. The switch below shortens it for test builds: UAT uses 5,
        // SIT and DEBUG use 3. A value not listed keeps storage "release" and 10.
        int timerIntervalSeconds = 10;  // second
        AppEnvEnum appEnvEnum = PlatformHelper.getInstance().getPackEnvEnum();
        // With no environment from the platform helper, BUILD_TYPE is read by reflection from the
        // BuildConfig class in the app's package; if the class or field is missing, the stack
        // trace is printed and "release" is kept.
        if (appEnvEnum == null) {
            String buildType = "release";
            try {
                Class<?> BuildConfig = Class.forName(getAppContext().getPackageName() + ".BuildConfig");
                Field field = BuildConfig.getDeclaredField("BUILD_TYPE");
                field.setAccessible(true);
                buildType = (String) field.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            appEnvEnum = AppEnvEnum.createWithCode(buildType);
        }
        switch (appEnvEnum) {
            case ENV_RELEASE:
                storageName = "release";
                break;
            case ENV_UAT:
                storageName = "uat";
                timerIntervalSeconds = 5;
                break;
            case ENV_SIT:
            case ENV_DEBUG:
                storageName = "dev";
                timerIntervalSeconds = 3;
                // Only SIT and DEBUG builds print debug logs.
                logOption.setPrintLog(true);
                break;
        }
        logOption.setUploadIntervalSeconds(timerIntervalSeconds);
        logOption.setStorageName(storageName);
        
        // 无埋点配置
        logOption.setEnableAutoTrack(true);
        logOption.setEnableFragmentPageEventAutoTrack(true);
        logOption.setEnableReactNativeAutoTrack(false);
        
        // This local option shadows the static logOption; init stores it in the static field only
        // when this is the first setup.
        init(getAppContext(), logOption);
        start();
        // Link trace: OTelManager observes LiveData, so it is installed on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after start has returned, with the project name set
                // above and the fixed trace instance.
                OTelManager.INSTANCE.install(getAppContext(), logOption.getProjectName(), TRACE_INSTANCE_ID);
            }
        });
    }


    /**
     * Start log upload, will scheduling update task
     */
    public static void start() {
        // Requires a completed init. A repeated call only logs, so the schedule and network
        // collection are started at most once per start/stop pair.
        if (!sHasSetUp) {
            DebugLogger.e(TAG, "start---not init");
            return;
        }

        if (sStarted) {
            DebugLogger.e(TAG, "start---already started");
            return;
        }

        DebugLogger.e(TAG, "start---normal");

        if (logController != null) logController.startUploadSchedule();
        NetworkInfoCollector.startCollect(appContext);
        sStarted = true;
    }

    /**
     * Stop log upload, will cancel update task
     */
    public static void stop() {
        if (!sHasSetUp) {
            DebugLogger.e(TAG, "stop---not init");
            return;
        }

        if (!sStarted) {
            DebugLogger.e(TAG, "stop---already stopped");
            return;
        }

        DebugLogger.e(TAG, "stop---normal");

        // Shuts down the controller's scheduler and network collection; a later start, or the lazy
        // path in available(), turns them back on.
        if (logController != null) logController.stopUploadSchedule();
        NetworkInfoCollector.stopCollect();
        sStarted = false;
    }

    /**
     * Returns the static-block defaults until init runs; RecordDispatcher reads the upload
     * interval from it.
     */
    public static LeoLogOption getLogOption() {
        return logOption;
    }

    /**
     * available() may run the lazy setup first; the controller then queues one extra
     * fetch-and-post on its scheduler.
     */
    public static void triggerOneUpload() {
        DebugLogger.d(TAG, "triggerOneUpload");
        if (!available()) return;
        if (logController != null) logController.triggerUpload();
    }

    public static void uploadOneImmediately(Record record) {
        if (!available()) return;
        if (logController != null) logController.uploadOneImmediately(record);
    }

    /**
     * A missing key counts as enabled. false makes available() return false only while setup and
     * start have not both happened.
     */
    public static boolean isLeoLogEnabled() {
        boolean isEnable = SharedPreferencesManager.getInstance().getBoolean(SP_KEY_LEOLOG_SWITCH, true);
        return isEnable;
    }

    public static void saveLeoLogEnable(boolean isEnable) {
        SharedPreferencesManager.getInstance().setBoolean(SP_KEY_LEOLOG_SWITCH, isEnable);
    }

    /**
     * LeoLogSdk 配置项
     */
    public final static class LeoLogOption {

        /**
         * app 名称
         */
        private String projectName;

        private String tenantId;

        /**
         * 日志 upload 间隔
         */
        private int uploadIntervalSeconds = 30; //default


        /**
         * 日志 upload log条数上限
         */
        private int uploadCountMax;

        /**
         * 是否打印 debug log 到 logcat
         */
        private boolean printLog = false;

        /**
         * 网络策略
         */
        public enum NetworkPolicy {

            /**
             * only upload log while there is a wifi connection
             */
            WIFI_ONLY,

            /**
             * upload log while there is some network connection
             */
            CONNECTED,
        }

        /**
         * 存储名称(log服务)
         */
        private String storageName;

        /**
         * 是否自动埋点生命周期（前后台、启动结束）
         */
        private boolean autoAppLifeLog = true;


        /**
         * init multiplies this by 1000, and LogController raises anything under 3 seconds to 3.
         * RecordDispatcher treats 0 or less as "upload each record at once".
         */
        public int getUploadIntervalSeconds() {
            return uploadIntervalSeconds;
        }

        public void setUploadIntervalSeconds(int uploadIntervalSeconds) {
            this.uploadIntervalSeconds = uploadIntervalSeconds;
        }


        public boolean isPrintLog() {
            return printLog;
        }

        public void setPrintLog(boolean printLog) {
            this.printLog = printLog;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Must be non-empty for init, which passes it to LogStorage.init; initLeoLog picks
         * "release", "uat" or "dev".
         */
        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public boolean isAutoAppLifeLog() {
            return autoAppLifeLog;
        }

        public void setAutoAppLifeLog(boolean autoAppLifeLog) {
            this.autoAppLifeLog = autoAppLifeLog;
        }

        public void setEnableAutoTrack(boolean enableAutoTrack) {
            this.enableAutoTrack = enableAutoTrack;
        }

        public boolean isEnableAutoTrack() {
            return enableAutoTrack;
        }

        public void setEnableReactNativeAutoTrack(boolean enableRNTrack) {
            this.enableReactNativeAutoTrack = enableRNTrack;
        }

        public boolean isEnableReactNativeAutoTrack() {
            return enableReactNativeAutoTrack;
        }

        public void setEnableFragmentPageEventAutoTrack(boolean enableFragmentPageEventAutoTrack) {
            this.enableFragmentPageEventAutoTrack = enableFragmentPageEventAutoTrack;
        }

        public boolean isEnableFragmentPageEventAutoTrack() {
            return enableFragmentPageEventAutoTrack;
        }

        /**
         * All auto-track flags default to off; initLeoLog turns on auto track and fragment page
         * events and leaves React Native tracking off.
         */
        private boolean enableAutoTrack = false;
        private boolean enableReactNativeAutoTrack = false;
        private boolean enableFragmentPageEventAutoTrack = false;

    }
}
