/*
 * Holds the app-wide risk-control state for login: a server-supplied EconnoisseurConfig and a
 * captcha-passed flag, both restored from SharedPreferences in the static block and written back
 * when they change, plus a suspicious flag kept only in memory. Callers record the captcha start
 * with logCaptchaVerifyBegin(phone, beginTs), then report the outcome through the matching tag and
 * log methods. On success, the elapsed milliseconds are compared with the config's thresholdTime,
 * which is in seconds, to decide whether the user is suspicious. Analytics go out as EventData
 * posts on the event bus, and checkIfWeekCardUser asks the server whether SMS login is limited for
 * a phone.
 */
package com.renmera.login.econnoisseur;

import android.text.TextUtils;

import com.common.business.manager.UserInfoManager;
import com.common.business.model.EventData;
import com.renmera.login.econnoisseur.bean.EconnoisseurConfig;
import com.renmera.login.econnoisseur.bean.VerifyWeekUserBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.core.json.JsonUtils;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;

import okhttp3.Request;

/**
 * 白拿处理管理，提供是否白拿,以及客户端打点美神相关的数据
 */
@SuppressWarnings("all")
public class EconnoisseurManager {

    /**
     * Every message from logDebug is logged under this tag; the tag argument there only prefixes
     * the message text.
     */
    private static final String LOG_TAG = "HitThief";

    /**
     * SharedPreferences keys: the config is stored as a JSON string and the captcha flag as a
     * boolean, and both are read once in the static block.
     */
    private static final String SP_KEY_ECONNOISSEUR_CONFIG = "econnoisseur_config";
    private static final String SP_KEY_ECONNOISSEUR_HAS_CAPTCHA_PASS = "econnoisseur_has_captcha_pass";

    /**
     * Null until a stored config loads or setEconnoisseurBean gets a non-null value; the readers
     * below treat null as switch off and never suspicious.
     */
    private static EconnoisseurConfig econnoisseurBean; // 美神配置数据
    /**
     * Not persisted, so it is false on each process start until
     * tagUserStatusWhenCaptchaVerifySuccess sets it.
     */
    private static boolean isSuspicious; // 是否为可疑用户
    /**
     * Set by logCaptchaVerifyBegin(phone, beginTs) and reset to 0 by both tagUserStatus methods.
     */
    public static long beingMillis; // 开始进入风控的时间
    private static boolean hasCaptchaVerifyPass; // 是否通过过风控验证

    static {
        // Runs on first use of the class; an empty stored string leaves econnoisseurBean null
        // instead of being deserialized.
        String config = SharedPreferencesManager.getInstance().getString(SP_KEY_ECONNOISSEUR_CONFIG);
        logDebug(LOG_TAG, "init config from sp: " + config);
        if (!TextUtils.isEmpty(config)) {
            econnoisseurBean = JsonUtils.deserialize(config, EconnoisseurConfig.class);
        }

        // Restored so that a captcha pass from an earlier session still counts after a restart.
        hasCaptchaVerifyPass = SharedPreferencesManager.getInstance().getBoolean(SP_KEY_ECONNOISSEUR_HAS_CAPTCHA_PASS);
        logDebug(LOG_TAG, "init from sp: " + config + "\ncaptcha pass=" + hasCaptchaVerifyPass);
    }

    public static EconnoisseurConfig getEconnoisseurBean() {
        return econnoisseurBean;
    }

    /**
     * A null argument is ignored, so the old config stays both in memory and in storage; a
     * non-null one replaces both.
     */
    public static void setEconnoisseurBean(EconnoisseurConfig econnoisseurBean) {
        if (econnoisseurBean != null) {
            EconnoisseurManager.econnoisseurBean = econnoisseurBean;
            String config = JsonUtils.serialize(econnoisseurBean);
            logDebug(LOG_TAG, "setEconnoisseurBean, save in sp: " + config);

            SharedPreferencesManager.getInstance().setString(SP_KEY_ECONNOISSEUR_CONFIG, config);
        }
    }

    public static boolean hasCaptchaVerifyPass() {
        return hasCaptchaVerifyPass;
    }

    public static boolean isSuspicious() {
        return isSuspicious;
    }

    /**
     * 注意， 老v3.4.7的用户不在此次策略之内，因此访问注意
     */
    public static boolean isOldUser() {

        UserInfoManager.getInstance().setUserFirstVersion();
        String firstVersion = UserInfoManager.getFirstVersion();
        logDebug(LOG_TAG, "isOldUser: firstVersion=" + firstVersion);
        // An empty first version counts as not old; otherwise the method returns true only when
        // compareVersion puts firstVersion below 3.4.7.
        if (!TextUtils.isEmpty(firstVersion)) {
            if (AppUtil.compareVersion(firstVersion, "3.4.7") < 0) {
                logDebug(LOG_TAG, "isOldUser: old user not hit");
                return true;
            }
        }
        return false;
    }

    public interface WeekCardResultCallback {
        void onGotResult(boolean isWeekCardUser);
    }

