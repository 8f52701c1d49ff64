/*
 * Static analytics helpers for the login, registration, third-party bind and verification-code
 * screens. Most methods fill org.json JSONObject payloads and send them to two sinks: LeoLog
 * business or element events, and ThirdLog track events. A single outcome is often reported to
 * both sinks, each with its own field names. DurationRecorder keys are the shared state:
 * onLoginOrRegisterEnter starts the login and register timers and logBindEnter starts the bind
 * timer, while the matching result methods stop them to record a duration. An enter call should
 * therefore come before its result call. A JSONException from put is caught and printed, and the
 * event is still sent with the fields set so far.
 */
package com.renmera.login.utils;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.utils.DurationRecorder;
import com.renmera.login.econnoisseur.bean.RiskControlBean;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogHelper {

    /**
     * Tag for the LogUtils debug lines that follow each ThirdLog event.
     */
    private static final String TAG = "LKBuried-LogHelper";

    public static final String EMPTY_USER_ID = "";

    /**
     * Each constant carries the string written into events, for example as the "scene" field and
     * as the "[...]" prefix of login messages.
     */
    public enum LoginType {
        CAPTCHA("captcha"),
        PWD("password"),
        WX("wx"),
        ONE_STEP("ONE_STEP"),
        ALIPAY("alipay"),
        ;

        String value;

        LoginType(String value) {
            this.value = value;
        }
    }


    //登录失败说明信息
    //获取微信运行信息失败
    public static final String LOGIN_ERROR_MSG_NOT_INSTALL = "not install";
    //获取access_token失败
    public static final String LOGIN_ERROR_MSG_WX_ACCESS_TOKEN = "access_token request fail";
    //获取userinfo失败
    public static final String LOGIN_ERROR_MSG_WX_USER_INFO = "userinfo request fail";
    //微信方式登录失败
    public static final String LOGIN_ERROR_MSG_WX_DO_APP_LOGIN = "doAppWechatLogin request fail";

    //获取支付宝授权失败
    public static final String LOGIN_ERROR_MSG_ALIPAY_AUTH_FAIL = "授权失败";

    //登录失败错误码
    //获取微信运行信息失败
    public static final int LOGIN_ERROR_CODE_NOT_INSTALL = -1000;
    //获取access_token失败
    public static final int LOGIN_ERROR_CODE_WX_ACCESS_TOKEN = -3000;
    //获取userinfo失败
    public static final int LOGIN_ERROR_CODE_WX_USER_INFO = -4000;
    //微信方式登录失败
    public static final int LOGIN_ERROR_CODE_WX_DO_APP_LOGIN = -5000;

    //获取支付宝授权失败
    public static final int LOGIN_ERROR_CODE_ALIPAY_AUTH_FAIL = -7000;

    /**
     * Message and code pair for a password login that must switch to code login.
     */
    public static final String LOGIN_ERROR_MSG_PWD_NEED_CAPTCHA = "need code login";
    public static final int LOGIN_ERROR_CODE_PWD_NEED_CAPTCHA = -2000;

    /**
     * Timer key started by onLoginOrRegisterEnter and stopped by logLoginResult.
     */
    public static final String DURATION_LOGIN = "duration_login";

    /**
     * Timer key started by logBindEnter and stopped by logBindResult.
     */
    public static final String DURATION_BIND = "duration_bind";
    /**
     * 登录/注册页面进入
     */
    public static void onLoginOrRegisterEnter() {
        // The login and register page is shared, so both timers start together and whichever
        // result comes later reads its own key.
        DurationRecorder.start(DURATION_LOGIN);
        DurationRecorder.start(DURATION_REGISTER);
    }

    /**
     * 点击登录页帮助按钮
     */
    public static void logLoginHelpClick() {
        LeoLog.logElementClick("Help", "Login");
    }

    /**
     * 登录页点击next点击
     */
    public static void logLoginNextCLick() {
        LeoLog.logElementClick("Next", "Login");
    }


    /**
     * 从一键登录退到其他手机号登录页面
     */
    public static void logOneLoginLeave() {
        // Builder form of a business event: element "Onelogin" with arg "leavePage".
        LeoLog.business().element("Onelogin").arg("leavePage").log();

        // The same action is also sent to ThirdLog under its own event name.
        ThirdLog.logTrack("ToLoginRegisterButtonClick");
        LogUtils.d(TAG,"其他手机号登录，离开一键登录");
    }

    /**
     * Unlike logOneLoginWechatClick, this sends no ThirdLog event.
     */
    public static void logOneLoginClick() {
        LeoLog.logElementClick("Login", "Onelogin");
        LogUtils.d(TAG,"点击一键登录");
    }

    /**
     * 微信点击
     */
    public static void logOneLoginWechatClick() {
        LeoLog.logElementClick("Wechat", "Login");
        ThirdLog.logTrack("WeixinShortcutLoginClick");
        LogUtils.d(TAG,"一键登录-微信");
    }

    /**
     * The one-step Alipay and WeChat clicks do not call logLoginEnter, so no "enter" scene event
     * is sent for them.
     */
    public static void logOneLoginAlipayClick() {
        LeoLog.logElementClick("Alipay", "Login");
        ThirdLog.logTrack("AlipayShortcutLoginClick");
        LogUtils.d(TAG,"一键登录-支付宝");
    }

    public static void logLoginWechatClick() {
        LeoLog.logElementClick("Wechat", "Login");
        // The plain login click also records a Login "enter" event with scene "wx", which the
        // one-step variant skips.
        logLoginEnter(LoginType.WX);
        ThirdLog.logTrack("WeixinShortcutLoginClick");
        LogUtils.d(TAG,"登录-微信");
    }

    public static void logLoginAlipayClick() {
        LeoLog.logElementClick("Alipay", "Login");
        // Scene "alipay" is recorded here.
        logLoginEnter(LoginType.ALIPAY);
        ThirdLog.logTrack("AlipayShortcutLoginClick");
        LogUtils.d(TAG,"登录-支付宝");
    }


    public static void logLoginEnter(LoginType loginType) {
        // A null type logs nothing.
        if (loginType == null) {
            return;
        }

        // For example, ALIPAY produces element "Login", arg "enter" and scene "alipay".
        LeoLog.business().element("Login").arg("enter").appendArgs("scene", loginType.value).log();
    }

    /**
     * 一键登录:
     * 进入一键登录页面
     */
    public static void logOneLoginEnterResult(boolean isSuccess, int errorCode, String errorMsg) {
        // Only a LeoLog event is sent here, with no timer and no ThirdLog event.
        JSONObject result = new JSONObject();
        try {
            result.put("status", isSuccess ? "success" : "fail");
            result.put("code", errorCode);
            result.put("msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("Onelogin", "enterPage", result);
        LogUtils.d(TAG,"进入一键登录页面");
    }

    public static void logLoginResult(boolean isSuccess, int errorCode, String errorMsg, LoginType loginType) {
        // Shorter overloads pass a null account and noLogBusiness false.
        logLoginResult(isSuccess, errorCode, errorMsg, loginType, null);
    }

    public static void logLoginResult(boolean isSuccess, int errorCode, String errorMsg, LoginType loginType, String account) {
        logLoginResult(isSuccess, errorCode, errorMsg, loginType, account, false);
    }

    /**
     * 登录
     */
    public static void logLoginResult(boolean isSuccess, int errorCode, String errorMsg, LoginType loginType, String account, boolean noLogBusiness) {
        // A null type returns before either event is sent and before the login timer is read.
        if (loginType == null) {
            return;
        }
        // When noLogBusiness is true, the LeoLog event is skipped and DURATION_LOGIN is not
        // stopped, but the ThirdLog LoginResult still goes out.
        if (!noLogBusiness){

            JSONObject param1 = new JSONObject();
            try {
                param1.put("status", isSuccess ? "success" : "fail");
                param1.put("code", errorCode);
                // The message is prefixed with the scene, so WX with "userinfo request fail"
                // becomes "[wx]userinfo request fail".
                param1.put("msg", "[" + loginType.value + "]" + errorMsg);
                param1.put("scene", loginType.value);
                // The login timer is stopped here, once per logged result.
                param1.put("duration", DurationRecorder.stop(DURATION_LOGIN));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LeoLog.logBusiness("Login", "result", param1);
        }


        JSONObject param2 = new JSONObject();
        try {
            // 微信、支付宝为快捷登录，其余不是
            String loginMethod = "smsCodeLogin";
            boolean isQuickLogin = true;
            switch (loginType) {
                case PWD:
                    loginMethod = "pwdLogin";
                    isQuickLogin = false;
                    break;
                case WX:
                    loginMethod = "wechatLogin";
                    break;
                case ALIPAY:
                    loginMethod = "alipayLogin";
                    break;
                case ONE_STEP:
                    loginMethod = "oneLogin";
                    isQuickLogin = false;
                    break;
                default:
                    isQuickLogin = false;
                    break;
            }
            param2.put("login_method", loginMethod);
            param2.put("is_quick_login", isQuickLogin);
            param2.put("is_success", isSuccess);
            // fail_reason is an empty string on success and errorMsg on failure.
            param2.put("fail_reason", isSuccess ? "" : errorMsg);
            // With a null account, org.json's put removes the key, so "account" is missing from
            // the payload.
            param2.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThirdLog.logTrack("LoginResult", param2);
        LogUtils.d(TAG,"登录结果");
    }

    /**
     * 进入注册页面
     */
    public static void logRegisterEnter() {
        // No timer is started here; DURATION_REGISTER starts only in onLoginOrRegisterEnter.
        LeoLog.logBusiness("Register", "enter", null);
    }

    /**
     * Timer key stopped in the phone logRegisterResult.
     */
    public static final String DURATION_REGISTER = "duration_register";

    /**
     * 注册结果：手机号注册
     */
    public static void logRegisterResult(boolean isSuccess, int errorCode, String errorMsg) {
        // Phone-register overload with no user id, so "account" is left out of the ThirdLog
        // payload.
        logRegisterResult(isSuccess, errorCode, errorMsg, null);
    }

    public static void logRegisterResult(boolean isSuccess, int errorCode, String errorMsg, String userId) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", isSuccess ? "success" : "fail");
            result.put("code", errorCode);
            result.put("msg", errorMsg);
            // The register timer is stopped here, so a second result call without a new enter
            // reads a timer that has already been stopped.
            result.put("duration", DurationRecorder.stop(DURATION_REGISTER));
            // The channel is always sent as "unknown".
            result.put("registerChannel", "unknown");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("Register", "result", result);


        JSONObject param = new JSONObject();
        try {
            // 手机号注册
            param.put("register_method", "phone");
            // register_method is fixed to "phone", and user_agreement_select is always sent as
            // true.
            param.put("account", userId);
            param.put("is_success", isSuccess);
            param.put("fail_reason", isSuccess ? "" : errorMsg);
            // 用户协议是否勾选
            param.put("user_agreement_select", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThirdLog.logTrack("RegisterResult", param);
        LogUtils.d(TAG,"手机号注册结果，account="+userId+"｜isSuccess="+isSuccess);
    }

    /**
     * 注册结果：第三方注册
     */
    public static void logRegisterResult(boolean isSuccess, String errorMsg, LoginType loginType, String userId) {
        // Only a ThirdLog RegisterResult is sent for third-party registration, with no LeoLog
        // event and no duration.
        JSONObject param = new JSONObject();
        try {
            // 第三方注册
            String registerMethod = "oneLogin";
            // loginType must not be null, since switching on a null enum throws a
            // NullPointerException that the JSONException catch does not handle. CAPTCHA, PWD and
            // ONE_STEP all keep the "oneLogin" default.
            switch (loginType){
                case WX:
                    registerMethod = "wechatLogin";
                    break;
                case ALIPAY:
                    registerMethod = "alipayLogin";
                    break;
            }
            param.put("register_method", registerMethod);
            param.put("is_success", isSuccess);
            param.put("fail_reason", isSuccess ? "" : errorMsg);
            param.put("account", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThirdLog.logTrack("RegisterResult", param);
        LogUtils.d(TAG,"一键登录及第三方注册结果，account="+userId+"｜isSuccess="+isSuccess+"type="+loginType);
    }


    /**
     * Sends only a LeoLog KickOut event carrying the scene string.
     */
    public static void logKickOutResult(String scene) {

        JSONObject result = new JSONObject();
        try {
            result.put("scene", scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LeoLog.logBusiness("KickOut", "result", result);

    }

    /**
     * Auto-login results go to LeoLog alone, with no timer and no ThirdLog event.
     */
    public static void logAutoLogin(boolean isSuccess, int errorCode, String errorMsg) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", isSuccess ? "success" : "fail");
            result.put("code", errorCode);
            result.put("msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LeoLog.logBusiness("Login", "autoLogin", result);
    }

    public static void logBindEnter(String bindType, String scene) {
        JSONObject param = new JSONObject();
        try {
            param.put("type", bindType);
            param.put("scene", scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bind timer starts before the enter event is logged, and logBindResult stops it.
        DurationRecorder.start(DURATION_BIND);
        LeoLog.logBusiness("Bind", "enter", param);
    }

    public static void logBindResult(String bindType, String scene, boolean isSuccess, int errorCode, String errorMsg) {
        JSONObject param = new JSONObject();
        try {
            param.put("status", isSuccess ? "success" : "fail");
            param.put("code", errorCode);
            param.put("msg", errorMsg);
            param.put("type", bindType);
            param.put("scene", scene);
            // logBindResult can run without a matching logBindEnter, for example from the Alipay
            // not-installed path, and the duration then depends on what DurationRecorder returns
            // for that key.
            param.put("duration", DurationRecorder.stop(DURATION_BIND));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("Bind", "result", param);

        JSONObject param2 = new JSONObject();
        try {
            // 三方绑定登录
            String loginMethod = "";
            // String switch on bindType: "wx" and "alipay" count as quick logins, and any other
            // type sends an empty login_method with is_quick_login false. A null bindType throws a
            // NullPointerException in the switch.
            boolean isQuickLogin = false;
            switch (bindType){
                case "wx":
                    isQuickLogin = true;
                    loginMethod = "wechatLogin";
                    break;
                case "alipay":
                    isQuickLogin = true;
                    loginMethod = "alipayLogin";
                    break;
            }
            param2.put("login_method", loginMethod);
            param2.put("is_quick_login", isQuickLogin);
            param2.put("is_success", isSuccess);
            param2.put("fail_reason", isSuccess ? "" : errorMsg);
            String account = "";
            // The account comes from the current user, not from a parameter, and stays "" when no
            // user info is held.
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null){
                account = userInfoBean.getUser_id();
            }
            param2.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThirdLog.logTrack("LoginResult", param2);
        LogUtils.d(TAG,"B-登录结果");
    }

    /**
     * 验证码
     * 发送验证码
     */
    public static void logSendSmsClicked(boolean isVoiceVerifyCode, int source) {
        //发送验证码业务类型
        String serviceType;
        // Maps the numeric source to a service type: 3 and 7 give "bind", 4 and 5 give
        // "changephone", 6 gives "logoff", and anything outside 0 to 7 gives "other".
        switch (source) {
            case 0:
                serviceType = "login";
                break;
            case 1:
                serviceType = "register";
                break;
            case 2:
                serviceType = "findpwd";
                break;
            case 3:
            case 7:
                serviceType = "bind";
                break;
            case 4:
            case 5:
                serviceType = "changephone";
                break;
            case 6:
                serviceType = "logoff";
                break;
            default:
                serviceType = "other";
                break;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("service_type", serviceType);
            param.put("get_type", isVoiceVerifyCode ? "voice" : "sms");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThirdLog.logTrack("GetCode", param);
        LogUtils.d(TAG,"发送验证码");
    }

    /**
     * 发送验证码结果
     */
    public static void logGetCaptcha(boolean isSuccess, int errorCode, String errorMsg, boolean isVoiceVerifyCode, int source) {
        //发送验证码业务类型
        String event01ServiceType = "other";
        // Two names are kept, event01 for the LeoLog sendSms event and event08 for the ThirdLog
        // GetCodeResult event. Source 7 gives "changephone" and "bind", source 6 gives "logout"
        // and "logoff", and an unknown source gives "other" for both.
        String event08ServiceType = "bind";
        switch (source) {
            case 0:
                event01ServiceType = event08ServiceType = "login";
                break;
            case 1:
                event01ServiceType = event08ServiceType = "register";
                break;
            case 2:
                event01ServiceType = event08ServiceType = "findpwd";
                break;
            case 3:
                event01ServiceType = event08ServiceType = "bind";
                break;
            case 7:
                event01ServiceType = "changephone";
                break;
            case 4:
            case 5:
                event01ServiceType = event08ServiceType = "changephone";
                break;
            case 6:
                event08ServiceType = "logoff";
                event01ServiceType = "logout";
                break;
            default:
                event08ServiceType = event01ServiceType;
                break;
        }

        JSONObject param1 = new JSONObject();
        try {
            param1.put("status", isSuccess ? "success" : "fail");
            param1.put("code", errorCode);
            param1.put("msg", errorMsg);
            param1.put("isVoice", isVoiceVerifyCode);
            param1.put("scene", "logout");
            // This later put replaces the key, so the sent scene is always event01ServiceType.
            param1.put("scene", event01ServiceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LeoLog.logBusiness("Login", "sendSms", param1);

        JSONObject param2 = new JSONObject();
        try {
            // event08ServiceType matches the service_type that logSendSmsClicked sends for the
            // same source.
            param2.put("service_type", event08ServiceType);
            param2.put("get_type", isVoiceVerifyCode ? "voice" : "sms");
            param2.put("is_success", isSuccess);
            param2.put("fail_reason", isSuccess ? "" : errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThirdLog.logTrack("GetCodeResult", param2);
        LogUtils.d(TAG,"验证码结果， "+ (isSuccess ? "成功":"失败"));
    }

    public static void logVoiceCodeClick(String page) {
        // The page name passed in becomes the element-click page, as in the other page-taking
        // helpers below.
        LeoLog.logElementClick("VoiceCode", page);
    }

    /**
     * 验证码页点击重新发送
     */
    public static void logResendClick(String page) {
        LeoLog.logElementClick("Resend", page);
    }

    public static void logCaptchaEnter(String page) {
        // logCaptchaEnter and logCaptchaExit are the enter and exit page events for the captcha
        // page; logPwdEnter and logPwdExit do the same for the password page.
        LeoLog.logPageEnter(page);
    }

    public static void logCaptchaExit(String page) {
        LeoLog.logPageExit(page);
    }

    public static void logLoginRiskResult(RiskControlBean bean) {
        /*
            msg     msg信息
            allowLogin  是否允许登录
        */
        JSONObject param1 = new JSONObject();
        // The message and the allowLogin flag are both read from the bean's data object.
        try {
            param1.put("msg", bean.getData().getMessage());
            param1.put("allowLogin", bean.getData().isAllowLogin());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("LoginRiskControl", "result", param1);
    }

    public static void logBackClick(String page) {
        LeoLog.logElementClick("Back", page);
    }
    public static void logForgetClick(String page) {
        LeoLog.logElementClick("Retrieve", page);
    }

    public static void logLoginClick(String page) {
        LeoLog.logElementClick("Login", page);
    }

    public static void logPwdEnter(String page) {
        LeoLog.logPageEnter(page);
    }

    public static void logPwdExit(String page) {
        LeoLog.logPageExit(page);
    }

}
