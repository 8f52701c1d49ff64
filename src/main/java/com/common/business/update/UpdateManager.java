/*
 * Checks a backend for a newer app version, shows the update prompt and then downloads and
 * installs the APK. A check method calls a version API and then, through doUpdate or directly, one
 * of the show methods. Those methods lazily create a single UpdateDialog per instance, add it to a
 * DialogQueue, swap its listeners and let the queue display it. Confirming starts a background
 * thread that streams the APK to disk. That thread reports progress through a main-looper Handler
 * using the shared fields progress, DOWN_OK and interceptFlag, and once the download is complete
 * the confirm button calls installApk. Non-forced prompts store today's date under SOFTUPDATEKEY
 * so that automatic checks stay silent for the rest of that day.
 */
package com.common.business.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.common.business.PlatformHelper;
import com.common.business.R;
import com.common.business.api.PlatformApiInfo;
import com.common.business.bean.UpdateInfoResult;
import com.common.business.dialog2.DialogQueue;
import com.common.business.permission.FileUriUtils;
import com.common.business.update.api.VersionApi;
import com.common.business.update.dialog.DialogListeners.DialogListener;
import com.common.business.update.dialog.UpdateDialog;
import com.common.business.update.dialog.UpdateDialog.UpdateDialogListener;
import com.common.business.update.bean.UpgradeVersionResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppPackages;
import com.renmera.sdk.common.utils.AppStorage;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class UpdateManager {

    private static final String TAG = "UpdateManager";
    /**
     * Download source for the APK, filled by setUpgradeContent or doUpdate; every show method that
     * needs it returns early while it is empty.
     */
    private String apkUrl = null;
    /**
     * Preferences key under which a "yyyy-MM-dd" date of the last non-forced prompt is stored;
     * static, so init sets it once for all instances.
     */
    private static String SOFTUPDATEKEY;
    private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
    private String title;
    private String detail;
    /**
     * Set only by doUpdate; showNoticeDialog and showDownloadTipsDialog read it to decide whether
     * the daily limit applies.
     */
    private boolean isForceUp = false;
    private boolean isActive = false;
    /**
     * Created lazily by whichever show method runs first and reused afterwards; each show method
     * replaces its listener, so the last one called decides what the buttons do.
     */
    private UpdateDialog customeBaseDialogUpdate;
    private final String savePath = AppStorage.getApkDownloadSavePath();
    private Thread downLoadThread;
    /**
     * Percentage written by the download thread and read on the main thread when DOWN_UPDATE is
     * handled.
     */
    private int progress;
    /**
     * Becomes true only when DOWN_OVER is handled; both confirm listeners install only while it is
     * true.
     */
    private boolean DOWN_OK;
    private final int DOWN_UPDATE = 0x01;
    private final int DOWN_OVER = 0x02;
    /**
     * Checked after each buffer is written; close buttons set it to stop the download loop, and
     * the check methods and the confirm click clear it.
     */
    private boolean interceptFlag = false;
    private Handler mHandler;
    private Runnable mdownApkRunnable;
    private String from;
    /**
     * When true, closing the dialog also finishes the top activity (see dealWithCloseButton).
     */
    private boolean cancleTopActivity;
    private String VERSION_RECORD_KEY="VERSION_RECORD_KEY";
    private DialogQueue suspendQueue;

    private UpdateManager() {
        // The handler runs on the main looper so that dialog updates happen on the UI thread;
        // get() is called at once, so the field holds the handler directly.
        mHandler = new WeakReference<>(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWN_UPDATE:
                        // Each progress tick clears DOWN_OK, so install clicks are ignored until
                        // the end of the stream.
                        DOWN_OK = false;
                        customeBaseDialogUpdate.setProgress(progress);
                        customeBaseDialogUpdate.setProgressText("升级中 " + progress + "%");
                        break;
                    case DOWN_OVER:
                        DOWN_OK = true;
                        customeBaseDialogUpdate.setProgress(100);
                        customeBaseDialogUpdate.setProgressText("安装");
                        // Only after completion is the confirm button enabled, turning it into the
                        // install action.
                        customeBaseDialogUpdate.setConfirmBtnAble(true);
                        break;
                    default:
                        break;
                }
            }
        }).get();

        // Body of every download thread; downloadApk starts a new thread with this same runnable,
        // which reads apkUrl and writes the instance fields.
        mdownApkRunnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(apkUrl);

                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // getContentLength gives -1 when the server sends no length; the guard below
                    // then leaves progress unchanged.
                    int tatolLength = conn.getContentLength();
                    is = conn.getInputStream();

                    File file = new File(savePath);
                    if (!file.exists()) {
                        // mkdir creates only the last directory level of savePath.
                        file.mkdir();
                    }

                    // The output file comes from AppStorage rather than from savePath; installApk
                    // reads the same name.
                    String apkFile = AppStorage.getApkDownloadFileName();
                    File ApkFile = new File(apkFile);
                    fos = new FileOutputStream(ApkFile);

                    int count = 0;
                    byte[] buf = new byte[1024];

                    // Each pass reads up to 1024 bytes, updates progress, posts DOWN_UPDATE and
                    // writes the bytes, until end of stream or until interceptFlag is set.
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        if (tatolLength > 0) {
                            // Example: 1,024,000 of 2,048,000 bytes read gives
                            // (1024000/2048000)*100 = 50.
                            progress = (int) (((float) count / tatolLength) * 100);
                        }
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                        // read returns -1 at end of stream; only this branch posts DOWN_OVER, so a
                        // download stopped through interceptFlag never enables installing.
                        if (numread <= 0) {
                            mHandler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!interceptFlag);

                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Posted to the main thread because both the dialog and the toast touch the
                    // UI.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (customeBaseDialogUpdate != null) {
                                customeBaseDialogUpdate.setProgressText("下载失败");
                            }
                            ToastUtils.showLong("如无法正常更新，请前往应用市场更新");
                        }
                    });
                } finally {
                    // Runs after success, cancel or failure; the streams may already be closed
                    // above, and closing them again has no effect.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };
        suspendQueue = DialogQueue.getInstance();

    }

    /**
     * Ignores null and logs an IOException instead of throwing, so one failed close does not stop
     * the remaining cleanup.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得实例
     */
    public static UpdateManager getInstance() {
        // Returns a fresh instance on every call, so dialog, flags and download state belong to
        // each caller; only the static key fields are shared.
        return new UpdateManager();
    }

    /**
     * Stores the static settings and removes any leftover APK from the app's private files; must
     * run before a check, because the checks read SOFTUPDATEKEY.
     */
    public static void init(String softupdateKey, int writeCode) {
        SOFTUPDATEKEY = softupdateKey;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = writeCode;
        deleteApkFile();
    }

    public static void init(String softupdateKey, int writeCode, int reqCode) {
        SOFTUPDATEKEY = softupdateKey;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = writeCode;
        deleteApkFile();
    }

    public void setCancleTopActivity(boolean cancle){
        this.cancleTopActivity=cancle;
    }
    /**
     * 公告显示内容
     */
    public void setUpgradeContent(String title, String detail, String url) {
        this.title = title;
        this.detail = detail;
        this.apkUrl = url;
    }


    /**
     * Copies the force and active flags from info; a dialog appears only for active or forced
     * updates with non-empty content and URL. Module upgrades go to showCodeUpdateNoticeDialog,
     * others to showNoticeDialog with its daily limit. A manual check with nothing to do shows the
     * "latest version" toast.
     */
    private void doUpdate(UpdateInfoResult.UpdateInfo info, boolean isMannulClick, boolean isModuleUpgrade) {
        if (info == null)
            return;
        isForceUp = info.isForceUpdate();
        isActive = info.isActive();
        LogUtils.i(TAG, "================SystemErrorUpdateAppEvent 5" + " isForceUp = " + isForceUp + " isActive = " + isActive + " isCodeUpdate = " + isModuleUpgrade);
        if (isActive || isForceUp) {
            apkUrl = info.getUrl();
            detail = info.getContent();
            title = info.getTitle();
            LogUtils.i(TAG, " detail" + detail + " apkurl" + apkUrl + " title" + title + " isActive" + isActive + " isForceUp" + isForceUp);
            if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(apkUrl)) {
                if (isModuleUpgrade)
                    showCodeUpdateNoticeDialog(isForceUp);
                else
                    showNoticeDialog(isMannulClick);
            }
        } else {
            if (isMannulClick) {
                ToastUtils.makeText(AppContextHolder.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 检查更新
     *
     * @param context        上下文
     * @param isMannulUpdate 是否手动更新
     */
    public Call checkUpdateInfo(final Context context, final boolean isMannulUpdate) {
        // Delegates with no listener and keeps the current cancleTopActivity value.
        return checkUpdateInfo(context,isMannulUpdate,null);
    }

    /**
     * 检查更新
     *
     * @param context        上下文
     * @param isMannulUpdate 是否手动更新
     */
    public Call checkUpdateInfo(final Context context, final boolean isMannulUpdate, boolean cancleTopActivity){
        this.cancleTopActivity=cancleTopActivity;
        // The null here selects the DoneRequestListener overload, because a boolean parameter
        // cannot take null.
        return checkUpdateInfo(context,isMannulUpdate,null);
    }

    /**
     * 检查更新
     *
     * @param context        上下文
     * @param isMannulUpdate 是否手动更新
     */
    public Call checkUpdateInfo(final Context context, final boolean isMannulUpdate, final DoneRequestListener doneRequestListener) {
        // Only an Activity is accepted; its simple class name is stored in from.
        if (!(context instanceof Activity)) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }
        from = context.getClass().getSimpleName();
        // Reset so that a download stopped earlier does not end the next one after its first
        // buffer.
        interceptFlag = false;
        return VersionApi.getNewVersionInfo(new ApiCallback<UpgradeVersionResponse>() {
            @Override
            public void onSuccess(UpgradeVersionResponse apkVersionResponse) {
                if (null != apkVersionResponse && null != apkVersionResponse.data) {
                    String title = apkVersionResponse.data.title;
                    String content = apkVersionResponse.data.content;
                    String url = apkVersionResponse.data.url;
                    // A response missing any of title, content or url is treated as "no update".
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(url)) {
                        if (isMannulUpdate)
                            ToastUtils.makeText(context, "已是最新版本", Toast.LENGTH_LONG).show();
                    } else if (UpgradeTypeUtils.needUpgradeByOpenApp(apkVersionResponse.data.upgradeType)) {
                        boolean isForceUpgrade = UpgradeTypeUtils.isForceUpdate(apkVersionResponse.data.upgradeType);
                        if (isForceUpgrade) {
                            setUpgradeContent(title, content, url);
                            setCancleTopActivity(false);//强制升级，取消关闭Activity
                            showCodeUpdateNoticeDialog(isForceUpgrade);
                        } else {
                            if (isMannulUpdate) {
                                setUpgradeContent(title, content, url);
                                setCancleTopActivity(false);
                                showCodeUpdateNoticeDialog(isForceUpgrade);
                            } else {
                                // An automatic non-forced prompt appears at most once per calendar
                                // day: the stored date is compared with today in "yyyy-MM-dd"
                                // form, and showCodeUpdateNoticeDialog writes today's date.
                                String lastTime = SharedPreferencesManager.getInstance().getString(SOFTUPDATEKEY);
                                String currentTime = DateUtils2.getFormatTime(new Date(), "yyyy-MM-dd");
                                if (!lastTime.equals(currentTime)) {
                                    setUpgradeContent(title, content, url);
                                    setCancleTopActivity(false);
                                    showCodeUpdateNoticeDialog(isForceUpgrade);
                                }
                            }
                        }
                    }
                }
                // Runs whatever the update outcome; the stored name changes only on a successful
                // record call, so a failed call is tried again on the next check.
                if (AppPackages.isUserApp(context)) {//仅正式app才统计版本
                    String currentVersionCodeName = AppUtil.getVersionName(context);
                    String recordVersionName = SharedPreferencesManager.getInstance().getString(VERSION_RECORD_KEY);
                    if (!TextUtils.isEmpty(currentVersionCodeName) && !currentVersionCodeName.equals(recordVersionName)) {
                        VersionApi.recordAppVersion(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                SharedPreferencesManager.getInstance().setString(VERSION_RECORD_KEY, currentVersionCodeName);
                            }
                        });
                    }
                }
                // The listener is called once on each of the success, error and failure paths.
                if (doneRequestListener!=null){
                    doneRequestListener.doneRequest();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (doneRequestListener!=null){
                    doneRequestListener.doneRequest();
                }

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                super.onFailure(request, callback, errorResponse);
                if (doneRequestListener!=null){
                    doneRequestListener.doneRequest();
                }
            }
        });
    }

    /**
     * Context.deleteFile removes the named file from the app's private files directory; any
     * exception is logged and swallowed.
     */
    private static void deleteApkFile() {
        LogUtils.d(TAG, "deleteApkFile");
        try {
            String apkName = AppStorage.getApkFileName();
            boolean deleteSuccess = AppContextHolder.getApplicationContext().deleteFile(apkName);
            LogUtils.d(TAG, "私有目录中的" + apkName + "删除成功？" + deleteSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "私有目录中的apk文件报了异常");
        }
    }

    /**
     * 检查更新
     *
     * @param message 显示的内容
     */
    public Call checkUpdateInfo(final Context context, final String message, final boolean isForce, boolean cancleTopActivity) {
        // Uses the getVersionInfo endpoint and replaces the server's force flag and content with
        // the caller's values. doUpdate then runs in module mode with no manual flag, so
        // showCodeUpdateNoticeDialog is chosen and no "latest version" toast appears.
        if (!(context instanceof Activity)) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }
        from = context.getClass().getSimpleName();
        interceptFlag = false;
        this.cancleTopActivity=cancleTopActivity;
        return getVersionInfo(new ApiCallback<UpdateInfoResult>() {
            @Override
            public void onSuccess(UpdateInfoResult updateInfoResult) {
                if (updateInfoResult != null && updateInfoResult.getData() != null) {
                    UpdateInfoResult.UpdateInfo updateInfo = updateInfoResult.getData();
                    updateInfo.setForceUpdate(isForce);
                    updateInfo.setContent(message);

                    doUpdate(updateInfo, false, true);
                }
            }
        });
    }

    /**
     * 弹出对话框
     */
    public void showNoticeDialog(boolean isMannulUpdate) {
        // The daily limit applies only to automatic, non-forced prompts; a manual or forced update
        // always goes on.
        if (!isForceUp && !isMannulUpdate) {
            String lastTime = SharedPreferencesManager.getInstance().getString(SOFTUPDATEKEY);
            String currentTime = DateUtils2.getFormatTime(new Date(), "yyyy-MM-dd");
            if (lastTime.equals(currentTime)) {
                return;
            }
        }
        // The dialog is built on the current top activity; showCodeUpdateNoticeDialog then reuses
        // it.
        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new UpdateDialog(AppManager.getAppManager().getTopActiveActivity(), title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        showCodeUpdateNoticeDialog(isForceUp);
    }

    /**
     * Turns the same dialog into a non-cancelable progress view with no close icon and new button
     * handlers; the title and detail must be set.
     */
    public void showDownLoadDialog(final boolean isCodeUpdate) {
        final Activity topActive = AppManager.getAppManager().getTopActiveActivity();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detail)) {
            return;
        }
        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new UpdateDialog(topActive, title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        customeBaseDialogUpdate.showProgressview();
        customeBaseDialogUpdate.setCancleble(false);
        customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
        customeBaseDialogUpdate.setMyCustomDialogListener(new UpdateDialogListener() {
            @Override
            public void confirmClick() {
                // Clicks during the download are ignored because DOWN_OK is false until DOWN_OVER.
                if (DOWN_OK) {
                    installApk();
                    customeBaseDialogUpdate.dismissSuspend();
                    suspendQueue.interuptShow(false);
                    suspendQueue.showNext();
                }
            }

            @Override
            public void closeClick() {
                // The download thread stops after its current buffer; the queue moves on only for
                // code updates.
                interceptFlag = true;
                // showCodeUpdateNoticeDialog always passes true here.
                if (isCodeUpdate) {
                    customeBaseDialogUpdate.dismissSuspend();
                    suspendQueue.interuptShow(false);
                    suspendQueue.showNext();
                }
                dealWithCloseButton(cancleTopActivity);
            }

        });
        // Shown only while the top activity is alive, so no window is attached to a finishing
        // activity.
        if (null != topActive && !topActive.isFinishing()) {
            customeBaseDialogUpdate.showSuspend();
        }
    }

    /**
     * Finishes the top activity only when it is not the only activity on the stack.
     */
    private void dealWithCloseButton(boolean cancle){
        if (cancle){
            Activity activity=AppManager.getAppManager().getTopActiveActivity();
            if (null !=activity && !activity.isFinishing()&&AppManager.getAppManager().getActivityStack().size()>1){
                    activity.finish();
            }
        }
    }

    /**
     * Shows the prompt in content mode; title, detail and apkUrl must all be set. Forced updates
     * hide the close and cancel controls, while non-forced ones record today's date so automatic
     * checks skip for the rest of the day.
     */
    public void showCodeUpdateNoticeDialog(boolean isForceUpdate) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detail) || TextUtils.isEmpty(apkUrl)) {
            return;
        }
        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new UpdateDialog(AppManager.getAppManager().getTopActiveActivity(), title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        customeBaseDialogUpdate.showContentview();
        if (isForceUpdate) {
            customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
            customeBaseDialogUpdate.setCancleBtnVisible(false);
        } else {
            SharedPreferencesManager.getInstance().setString(SOFTUPDATEKEY, DateUtils2.getFormatTime(new Date(), "yyyy-MM-dd"));
        }
        customeBaseDialogUpdate.setCanceledOnTouchOutside(false);
        customeBaseDialogUpdate.setCancleble(false);
        customeBaseDialogUpdate.setMyCustomDialogListener(new UpdateDialogListener() {
            @Override
            public void confirmClick() {
                // The order matters: the progress view is shown and the flag cleared before the
                // thread starts, so the first handler updates land on the progress view.
                showDownLoadDialog(true);
                interceptFlag = false;
                downloadApk();
            }

            @Override
            public void closeClick() {
                customeBaseDialogUpdate.dismissSuspend();
                dealWithCloseButton(cancleTopActivity);
            }
        });
        // The queue does the displaying; this method only prepares the dialog.
        suspendQueue.showNext();
    }

    /**
     * Progress-view variant that uses setDialogListener and a DialogListener instead of the
     * UpdateDialogListener used above.
     */
    public void showDownloadTipsDialog() {
        final Activity topActive = AppManager.getAppManager().getTopActiveActivity();
        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new UpdateDialog(topActive, title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
        customeBaseDialogUpdate.showProgressview();
        customeBaseDialogUpdate.setCancleble(false);
        customeBaseDialogUpdate.setDialogListener(new DialogListener() {
            @Override
            public void confirmClick() {
                if (DOWN_OK) {
                    installApk();
                    suspendQueue.showNext();
                }
            }

            @Override
            public void closeClick() {
                interceptFlag = true;
                customeBaseDialogUpdate.dismiss();
                suspendQueue.showNext();
                dealWithCloseButton(cancleTopActivity);
            }
        });


        // Both branches make the dialog non-cancelable; a non-forced one also records today's date
        // and gets a cancel listener that resets progress to 0.
        if (isForceUp) {
            customeBaseDialogUpdate.setCancelable(false);
        } else {
            SharedPreferencesManager.getInstance().setString(SOFTUPDATEKEY, DateUtils2.getFormatTime(new Date(), "yyyy-MM-dd"));
            customeBaseDialogUpdate.setCancelable(false);
            customeBaseDialogUpdate.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (customeBaseDialogUpdate != null) {
                        progress = 0;
                        customeBaseDialogUpdate.setProgress(progress);
                    }
                    customeBaseDialogUpdate.dismissSuspend();
                    suspendQueue.interuptShow(false);
                    suspendQueue.showNext();
                }
            });
        }
        if (null != topActive && !topActive.isFinishing()) {
            customeBaseDialogUpdate.showSuspend();
        }
    }

    /**
     * 下载新版本
     */
    private void downloadApk() {
        LogUtils.d(TAG, "savePath:" + savePath);
        LogUtils.d(TAG, "saveFileName:" + AppStorage.getApkDownloadFileName());
        LogUtils.d(TAG, "apkUrl:" + apkUrl);
        if (customeBaseDialogUpdate != null) {
            customeBaseDialogUpdate.setProgressDrawable(ContextCompat.getDrawable(AppContextHolder.getApplicationContext(), R.drawable.progress_horizontal02));
        }
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装apk包
     */
    public void installApk() {
        // Reads the same file the download thread writes; if it is missing, the method returns
        // without feedback.
        File apkFile = new File(AppStorage.getApkDownloadFileName());
        if (!apkFile.exists()) {
            return;
        }
        // 更改apk文件读写权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                // Below Android N, chmod 755 makes the APK readable by the system installer; from
                // N on, access goes through the URI read grant below.
                Runtime.getRuntime().exec("chmod 755 " + apkFile).waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from the application context.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // file2Uri supplies the URI; together with FLAG_GRANT_READ_URI_PERMISSION it lets the
            // installer read the file.
            it.setDataAndType(FileUriUtils.file2Uri(apkFile), "application/vnd.android.package-archive");
            AppContextHolder.getApplicationContext().startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to launch the installer shows the toast that points the user to an app
            // market.
            ToastUtils.showLong("如无法正常更新，请前往应用市场更新");
        }
    }

    /**
     * 卸载程序
     */
    public void uninstall(Context context) {
        // ACTION_DELETE with a "package:" URI asks the system to uninstall this app.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * 获取版本信息
     */
    public static Call getVersionInfo(ApiCallback<UpdateInfoResult> callback) {
        // Posts clientCode, versionCode (taken from the stored "versionName") and platformType
        // "2"; the caller's callback receives the result.
        PlatformApiInfo platformApiInfo = new PlatformApiInfo("app/api/dubbo/v1/version/getVersionInfo");
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("clientCode", PlatformHelper.APP_KEY);
        paramsMap.put("versionCode", SharedPreferencesManager.getInstance().getString("versionName"));
        paramsMap.put("platformType", "2");
        return ApiFactory.getInstance().post(platformApiInfo, paramsMap, callback);
    }

    /**
     * Called once when checkUpdateInfo's version request ends, whether it succeeded, returned an
     * error or failed.
     */
    public interface DoneRequestListener{
       void doneRequest();
    }
}
