/*
 * Runs one captcha verification cycle for an Android activity. initialize copies the caller's
 * CaptchaConfig into a CaptchaParams holder and into EndpointConfig, so it must run before verify
 * or verifyWithToken. Each of those checks the thread and the network and may arm a timeout. It
 * then posts a request with this object as the HTTP callback and creates the CaptchaDialog.
 * onSuccess and onFailure turn the response into dialog updates, a report submitted through the
 * SensorReport tracker, and a call on CaptchaCallback. The finished flag keeps a failure or token
 * result from reaching the callback twice in one cycle.
 */
package cn.zenbedex.captchalib;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import cn.zenbedex.captchalib.net.EndpointConfig;
import cn.zenbedex.captchalib.config.CaptchaParams;
import cn.zenbedex.captchalib.config.ConfigKeys;
import cn.zenbedex.captchalib.config.ResourceKeys;
import cn.zenbedex.captchalib.monitor.SdkInitializer;
import cn.zenbedex.captchalib.network.HttpClient;
import cn.zenbedex.captchalib.report2.SensorReport;
import cn.zenbedex.captchalib.signing.Logger;
import cn.zenbedex.captchalib.signing.SignatureUtils;
import cn.zenbedex.captchalib.signing.TaskDispatcher;
import cn.zenbedex.captchalib.view.CaptchaDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 核心验证码基类，负责管理验证生命周期、维护验证码参数、
 * 处理对话框交互及回调分发。
 */
public abstract class CaptchaBase implements HttpClient.ResponseCallback {
    // 请求成功的状态码
    private static final int SUCCESS_CODE = 200;
    // 验证频率限制间隔 (毫秒)
    private static final int VERIFY_INTERVAL_MS = 1000;

    /**
     * These three constants are used only in applyDeviceInfo, where comparing them with config.env
     * picks the endpoint set and environment.
     */
    private static final String apiKey = decodeString("", 124);
    private static final String partnerId = decodeBase64String("");
    private static final String fallbackId = decodeString("", 53);

    protected CaptchaParams captchaParams;
    protected boolean headless;
    protected Activity activity;
    /**
     * Volatile, so a result from another thread, such as the timeout task, is seen; reset to false
     * at the start of each cycle.
     */
    protected volatile boolean finished = false;
    protected boolean dialogReady = false;
    protected SensorReport tracker;
    private boolean cancelOnTouchOutside = false;
    protected CaptchaCallback callback;
    CaptchaDialog dialog;
    private long lastVerifyTime;
    /**
     * Holds config.skipChallenge, not a setup flag. When true, no timeout is armed, showDialog
     * returns early if headless, and a 200 response is still reported as failure 4000.
     */
    private boolean initialized;
    /**
     * Cleared when the reflective device-info lookup in applyDeviceInfo throws.
     */
    private volatile boolean pluginLoaded = true;
    /**
     * From config.needSeqId; when set, notifyFailed appends lastErrorMsg to every failure message.
     */
    boolean appendLastError = false;
    private boolean skipDeviceLookup = false;
    /**
     * Filled from each parsed response before its code is checked, so a failure message carries
     * the value from the latest response.
     */
    String lastErrorMsg = null;
    /**
     * One shared instance, so the cancel in dismissDialog removes exactly the task that
     * startTimeout posted.
     */
    private Runnable timeoutTask = new FailureTask(this);

    /**
     * 使用指定配置初始化验证码组件。
     *
     * @param act      宿主 Activity
     * @param config   组件配置对象
     * @param callback 验证结果回调
     */
    protected void initialize(Activity act, CaptchaConfig config, CaptchaCallback callback) {
        // 初始化SDK
        if ("".equals(decodeString("", 36))) {
            SdkInitializer.setPrefix(decodeString("", 125));
        }
        // SDK setup runs before any parameter work so the logging and reporting used below already
        // have their prefix and keys.
        SdkInitializer.init(act, ConfigKeys.TEXT_9, ConfigKeys.TEXT_8);

        // 组件参数初始化
        captchaParams = new CaptchaParams();
        // The activity must be stored before applyConfig, which reads display metrics through it.
        this.activity = act;
        this.callback = callback;
        if (config.openLog) {
            Logger.enable();
        }
        // hideLoadHud keeps the dialog created but not shown until a response arrives.
        headless = config.hideLoadHud;
        Logger.log(decodeBase64String("") + ConfigKeys.TEXT_8);
        applyConfig(config);
    }