    /**
     * Posts the phone to verifyDevice and passes data.limitSmsLogin to the callback; a null body
     * or null data, an error response or a transport failure all report false.
     */
    public static void checkIfWeekCardUser(String phone, final WeekCardResultCallback callback) {
        VerifyDeviceApiInfo apiInfo = new VerifyDeviceApiInfo("lens/conduct/app/api/dubbo/v1/rights/verifyDevice");
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        ApiFactory.getInstance().post(apiInfo, map, new ApiCallback<VerifyWeekUserBean>() {
            @Override
            public void onSuccess(VerifyWeekUserBean o) {
                boolean result = false;
                if (o != null && o.getData() != null) {
                    result = o.getData().isLimitSmsLogin();
                }
                logDebug("checkIfWeekCardUser", "onSuccess--isWeekCardUser=" + result);
                callback.onGotResult(result);

            }

            @Override
            public void onError(ApiResponse error) {
                // The base error handling still runs before the fallback result of false is
                // delivered.
                super.onError(error);
                callback.onGotResult(false);
            }

            @Override
            public void onFailure(ApiRequest r, ApiCallback callback2, Request response) {
                super.onFailure(r, callback2, response);
                callback.onGotResult(false);
            }
        });
    }

    /**
     * 验证码验证通过后再请求风控接口,判断是否可疑用户
     */
    public static boolean verifyAgainForSuspicious() {
        // With no config loaded, the second risk-control check is skipped.
        if (econnoisseurBean != null) {
            return econnoisseurBean.iscUserSwitch();
        } else {
            return false;
        }
    }

    /**
     * Returns true for every caller, so the test-group path is always taken.
     */
    public static boolean inTestGroup() {
        //缺省为测试组
        return true;
    }

    /**
     * time is the captcha duration in ms, checked against thresholdTime in seconds; with
     * thresholdTime 10, 12000 marks the user suspicious and 10000 does not, because the test is
     * strictly greater.
     */
    public static void tagUserStatusWhenCaptchaVerifySuccess(long time) {
        logDebug(LOG_TAG, "tagUserStatusWhenCaptchaVerifySuccess: millis=" + time);
        beingMillis = 0;
        hasCaptchaVerifyPass = true;
        isSuspicious = econnoisseurBean != null && time > econnoisseurBean.getThresholdTime() * 1000 ? true : false;
        // Only the pass flag is persisted; isSuspicious stays in memory.
        SharedPreferencesManager.getInstance().setBoolean(SP_KEY_ECONNOISSEUR_HAS_CAPTCHA_PASS, hasCaptchaVerifyPass);
    }

    /**
     * Clears the start time and stores a pass flag of false, but leaves isSuspicious at its last
     * value.
     */
    public static void tagUserStatusWhenCaptchaVerifyFail() {
        logDebug(LOG_TAG, "tagUserStatusWhenCaptchaVerifyFail:");
        beingMillis = 0;
        hasCaptchaVerifyPass = false;
        SharedPreferencesManager.getInstance().setBoolean(SP_KEY_ECONNOISSEUR_HAS_CAPTCHA_PASS, hasCaptchaVerifyPass);
    }

    public static void logDebug(String tag, String log) {
        LogUtils.d(LOG_TAG, tag + " --- " + log);
    }

    /**
     * 上报用户开始验证码验证
     */
    @Deprecated
    public static void logCaptchaVerifyBegin(String phone) {
        logDebug(LOG_TAG, "logCaptchaVerifyBegin");
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        EventBusManager.getInstance().post(new EventData("exper_card_user", map));
    }

    public static void logCaptchaVerifyBegin(String phone, long beginTs) {
        logDebug(LOG_TAG, "logCaptchaVerifyBegin");
        beingMillis = beginTs;
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        EventBusManager.getInstance().post(new EventData("exper_card_user", map));
    }

    /**
     * 上报用户登录成功并且上报可疑用户验证通过信息
     */

    public static void logCaptchaVerifySuccess(String phone, long millis) {
        // Seconds are truncated for the report, so 12999 ms is sent as 12, while the suspicious
        // test uses the full milliseconds; the result is reported here but not stored.
        int time = (int) ((millis) / 1000);
        boolean suspicious = econnoisseurBean != null && millis > econnoisseurBean.getThresholdTime() * 1000 ? true : false;

        logDebug(LOG_TAG, "logCaptchaVerifySuccess--seconds=" + time);

        // Two events are posted in turn: a login status of 1, then statistics with the time and a
        // suspicious flag of 0 or 1, all as strings.
        HashMap<String, String> loginStatusMap = new HashMap<>();
        loginStatusMap.put("phone", phone);
        loginStatusMap.put("status", "1");
        EventBusManager.getInstance().post(new EventData("exper_card_user_login_status", loginStatusMap));

        HashMap<String, String> statisticMap = new HashMap<>();
        statisticMap.put("phone", phone);
        statisticMap.put("time", "" + time);
        statisticMap.put("suspicious_user", suspicious ? "1" : "0");
        EventBusManager.getInstance().post(new EventData("exper_card_user_login_statistics", statisticMap));
    }

    /**
     * Counterpart of the success report: it posts status 0 under the same event name and sends no
     * statistics.
     */
    public static void logCaptchaVerifyFail(String phone) {
        logDebug(LOG_TAG, "logCaptchaVerifyFail");
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("status", "0");
        EventBusManager.getInstance().post(new EventData("exper_card_user_login_status", map));
    }
}
