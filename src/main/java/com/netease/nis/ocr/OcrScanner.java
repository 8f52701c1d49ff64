/*
 * Singleton that runs one ID-card scan at a time. init checks an optional liveness SDK version by
 * reflection, then sets the model and image directories, starts copying model assets and sets up
 * the Java and native crash reporters. start prepares the scan task with the app key, starts the
 * view and arms a timeout timer. finishScan and finishWithError post the result to the listener on
 * the main thread and then call stop, which cancels the timer, stops the view and allows start
 * again. The native libraries load when the class is first initialized.
 */
package com.netease.nis.ocr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.ocr.util.AssetCopyThread;
import com.netease.nis.ocr.util.CrashReporter;
import com.netease.nis.ocr.util.NativeCrashReporter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.UUID;

/**
 * Name: OcrScanner
 * Purpose：实现开启扫描功能
 */
public class OcrScanner {

    public static final String TAG = "OCR";
    public static final String SDK_VERSION = "1.1.4.1";

    static {
        // If any of these libraries cannot be loaded, an UnsatisfiedLinkError is thrown during
        // class initialization, before any method can run.
        System.loadLibrary("c++_shared");
        System.loadLibrary("MNN");
        System.loadLibrary("ocr_scan");
    }

    public static final int SCAN_TYPE_NATIONAL_EMBLEM = 0;// 扫描国徽面
    public static final int SCAN_TYPE_AVATAR = 1;// 扫描人像面

    /**
     * Used to deliver listener callbacks on the main thread; destroy clears every pending post on
     * it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context appContext;
    public OcrScanView scanView;
    public String appKey;
    public String modelDir;
    public String imageDir;
    public int scanType = SCAN_TYPE_AVATAR;
    public final ScanTask scanTask = new ScanTask();
    /**
     * Default is 120000 ms (two minutes); setTimeOut replaces it, and only the next start uses the
     * new value.
     */
    public long timeoutMillis = 2 * 60 * 1000L;
    public Timer timeoutTimer;
    /**
     * False between a successful start and the next stop, so repeated start calls are ignored
     * until then.
     */
    public boolean canStart = true;
    public OcrCropListener cropListener;
    public static volatile OcrScanner instance = null;

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance
     * without taking the lock.
     */
    public static OcrScanner getInstance() {
        if (null == instance) {
            synchronized (OcrScanner.class) {
                if (null == instance) {
                    instance = new OcrScanner();
                }
            }
        }

        return instance;
    }

    /**
     * In each part, everything from the first non-digit onward is dropped, and an empty or missing
     * part counts as 0. For example, "3.1.7" vs "3.1.6-beta" compares 3=3, 1=1, then 7>6 and
     * returns 1, while "3.1" vs "3.1.0" returns 0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D.*", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D.*", "") : "";
            long pv = p.isEmpty() ? 0 : Long.parseLong(p);
            long qv = q.isEmpty() ? 0 : Long.parseLong(q);
            if (pv != qv) {
                return pv < qv ? -1 : 1;
            }
        }
        return 0;
    }

    public void init(Context context, OcrScanView ocrScanView, String appKey) {
        try {
            // The liveness SDK is optional: a missing class or field is only logged. The version
            // check's RuntimeException is not caught and stops init before any field is set.
            Class<?> aliveDetector = Class.forName("com.netease.nis.alivedetected.AliveDetector");
            Field sdkVersion = aliveDetector.getField("SDK_VERSION");
            String s = (String) sdkVersion.get(null);
            if (s != null) {
                // Versions are compared part by part as numbers, so "3.1.6" is below "3.1.7"
                // and makes init throw.
                if (compareVersion("3.1.7", s) > 0) {
                    throw new RuntimeException("项目中接入的活体检测sdk版本低于3.1.7，请联系客服并升级版本");
                }
            }
        } catch (NoSuchFieldException e) {
            Logger.d("不存在活体sdk版本字段");
        } catch (ClassNotFoundException e) {
            Logger.d("不存在活体检测sdk");
        } catch (IllegalAccessException e) {
            Logger.d("不存在活体检测sdk版本字段");
        }
        // The application context is kept so the singleton does not hold on to the passed Activity
        // or view context.
        appContext = context.getApplicationContext();
        scanView = ocrScanView;
        this.appKey = appKey;
        modelDir = appContext.getFileStreamPath("models").getAbsolutePath() + File.separator;

        File picturesDir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files dir is used then; "/nis/images" is appended in both cases.
        String externalPath = (picturesDir != null ? picturesDir : appContext.getFilesDir()).getPath() + "/nis/images";
        File saveDir = new File(externalPath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        imageDir = externalPath;

        // Copies the "models" assets into modelDir on a separate thread; init returns without
        // waiting for it.
        AssetCopyThread copyTask = new AssetCopyThread(appContext, "models", modelDir);
        copyTask.start();

        // 崩溃信息收集
        CrashReporter crashReporter = CrashReporter.Holder.INSTANCE;
        try {
            // The static initialized flags keep a repeated init from setting up the reporters
            // twice. An exception is only logged and does not stop init.
            if (!CrashReporter.initialized) {
                crashReporter.appKey = appKey;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                String deviceId;
                // The device id is generated once and stored under "uuid" in the default shared
                // preferences, so both reporters and later launches reuse the same value.
                if (preferences.contains("uuid")) {
                    deviceId = preferences.getString("uuid", "");
                } else {
                    deviceId = UUID.randomUUID().toString();
                    preferences.edit().putString("uuid", deviceId).apply();
                }
                crashReporter.deviceId = deviceId;
                crashReporter.initTime = System.currentTimeMillis();
                if (appContext.getExternalFilesDir("oCrash") != null) {
                    crashReporter.initialize(appContext.getExternalFilesDir("oCrash").toString());
                } else {
                    crashReporter.initialize(appContext.getFilesDir().toString());
                }
                CrashReporter.initialized = true;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        // Set up like the Java reporter, but the native reporter also receives the app's native
        // library directory.
        NativeCrashReporter nativeCrashReporter = NativeCrashReporter.Holder.INSTANCE;
        try {
            if (!NativeCrashReporter.initialized) {
                nativeCrashReporter.appKey = appKey;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                String deviceId;
                if (preferences.contains("uuid")) {
                    deviceId = preferences.getString("uuid", "");
                } else {
                    deviceId = UUID.randomUUID().toString();
                    preferences.edit().putString("uuid", deviceId).apply();
                }
                nativeCrashReporter.deviceId = deviceId;
                nativeCrashReporter.initTime = System.currentTimeMillis();
                if (appContext.getExternalFilesDir("oCrash") != null) {
                    nativeCrashReporter.initialize(appContext.getExternalFilesDir("oCrash").toString(),
                            appContext.getApplicationInfo().nativeLibraryDir);
                } else {
                    nativeCrashReporter.initialize(appContext.getFilesDir().toString(),
                            appContext.getApplicationInfo().nativeLibraryDir);
                }
                NativeCrashReporter.initialized = true;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 设置证件扫描类型
     *
     * @param type 0国徽面；1人像面
     */
    public void setScanType(int type) {
        scanType = type;
    }