    /**
     * 将 {@link CaptchaConfig} 中的配置项应用到内部参数与端点设置中。
     */
    private void applyConfig(CaptchaConfig config) {
        // 应用客户端标识
        if (TextUtils.isEmpty(config.appName)) {
            // A missing appName stops initialization with IllegalArgumentException before any
            // state is written to captchaParams.
            throw new IllegalArgumentException(decodeString("", 51));
        }
        captchaParams.setClientId(config.appName);

        // 应用设备唯一标识
        if (TextUtils.isEmpty(config.partnerCode)) {
            // partnerCode is required in the same way; it becomes the device id, which later also
            // seeds the session id.
            throw new IllegalArgumentException(decodeString("", 38));
        }
        captchaParams.setDeviceId(config.partnerCode);

        // 应用超时时间（在指定范围内）
        if (config.timeOut >= 3000 && config.timeOut <= 5000) {
            // Reached only for timeouts from 3000 to 5000 inclusive; a value such as 8000 is
            // ignored and EndpointConfig keeps its own timeout.
            EndpointConfig.setTimeout(config.timeOut);
        }
        captchaParams.setEnabled(config.hideCompInfo);

        // 应用语言设置
        captchaParams.setType(config.language);
        captchaParams.setVerified(config.hideWebCloseButton);
        EndpointConfig.setRetryCount(config.language);
        cancelOnTouchOutside = config.tapToClose;
        initialized = config.skipChallenge;
        appendLastError = config.needSeqId;
        skipDeviceLookup = config.noFMDevice;
        captchaParams.setLanguage(config.themeColor);
        captchaParams.setLevel(config.themeCorner);
        captchaParams.setExtraData(config.mfaId);

        // 计算并应用设备显示密度
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Density is rounded to an int, so 2.75 becomes 3 and 1.5 becomes 2.
        captchaParams.setMode(Math.round(metrics.density));
        EndpointConfig.setRetryDelay(config.themeCorner);

        // Runs last because it reads skipDeviceLookup, set above, and the endpoint set it picks
        // decides the base URL.
        applyDeviceInfo(config);
    }

    /**
     * 应用设备与环境信息相关配置。
     */
    private void applyDeviceInfo(CaptchaConfig config) {
        // 检查环境
        String env = config.env;
        // When env equals apiKey, or apiKey is empty, endpoint set 0 is used. Otherwise partnerId
        // and fallbackId choose set 1, 2 or 3; only set 1 keeps environment 0.
        if (!env.equals(apiKey) && !apiKey.equals("")) {
            if (partnerId.equals("")) {
                captchaParams.setEnvironment(0);
                EndpointConfig.updateEndpoints(1);
            } else if (fallbackId.equals("")) {
                captchaParams.setEnvironment(1);
                EndpointConfig.updateEndpoints(2);
            } else {
                captchaParams.setEnvironment(1);
                EndpointConfig.updateEndpoints(3);
            }
        } else {
            captchaParams.setEnvironment(0);
            EndpointConfig.updateEndpoints(0);
        }

        // 通过反射获取设备信息
        if (!skipDeviceLookup) {
            // Any Throwable, including a missing class or method, leaves device info unset and
            // clears pluginLoaded instead of failing initialization.
            try {
                Class<?> clazz = Class.forName(decodeString("", 20));
                Method method = clazz.getDeclaredMethod(decodeString("", 79), Context.class);
                String value = (String) method.invoke(null, activity);
                Logger.log(decodeBase64String("") + value);
                captchaParams.setDeviceInfo(value);
            } catch (Throwable e) {
                pluginLoaded = false;
            }
        }

        // split takes a regular expression; the base URL is the primary URL up to the first match
        // of ConfigKeys.TEXT_16, or the whole URL if none.
        captchaParams.setBaseUrl(EndpointConfig.getPrimaryUrl().split(ConfigKeys.TEXT_16)[0]);
        // The session id comes from the device id passed through appendTimestamp, once per
        // initialize, and every tracker reuses it.
        captchaParams.setSessionId(SignatureUtils.appendTimestamp(captchaParams.getDeviceId()));
        Logger.log(decodeString("", 53));
    }

