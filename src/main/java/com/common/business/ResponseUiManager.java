/*
 * Turns API-callback events from the event bus into user-facing actions for the activity currently
 * on top. Those actions are re-login requests, process exit, upgrade prompts, risk-control or
 * debug error dialogs, and Bugly crash reporting. A single instance is created through
 * getInstance(Context). After that, init() must run before onEvent receives anything, and relese()
 * undoes the registration. onEvent passes each event to the private helpers: setDialog for cancel
 * events, and exceptionJsonFormat or exceptionJsonParse plus printCatchLog for failures.
 */
package com.common.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.NetworkErrorDialogManager;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.model.UserEvents;
import com.common.business.router.UrlRouter;
import com.common.business.update.UpdateManager;
import com.common.business.update.UpgradeTypeUtils;
import com.common.business.update.bean.AppModuleUpgradeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.net.event.ApiCallbacks;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ErrorActionEnum;
import com.renmera.net.api.SystemErrorEnum;
import com.renmera.net.model.DialogInfo;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.AppPackages;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;

public class ResponseUiManager {

    /**
     * Process-wide instance, created lazily by getInstance(Context) and then shared by both
     * getInstance overloads.
     */
    private static ResponseUiManager sInstance = null;



    /**
     * Holds the first non-null context supplied; later getInstance(Context) calls never replace it
     * once set.
     */
    private Context mContext = null;

    /**
     * Tracks whether this instance is registered on the event bus, so init and relese can be
     * called repeatedly without double registration or unregistration.
     */
    private boolean mIsInit = false;

    /**
     * Usable only after getInstance(Context) has stored a context; if the stored context is null
     * it throws UnsupportedOperationException.
     */
    public synchronized static ResponseUiManager getInstance() {
        if (sInstance.mContext == null) {
            throw new UnsupportedOperationException("cannot be instantiated");
        }
        return sInstance;
    }