    /**
     * 设置超时时间
     *
     * @param timeout
     */
    public void setTimeOut(long timeout) {
        timeoutMillis = timeout;
    }

    /**
     * If prepare throws, the error is reported with code 0 and stop runs. If scanView is null,
     * start returns with canStart still true and no timer armed.
     */
    public void start() {
        if (!canStart) {
            return;
        }

        try {
            scanTask.prepare(appKey);
        } catch (Exception e) {
            e.printStackTrace();
            finishWithError(0, e.toString());
            return;
        }

        if (scanView != null) {
            scanView.start();
        } else {
            return;
        }

        // A new Timer is created on each start, and stop cancels it. When the delay elapses,
        // TimeoutTask runs with this scanner.
        timeoutTimer = new Timer("timeout");
        timeoutTimer.schedule(new TimeoutTask(this), timeoutMillis);
        canStart = false;
    }

    public void stop() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }

        if (scanView != null) {
            scanView.stop();
            // CameraView.initEngine clears this flag again before the next engine init.
            OcrEngine.patternOneInstance.set(true);
        }
        canStart = true;
    }

    /**
     * Detaches the view from its parent and drops the view and the listener. Removing every
     * pending main-thread callback discards a result that was posted but not yet delivered.
     */
    public void destroy() {
        if (scanView != null) {
            ViewGroup parent = (ViewGroup) scanView.getParent();
            parent.removeView(scanView);
        }
        scanView = null;

        if (cropListener != null) {
            cropListener = null;
        }

        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 扫描成功回调
     *
     * @param path 采集的证件图片路径
     */
    public void finishScan(String path) {
        // The listener is called later on the main thread, while stop runs at once on the calling
        // thread, which may be the preview thread.
        if (cropListener != null) {
            mainHandler.post(() -> notifySuccess(path));
        }
        stop();
    }

    /**
     * 扫描失败回调
     *
     * @param code  错误code
     * @param error 错误描述
     */
    public void finishWithError(int code, String error) {
        if (cropListener != null) {
            mainHandler.post(() -> notifyError(code, error));
        }
        stop();
    }

    /**
     * 成功调用到onSuccess
     *
     * @param idCardImagePath 人像面或国徽面图片在设备上的路径
     */
    private void notifySuccess(String idCardImagePath) {
        // Checked again at delivery time, because destroy or setCropListener(null) can clear the
        // listener between the post and the run.
        if (cropListener != null) {
            cropListener.onSuccess(idCardImagePath);
        }
    }

    /**
     * 异常调用
     *
     * @param code
     * @param errorMessage
     */
    private void notifyError(int code, String errorMessage) {
        if (cropListener != null) {
            cropListener.onError(code, errorMessage);
        }
    }

    /**
     * set result callback
     *
     * @param cropListener 成功失败回调
     */
    public void setCropListener(OcrCropListener cropListener) {
        this.cropListener = cropListener;
    }

    /**
     * 设置是否开启debug模式
     *
     * @param open
     */
    public void setDebug(boolean open) {
        // The tag is set to "OCR" whether logging is being turned on or off.
        Logger.enableLog(open);
        Logger.setTag(TAG);
    }

}