    /**
     * 使用预先签发的 token 进行验证。
     *
     * @param s 服务端生成的验证 token
     */
    @Deprecated
    public void verifyWithToken(String s) {
        // Calls within 1000 ms of the last started cycle are ignored without a callback. With a
        // start at 5000 ms, a call at 5800 gives a delta of 800 and does nothing. lastVerifyTime
        // moves only after preconditions pass, so an offline failure does not block an immediate
        // retry.
        long delta = SystemClock.elapsedRealtime() - lastVerifyTime;
        if (delta > VERIFY_INTERVAL_MS) {
            finished = false;
            dialogReady = false;
            captchaParams.resetState();
            // A fresh tracker per cycle keeps events from earlier attempts out of this report.
            tracker = SensorReport.create(captchaParams.getSessionId(), captchaParams.getClientId(), captchaParams.getDeviceId());
            if (checkPreconditions()) {
                // 应用验证功能
                tracker.addEvent(SensorReport.TYPE_SEVEN, decodeString("", 126), true);
                Map<String, String> map = new HashMap<>(4);
                map.put(decodeString("", 90), captchaParams.getDeviceId());
                map.put(decodeString("", 75), captchaParams.getClientId());
                map.put(decodeBase64String(""), s);
                map.put(decodeString("", 123), captchaParams.getToken());
                tracker.addEvent(SensorReport.TYPE_ONE, decodeBase64String(""), true);
                // This token path posts to the backup URL, while verify signs parameters and posts
                // to the secondary URL.
                HttpClient.post(EndpointConfig.getBackupUrl(), map, this);
                showDialog();
                lastVerifyTime = SystemClock.elapsedRealtime();
            }
        }
    }

    //此处进行准备工作
    private boolean checkPreconditions() {
        // 1、必须保证是主线程
        String tt1 = Thread.currentThread().getName();
        // Threads are compared by name, not identity. A call from any thread whose name differs
        // from the main thread's throws IllegalThreadStateException.
        String tt2 = Looper.getMainLooper().getThread().getName();
        if (!tt1.equals(tt2)) {
            // 主线程才能进行后续操作
            throw new IllegalThreadStateException(decodeString("", 48));
        }

        // Offline ends the cycle with 9001 before any timeout is armed or request sent.
        if (!SignatureUtils.isNetworkConnected(activity)) {
            //当前联网状态异常
            notifyFailed(9001, ResourceKeys.lookupString(9001));
            return false;
        }

        // The 6-second timeout is armed only when skipChallenge is off.
        if (!initialized) {
            //开启任务监视状态，超时则判定为加载失败
            startTimeout();
        }
        return true;
    }