    /**
     * Creates the instance on first call and fills in a missing context on later calls. Example: a
     * first call with null creates the instance and then throws; a later call with a real context
     * stores it and returns normally.
     */
    public synchronized static ResponseUiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ResponseUiManager();
            sInstance.mContext = context;
        }

        if (sInstance.mContext == null) {
            sInstance.mContext = context;
        }
        if (sInstance.mContext == null) {
            throw new UnsupportedOperationException("cannot be instantiated");
        }

        return sInstance;
    }

    public boolean isInit() {
        return mIsInit;
    }

    /**
     * Registers with EventBusManager only on the first call; until that happens onEvent is never
     * invoked.
     */
    public void init() {
        if (!mIsInit) {
            LogUtils.i(TAG, "===========init");
            EventBusManager.getInstance().register(this);
            mIsInit = true;
        }
    }

    /**
     * Unregisters and clears the flag, so a later init() registers again.
     */
    public void relese() {
        if (mIsInit) {
            LogUtils.i(TAG, "===========relese");
            EventBusManager.getInstance().unregister(this);
            mIsInit = false;
        }
    }

    static final String TAG = "ResponseUIManager";

    /**
     * Subscribes to every posted object and checks each event type in turn with independent ifs
     * rather than else-if. Any early return inside the FinishEvent or CancelEvent branch therefore
     * skips all checks that follow it.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object == null) {
            return;
        }

        // A retry event is turned into a ReLoginOptions event posted back on the same bus.
        if (object instanceof ApiCallbacks.RetryEvent) {
            if (object != null) {
                EventBusManager.getInstance().post(new UserEvents.ReLoginOptions());
            }
        }

        if (object instanceof ApiCallbacks.EmptyEvent) {
            // Ends the whole process with status 0.
            System.exit(0);
        }


        if (object instanceof ApiCallbacks.FinishEvent) {
            // Nothing happens without a foreground activity, because both upgrade paths need it.
            Activity topActiveActivity = AppManager.getAppManager().getTopActiveActivity();
            if (topActiveActivity == null) {
                return;
            }

            ApiResponse response = ((ApiCallbacks.FinishEvent) object).getApiResponse();
            if (response == null) {
                return;
            }

            //用户端走模块升级
            if (AppPackages.isUserApp(topActiveActivity)) {
                // The raw response body is parsed with Gson. A dialog is shown only when the
                // upgrade type counts as a module upgrade; every other type is ignored silently.
                String data = response.getStrData();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        Gson gson = new Gson();
                        AppModuleUpgradeResponse domain = gson.fromJson(data, AppModuleUpgradeResponse.class);
                        if (domain != null && domain.getData() != null) {
                            AppModuleUpgradeResponse.UpgradeData upgradeData = domain.getData();
                            if (UpgradeTypeUtils.isModuleUpgrade(upgradeData.getUpgradeType())) {
                                // The force flag comes from the same upgrade type value, so one
                                // field decides both whether to prompt and whether the prompt can
                                // be skipped.
                                boolean isForceUpdate = UpgradeTypeUtils.isForceUpdate(upgradeData.getUpgradeType());
                                UpdateManager manager = UpdateManager.getInstance();
                                //设置升级标题、内容和下载链接
                                manager.setUpgradeContent(upgradeData.getTitle(), upgradeData.getContent(), upgradeData.getUrl());
                                if (false == isForceUpdate) {
                                    // Only a non-forced upgrade marks the top activity as
                                    // cancellable, and this is set before the dialog is shown.
                                    manager.setCancleTopActivity(true);
                                }
                                manager.showCodeUpdateNoticeDialog(isForceUpdate);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is printed and swallowed, so no dialog appears.
                        e.printStackTrace();
                    }

                }
            } else {
                //其他app走升级信息检查
                UpdateManager.getInstance().checkUpdateInfo(topActiveActivity, response.getResultmessage(), response.isForceUpdate(), true);
            }
        }

        if (object instanceof ApiCallbacks.CancelEvent) {
            if (object != null) {
                // A cancel event with no response is dropped; otherwise the response decides which
                // dialog setDialog shows.
                ApiResponse response = ((ApiCallbacks.CancelEvent) object).getApiResponse();
                if (response == null) {
                    return;
                }
                setDialog(response);
            }
        }

        if (object instanceof ApiCallbacks.FailureEvent) {
            if (object != null) {
                ApiCallbacks.FailureEvent event = (ApiCallbacks.FailureEvent) object;
                // A debug dialog is attempted before reporting, and the report runs even when no
                // dialog was shown.
                exceptionJsonFormat(event);
                printCatchLog("ExceptionJsonFormat", event);
            }
        }


        if (object instanceof ApiCallbacks.TypedEvent) {
            if (object != null) {
                // Handled the same way as a failure event, but with the parse-specific dialog and
                // log label.
                ApiCallbacks.TypedEvent event = (ApiCallbacks.TypedEvent) object;
                exceptionJsonParse(event);
                printCatchLog("ExceptionJsonParse", event);
            }
        }

        if (object instanceof ApiCallbacks.ErrorEvent) {

            if (object != null) {
                // Request failures are only reported and logged; the user sees no dialog.
                ApiCallbacks.ErrorEvent event = (ApiCallbacks.ErrorEvent) object;
                printCatchLog("ExceptionResquestFail", event);
            }
        }
    }

    /**
     * The exception is sent to Bugly unless it is an ignored cancellation. The URL, request and
     * response are each written to BuglyLog only when non-null, with request and response
     * serialized through fastjson. Every line is prefixed with exceptionName so the branch that
     * produced it can be told apart.
     */
    private void printCatchLog(String exceptionName, ApiCallbacks.ApiResultBase event){
        if (event != null) {
            Exception exception = event.getException();
            if (null != exception && !ignoreBugly(exception)) {
                // 需要上报到Bugly的异常
                CrashReport.postCatchedException(exception);
            }

            if (null != event.getApiURL()) {
                BuglyLog.e(TAG, exceptionName + " url = " + event.getApiURL());
            }

            if (null != event.getApiRequest()) {
                BuglyLog.e(TAG, exceptionName + " apiRequest = " + com.alibaba.fastjson.JSON.toJSONString(event.getApiRequest()));
            }

            if (null != event.getApiResponse()) {
                BuglyLog.e(TAG, exceptionName + " apiResponse = " + com.alibaba.fastjson.JSON.toJSONString(event.getApiResponse()));
            }
        }

    }


    // OkHttp 取消请求时抛出的 Canceled 异常不上报 Bugly
    private boolean ignoreBugly(Exception exception) {
        // Both conditions must hold: the exception is an IOException whose message is exactly
        // "Canceled", and its full stack trace text contains "okhttp". Any other IOException is
        // still reported.
        if (exception instanceof IOException && "Canceled".equals(exception.getMessage())) {
            String stackTraceString = Log.getStackTraceString(exception);
            if (!TextUtils.isEmpty(stackTraceString) && stackTraceString.contains("okhttp")) {
                return true;
            }
        }
        return false;
    }

    private void exceptionJsonFormat(ApiCallbacks.FailureEvent event) {
        String api = event.getApiURL();
        ApiResponse response = event.getApiResponse();
        // With no response the method returns before building a dialog, even in debug builds.
        if (response == null) {
            return;
        }
        String data = response.getStrData();

        final DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setTitle("网络请求错误");
        // Release builds show nothing here; only debug builds show a dialog.
        if (AppContextHolder.isDebug()) {

            // The detail text is the exception message followed by one line per stack frame, with
            // class and method names joined without a separator. For example, class a.B and method
            // run produce "a.Brun".
            StringBuilder exceptionMsg = new StringBuilder(event.getException().getMessage() + "\n");
            for (StackTraceElement stackTraceElement : event.getException().getStackTrace()) {
                exceptionMsg.append(stackTraceElement.getClassName() + stackTraceElement.getMethodName() + "\n");
            }

            dialogInfo.setContent("请求、网络解析、回调错误 JsonFormat处" + "\n" + "apiName :" + api + "\n" + exceptionMsg.toString());
            // The value 2 is passed as the jump mode to NetworkErrorDialogManager.
            dialogInfo.setIfJump(2);
            showNormalDialog(dialogInfo);
        }
    }

    private void exceptionJsonParse(ApiCallbacks.TypedEvent event) {
        String api = event.getApiURL();
        ApiResponse response = event.getApiResponse();
        event.getType();
        Exception exception = event.getException();

        if (response == null) {
            return;
        }
        String data2 = response.getStrData();
        // Unlike exceptionJsonFormat, this also requires a non-empty response body before any
        // dialog is considered.
        if (TextUtils.isEmpty(data2)) {
            return;
        }
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setTitle("网络请求错误");
        if (AppContextHolder.isDebug()) {

            StringBuilder exceptionMsg = new StringBuilder(event.getException().getMessage() + "\n");
            for (StackTraceElement stackTraceElement : event.getException().getStackTrace()) {
                exceptionMsg.append(stackTraceElement.getClassName() + stackTraceElement.getMethodName() + "\n");
            }

            dialogInfo.setContent("请求、网络解析、回调错误 JsonParse处" + "\n" + "apiName :" + api + "\n" + exceptionMsg.toString());
            dialogInfo.setIfJump(2);
            showNormalDialog(dialogInfo);
        }
    }


    private void showNormalDialog(DialogInfo dialogInfo) {
        // A new NetworkErrorDialogManager is built on the current top activity for every dialog.
        NetworkErrorDialogManager dialogUtil = new NetworkErrorDialogManager(AppManager.getAppManager().getTopActiveActivity());
        dialogUtil.showDialog(dialogInfo);
    }


    private void setDialog(ApiResponse response) {
        final Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (activity == null) {
            return;
        }
        if (response == null) {
            return;
        }

        // The account-restriction dialog is chosen when either the action code or the system error
        // code matches the risk-control value.
        if (response.getAct() == ErrorActionEnum.ACTION_RISK_CONTROL.getCode()
                || response.getCode() == SystemErrorEnum.ERROR_RISK_CONTROL.getCode()) {
            final CommonDialog dialog = new CommonDialog(activity, CommonDialog.NORMAL_TYPE);
            // The dialog is shown first and then filled with fixed title, content and button
            // texts.
            dialog.show();
            dialog.setTitle("账号异常");
            dialog.setContent("您的账号可能来自非正规渠道，请用正规账号登录并在星跃官方渠道购买相关产品。购卡后1小时左右可以解除账号异常");
            dialog.setConfirmText("去购卡");
            dialog.setCancelText("我知道了");
            String url = null;
            // When response data is present, its "msg" replaces the fixed content and its "url"
            // becomes the purchase link.
            if (response.getData() != null) {
                url = response.getData().optString("url");
                dialog.setContent(response.getData().optString("msg"));
            }
            // The URL is copied into a final local so the anonymous confirm listener can capture
            // it; confirming routes that URL on the activity that was on top when the dialog was
            // built.
            final String finalUrl = url;
            dialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                    new UrlRouter(activity).router(finalUrl);
                }
            });
        } else {
            // Other cancel responses appear only in debug builds, as an error-style dialog with
            // the result message.
            if (AppContextHolder.isDebug()) {
                DialogInfo dialogInfo = new DialogInfo();
                dialogInfo.setContent(response.getResultmessage());
                NetworkErrorDialogManager dialogUtil = new NetworkErrorDialogManager(activity);
                dialogUtil.showDialog(dialogInfo);
                // Type, cancel button, confirm action and cancelability are set on the current
                // dialog after showDialog, leaving one confirm button that dismisses and blocking
                // back-press dismissal.
                dialogUtil.setType(CommonDialog.ERROR_TYPE);
                dialogUtil.showCancelBtn(false);
                dialogUtil.getCurrentDialog().setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }
                });
                dialogUtil.getCurrentDialog().setCancelable(false);
            }
        }
    }

}