    /**
     * 显示验证码对话框并开始加载内容。
     */
    private void showDialog() {
        // With skipChallenge and headless both set, no dialog is created, so later dialog calls
        // see null and skip their work.
        if (initialized && headless) {
            return;
        }
        tracker.addEvent(SensorReport.TYPE_THREE, decodeString("", 120), true);
        dialog = new CaptchaDialog(activity, EndpointConfig.getPrimaryUrl());

        dialog.setListener(new ValidatorCallback(this));
        // In headless mode the dialog exists but stays hidden; onSuccess shows it on a usable 200
        // response.
        if (!headless) {
            dialog.show();
            dialog.showLoading();
            tracker.addEvent(SensorReport.TYPE_FIVE, "", true);
        }

        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /**
     * 启动网络超时监控，超过指定时间未响应则判定为失败。
     */
    public void startTimeout() {
        // The delay is fixed at 6000 ms, independent of the 3000–5000 ms request timeout set from
        // config.
        TaskDispatcher.postDelayed(timeoutTask, 6000L);
    }

    final void dismissDialog() {
        // Dismissing only while the dialog shows and the activity is alive avoids window errors on
        // a finishing activity. The timeout is cancelled in every case.
        if (dialog != null && activity != null && dialog.isShowing()
                && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
        TaskDispatcher.cancel(timeoutTask);
    }

    protected abstract void setupView();

    /**
     * Dismisses, then releases the dialog and clears the field, so later updates and shows skip
     * it.
     */
    protected void release(int i) {
        dismissDialog();
        if (null != dialog) {
            dialog.release();
            dialog = null;
        }
    }

    final void updateDialogState() {
        if (dialog != null) {
            // Pushes the current parameters, as a query string, into the dialog's content.
            dialog.render2(captchaParams.toQueryString());
        }
    }

    /**
     * 在可用环境下展示加载完成的验证码界面。
     */
    final void showReadyDialog() {
        // Sizing runs first, using the dimensions stored by onSuccess. Nothing is revealed if the
        // activity is destroyed or finishing.
        applyDialogSize();
        if (dialog != null) {
            if (activity != null) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                dialog.revealWebView();
                dialogReady = true;
                if (!headless) {
                    // Only a visible dialog schedules ShutdownTask, 100 ms after the reveal.
                    TaskDispatcher.postDelayed(new ShutdownTask(this), 100);
                }
            }
        }
    }

    private void applyDialogSize() {
        if (dialog != null) {
            Logger.log(decodeBase64String("") + captchaParams.getErrorCode() + decodeString("", 15) + captchaParams.getRetryCount());
            // onSuccess stores 350 as errorCode and 320 or 380 as retryCount, so a type-1 payload
            // sizes the dialog with (350, 380).
            dialog.setSize(captchaParams.getErrorCode(),
                    captchaParams.getRetryCount());
        }
    }

    /**
     * 发起验证流程的公共入口。
     */
    public void verify() {
        long delta = SystemClock.elapsedRealtime() - lastVerifyTime;
        if (delta > VERIFY_INTERVAL_MS) {
            finished = false;
            dialogReady = false;
            // Unlike verifyWithToken, state is reset later, inside loadCaptcha, only after
            // preconditions pass.
            tracker = SensorReport.create(captchaParams.getSessionId(), captchaParams.getClientId(), captchaParams.getDeviceId());
            if (checkPreconditions()) {
                // 显示验证码流程
                tracker.addEvent(SensorReport.TYPE_SEVEN, decodeBase64String(""), true);
                loadCaptcha();
                lastVerifyTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * 加载验证码内容并展示对话框。
     */
    protected void loadCaptcha() {
        captchaParams.resetState();
        // The signed parameters are built after the reset, so they reflect a clean per-cycle
        // state.
        Map<String, String> map = SignatureUtils.buildSignParams(captchaParams);
        tracker.addEvent(SensorReport.TYPE_ONE, decodeBase64String(""), true);
        HttpClient.post(EndpointConfig.getSecondaryUrl(), map, this);
        showDialog();
    }

    /**
     * 处理成功的 HTTP 响应。
     *
     * @param s 接口返回的 JSON 字符串
     */
    @Override
    public void onSuccess(String s) {
        Logger.log(decodeBase64String(""));
        Logger.log(s);
        // An empty body is treated as a server fault: the dialog is torn down and failure 9003 is
        // reported.
        if (TextUtils.isEmpty(s)) {
            // 服务器异常
            tracker.addEvent(SensorReport.TYPE_TWO, decodeBase64String(""), true)
                    .addEvent(SensorReport.TYPE_EIGHT, "", false)
                    .submit();
            release(9003);
            notifyFailed(9003, ResourceKeys.lookupString(9003));
        } else {
            try {
                JSONObject result = new JSONObject(s);
                // 接口错误码
                String _code = result.optString(decodeString("", 8), decodeString("", 65));
                // 服务器提示信息
                String _msg = result.optString(decodeBase64String(""), "");
                // 内部流水号，在异常进行提示时进行追加
                lastErrorMsg = result.optString(decodeBase64String(""), "");
                tracker.setToken(lastErrorMsg);

                // The code falls back to the default string given above when the field is absent.
                int code = Integer.parseInt(_code);
                if (SUCCESS_CODE == code) {
                    // 重新校验result状态
                    boolean verifyResult = result.optBoolean(decodeBase64String(""), true);
                    // The result flag defaults to true. Only an explicit false with a non-empty
                    // token takes the early success path, which closes the dialog and passes the
                    // token to onSuccess.
                    if (!verifyResult) {
                        //校验不成功，但存在token
                        String token = result.optString(decodeString("", 127));
                        if (!TextUtils.isEmpty(token)) {
                            tracker.addEvent(SensorReport.TYPE_TWO, "", true)
                                    .addEvent(SensorReport.TYPE_EIGHT, "", true)
                                    .submit();
                            dismissDialog();
                            closeDialog();
                            if (callback != null && !finished) {
                                finished = true;
                                callback.onSuccess(token);
                            }
                            return;
                        }
                    }
                    // 静默模式，直接返回加载失败错误
                    if (initialized) {
                        release(1001);
                        tracker.addEvent(SensorReport.TYPE_TWO, "", true);
                        tracker.submit();
                        notifyFailed(4000, ResourceKeys.lookupString(4000));
                        return;
                    }
                    // Covers headless mode, where showDialog left the dialog hidden.
                    if (dialog != null) {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                    // 请求服务器返回正常
                    JSONObject data = result.optJSONObject(decodeBase64String(""));
                    if (data != null) {
                        int type = data.optInt(decodeBase64String(""));
                        int width;
                        // A payload type of 1 widens the dialog to 380; any other value, including
                        // a missing one read as 0, gives 320.
                        if (1 == type) {
                            width = 380;
                        } else {
                            width = 320;
                        }
                        tracker.addEvent(SensorReport.TYPE_TWO, decodeString("", 118), true);
                        // 设置验证码参数
                        captchaParams.setErrorCode(350);
                        captchaParams.setRetryCount(width);
                        captchaParams.setActive(true);
                        captchaParams.setPayload(data);
                        // Update dialog state
                        if (captchaParams.isVisible()) {
                            if (!captchaParams.isReady()) {
                                updateDialogState();
                            }
                        }
                        // onReady does not set finished, so a later failure in the same cycle can
                        // still be delivered.
                        if (callback != null && !finished) {
                            callback.onReady();
                        }
                    } else {
                        release(9003);
                        tracker.addEvent(SensorReport.TYPE_TWO, "", false).submit();
                        // 未获取数据格式错误
                        notifyFailed(9003, ResourceKeys.lookupString(9003));
                    }
                } else {
                    // Server codes are shifted by 2000, so 400 becomes 2400, and the server's own
                    // message is passed on.
                    code += 2000;
                    release(9003);
                    tracker.addEvent(SensorReport.TYPE_TWO, String.valueOf(code), false).submit();
                    notifyFailed(code, _msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON is handled like an empty body: release, report and failure 9003.
                release(9003);
                tracker.addEvent(SensorReport.TYPE_TWO, decodeString("", 94), false).submit();
                // 未获取数据格式错误
                notifyFailed(9003, ResourceKeys.lookupString(9003));
            }
        }
    }

    final void notifyFailed(int i, String s) {
        // Only the first failure or token result per cycle reaches the callback. With
        // appendLastError on, a message "busy" and a lastErrorMsg of "A1" arrive as "busyA1".
        if (null != callback && !finished) {
            if (appendLastError) {
                if (lastErrorMsg != null) {
                    s += lastErrorMsg;
                }
            }
            callback.onFailed(i, s);
            finished = true;
        }
    }

    protected void closeDialog() {
        // Releases without dismissing first, so callers that need the window gone call
        // dismissDialog beforehand.
        if (null != dialog) {
            dialog.release();
            dialog = null;
        }
    }

    /**
     * 处理失败的HTTP响应。
     *
     * @param code 错误码
     * @param s    错误描述
     */
    @Override
    public void onFailure(int code, String s) {
        int error;
        // HTTP 503 maps to 2600 and every other transport failure to 9003. The raw HTTP code still
        // goes to the tracker.
        if (503 == code) {
            error = 2600;
        } else {
            error = 9003;
        }
        release(error);
        tracker.addEvent(SensorReport.TYPE_TWO, String.valueOf(code), false)
                .addEvent(SensorReport.TYPE_EIGHT, "", false)
                .submit();
        notifyFailed(error, ResourceKeys.lookupString(error));
    }

    /**
     * 解码经十六进制编码及异或处理的字符串
     */
    public static String decodeString(String raw, int key) {
        try {
            // Two characters make one byte, so an odd-length input drops its last character.
            int size = raw.length() / 2;
            char[] chars = raw.toCharArray();
            byte[] keys = new byte[size];
            for (int i = 0; i < size; i++) {
                int offset = i * 2;
                keys[i] = (byte) (("".indexOf(chars[offset]) << 4) | "".indexOf(chars[offset + 1]));
            }
            byte k = (byte) (key ^ 4);
            // The first byte is unmasked with 42. Each later byte is XORed with the previous input
            // byte and with key ^ 4, so bytes are chained and must be decoded in order.
            keys[0] ^= 42;
            byte _k = keys[0];
            for (int i = 1; i < size; i++) {
                byte _i = keys[i];
                keys[i] = (byte) (_k ^ keys[i] ^ k);
                _k = _i;
            }
            return new String(keys, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解码经Base64编码及异或处理的字符串
     */
    public static String decodeBase64String(String base64String) {
        try {
            // Base64 decoding is followed by XOR with a repeating pad, index i using pad byte i %
            // pwdSize.
            byte[] raw = Base64.decode(base64String, Base64.DEFAULT);
            int size = raw.length;
            byte[] pwd = "".getBytes();
            int pwdSize = pwd.length;
            for (int i = 0; i < size; i++) {
                raw[i] = (byte) (raw[i] ^ pwd[i % pwdSize]);
            }
            return new String(raw, "");
        } catch (Exception e) {
            return null;
        }
    }
}
