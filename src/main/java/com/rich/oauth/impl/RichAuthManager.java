/*
 * Coordinates one-click carrier login and local phone number certification through one shared
 * manager. init stores the context and app id, builds the request queue and sends a signed
 * initialize request; its callback fills initResult, initState and operatorConfig. preLogin checks
 * that state, reads the operator and network type from AuthnHelper and asks the carrier dispatcher
 * to pre-login. login is accepted only after a pre-login success has set preLoginSucceeded.
 * Carrier results come back through the LoginListener methods, which forward them to the stored
 * TokenCallback, PreLoginCallback or PhoneCertificationCallback, or pass the carrier token on to
 * TokenRequester. Callers must call init first; preLogin, login and certificationNumber each drop,
 * with no callback, any call that comes too soon after the last accepted one.
 */
package com.rich.oauth.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.rich.oauth.callback.CertifiTokenCallback;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.LoginListener;
import com.rich.oauth.callback.PhoneCertificationCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.util.ContextHolder;
import com.rich.oauth.util.Logger;
import com.rich.oauth.util.PackageUtil;
import com.rich.oauth.util.ResponseUtil;
import com.rich.oauth.util.SignUtil;
import com.rich.oauth.util.TimeUtil;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rich.CertifiTokenResultCallback;
import rich.ClientConfig;
import rich.InitErrorListener;
import rich.InitResponseListener;
import rich.InitResult;
import rich.JsonRequest;
import rich.ListenerForwarder;
import rich.OneClickLoginManager;
import rich.PhoneCertFailureListener;
import rich.PhoneCertSuccessListener;
import rich.PhoneNumberCallback;
import rich.RequestQueue;
import rich.RequestQueueFactory;
import rich.RetryPolicy;
import rich.SdkContext;
import rich.TokenRequester;
import rich.TokenResultCallback;

/**
 * <p>Description: 管理运营商初始化、预登录获取scripts、登录获取token</p>
 */
public class RichAuthManager implements LoginListener {
    /**
     * Built around this manager; its dispatcher carries the preLogin, login and getAccessCode
     * calls to the carrier SDK.
     */
    public ListenerForwarder cmccSdk;
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile RichAuthManager instance;

    /**
     * Starts at -2 before any init result. It is -1 after a failed init, and 0 after a successful
     * init or when certification sees operator "0". It is 2 once the operator checks pass.
     * onPreLoginSuccessListener then overwrites it with the service type, and login requires it to
     * equal 2.
     */
    public int initState = -2;
    public String initError;
    public Context context;
    /**
     * The last initResult.info entry whose serviceType is 2. It stays null if no entry matches.
     */
    public InitResult.AppInfo operatorConfig;

    /**
     * Operator code remapped from AuthnHelper's raw value: "1" becomes "2", "2" becomes "3", "3"
     * becomes "1". Any other raw value keeps the previous code. It feeds the task ids and token
     * requests.
     */
    public String operatorType;
    public String appId;
    public RequestQueue requestQueue;

    public boolean preLoginEnabled = true;
    /**
     * Set by a pre-login success and cleared by a pre-login failure or a login success, so each
     * login needs a fresh pre-login.
     */
    public boolean preLoginSucceeded = false;
    /**
     * The three timestamps below are checked separately, so each entry point is throttled on its
     * own clock.
     */
    public long lastPreLoginTime = 0;              //上一次预登录的时间
    public long lastLoginTime = 0;                 //上一次登录时间
    public long lastCertificationTime = 0;         //上一次本机号码认证的时间

    /**
     * 预登录、登录、认证间隔时长,用户防止猛烈客户端请求
     */
    private static final int MIN_TIME_DIFFERENCE = 1500;

    /**
     * Only the latest listener of each kind is kept, and carrier callbacks report to whichever was
     * stored last.
     */
    public TokenCallback tokenListener;
    public PhoneCertificationCallback phoneCertificationListener;
    public PreLoginCallback preLoginListener;
    public InitResult initResult;

    /**
     * 防止client短时间内调用初始化接口2次，造成最多2次getscrips接口请求
     */
    public volatile boolean initializing = false;

    public RichAuthManager() {
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two threads from both creating one.
     */
    public static RichAuthManager getInstance() {
        if (instance == null) {
            synchronized (RichAuthManager.class) {
                if (instance == null) {
                    instance = new RichAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * 运营商SDK初始化 <br>
     * 会通过RichAuth后台去初始化，当初始化成功才能去拉起运营商的授权页进行登录
     */
    public void init(Context context, String appid) {
        this.context = context;
        this.appId = appid;
        // A new forwarder replaces any earlier one on every init call.
        cmccSdk = new ListenerForwarder(this);
        // Set before startInit, so getRequestQueue returns this stored queue when the initialize
        // request is added.
        requestQueue = RequestQueueFactory.create(this.context);
        // The initialize request is queued before Logger and ContextHolder are initialized on the
        // next two lines.
        startInit();
        com.rich.oauth.util.Logger.init(false);
        ContextHolder.init(context);
    }



    /**
     * Sends the signed initialize request. The initializing flag stops a second call from sending
     * another request until the first request's success or failure callback clears it.
     */
    public final void startInit() {

        if (initializing) {
            return;
        }
        initializing = true;
        SdkContext sdkContext = new SdkContext(context);

        InitCallback callback = new InitCallback() {
            @Override
            public void initResultSuccess(InitResult info) {
                initResult = info;
                // 0 lets preLogin and certificationNumber pass their init state checks.
                initState = 0;
                initializing = false;
                // Each match overwrites the last, so with two serviceType 2 entries the later one
                // wins.
                for (InitResult.AppInfo appInfo : initResult.info) {
                    if (appInfo.serviceType == 2) {
                        operatorConfig = appInfo;
                    }
                }
                Logger.error("RichAuth", "初始化成功");
            }

            @Override
            public void initFailure(String result) {
                // -1 makes the next preLogin or certificationNumber report initError and call
                // startInit again.
                initState = -1;
                initError = result;
                initializing = false;
            }
        };
        // The same timestamp goes into both the signed map and the JSON body.
        String timeStamp = TimeUtil.getTime();

        // 获取证书MD5
        String certMd5;
        // If either exception is thrown, the MD5 becomes empty, the loop below adds nothing and
        // expandparam is just the package name followed by "|".
        try {
            certMd5 = PackageUtil.getSignMd5(sdkContext.context);
        } catch (NoSuchAlgorithmException e) {
            certMd5 = "";
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            certMd5 = "";
            e.printStackTrace();
        }

        // 获取应用相关信息
        String packageName = PackageUtil.getPackageName(sdkContext.context);
        // 格式化MD5
        certMd5 = certMd5.toUpperCase();
        StringBuffer sb = new StringBuffer();
        char[] md5Chars = certMd5.toCharArray();
        // Adds a colon after every second character except the last one. For example, "ab12cd" is
        // uppercased to "AB12CD" and becomes "AB:12:CD".
        for (int i = 0; i < md5Chars.length; i++) {
            if (i == md5Chars.length - 1) {
                sb.append(md5Chars[i]);
                continue;
            }
            if (i % 2 != 0) {
                sb.append(md5Chars[i]).append(":");
            } else {
                sb.append(md5Chars[i]);
            }
        }
        StringBuffer extendedStrBuffer = new StringBuffer().append(packageName).append("|")
                .append(sb.toString());
        String extendedStr = extendedStrBuffer.toString();

        // init时传入的appId
        String configAppId = appId;
        // 签名
        String sign = null;
        // The TreeMap keeps its keys sorted (appId, expandparam, systemType, timeStamp), so the
        // digest input has a fixed order. The app id is passed to getDigest as its second
        // argument.
        Map<String, String> signContent = new TreeMap<>();
        signContent.put("appId", configAppId);
        signContent.put("expandparam", extendedStr);
        signContent.put("systemType", "2");
        signContent.put("timeStamp", timeStamp);
        sign = com.rich.oauth.util.SignUtil.getDigest(signContent, configAppId, "utf-8");

        // 构建Json数据
        JSONObject jsonData = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever fields
        // were already added.
        try {
            jsonData.put("appId", configAppId);
            // systemType is signed as the string "2" but sent in the body as the number 2.
            jsonData.put("systemType", 2);
            jsonData.put("timeStamp", timeStamp);
            jsonData.put("expandparam", extendedStr);
            jsonData.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuffer urlStrBuffer = new StringBuffer();
        urlStrBuffer.append("https://oauth.service.example").append("/oauth_interface_tc").append("/sdkInterface/")
                .append("v2").append("/initialize");
        String urlStr = urlStrBuffer.toString();

        // Both listeners receive the InitCallback above, which is where initResult, initState and
        // initializing are updated.
        InitResponseListener responseListener = new InitResponseListener(sdkContext, callback);
        InitErrorListener errorListener = new InitErrorListener(sdkContext, callback);

        JsonRequest jsonRequest = new JsonRequest(urlStr, jsonData, responseListener, errorListener);
        RetryPolicy retryPolicy = new RetryPolicy(20000, 1, 1);
        jsonRequest.retryPolicy = retryPolicy;
        // Queued through the singleton's getRequestQueue.
        RichAuthManager.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * 预登录
     *
     * @param listener 预登录回调监听器
     */
    public void preLogin(Activity activity, PreLoginCallback listener) {
        Logger.error("RichAuth", "预登陆开始");
        // Stored before the throttle check, so even a dropped call replaces the listener that
        // later carrier callbacks report to.
        this.preLoginListener = listener;
        long now = System.currentTimeMillis();
        // A call within 1500 ms of the last accepted one returns with no callback. If a call is
        // accepted at 10000 ms, a call at 11000 ms is dropped (1000 < 1500) and one at 11600 ms is
        // accepted.
        if (now - lastPreLoginTime < MIN_TIME_DIFFERENCE) {
            return;
        }
        lastPreLoginTime = now;

        // Each failed check below calls startInit again and fails at once, so the caller has to
        // call preLogin again once init completes.
        if (initState == -2) {
            //异步初始化
            startInit();
            preLoginListener.onPreLoginFailure(ResponseUtil.getJsonString(50001, "预登录，初始化未完成，请稍候"));
            return;
        } else if (initState == -1) {
            //异步初始化
            startInit();
            preLoginListener.onPreLoginFailure(initError);
            return;
        }
        if (initResult == null) {
            startInit();
            preLoginListener.onPreLoginFailure(ResponseUtil.getJsonString(50002, "初始化运营商参数为空"));
            return;
        }
        List<InitResult.AppInfo> infos = initResult.info;
        // An empty info list leaves no operator config to choose from, and is reported as 50003.
        if (infos == null || infos.size() == 0) {
            startInit();
            preLoginListener.onPreLoginFailure(ResponseUtil.getJsonString(50003, "初始化返回的参数为空"));
            return;
        }

        /*
        服务类型(serviceType),目前默认支持以下:
        1:电信
        2:移动
        3:联通
         */

        //1.判断运营商

        AuthnHelper aHelper = AuthnHelper.getInstance(activity);
        // optString returns "" for a missing key, and "" matches none of the checks below.
        JSONObject jsonObject = aHelper.getNetworkType(activity);
        String operatorType = jsonObject.optString("operatorType");
        String networkType = jsonObject.optString("networkType");
        Logger.error("RichAuth", "AuthnHelper工具判断");
        Logger.error("RichAuth", "operatorType：" + operatorType);
        Logger.error("RichAuth", "networkType：" + networkType);

       // This sets only the field; the local raw value is still used in the checks below.
       if (operatorType.equals("1")) {
            this.operatorType = "2";
        }
        else if (operatorType.equals("2")) {
            this.operatorType = "3";
        }
        else if (operatorType.equals("3")) {
            this.operatorType = "1";
        }

        // The raw value is tested here, not the remapped field. An operator or network value of
        // "0" fails with 81010 before any carrier call is made.
        if ("0".equals(operatorType) || networkType.equals("0")) {
            //运营商判断失败，预登录失败
            preLoginListener.onPreLoginFailure(ResponseUtil.getJsonString(81010, "预登录失败，不能识别运营商，移动网络未开启"));
            return;
        }
        // 2 marks the operator check as passed; a pre-login success later replaces it with the
        // service type.
        initState = 2;

        // Lets onPreLoginFailureListener forward failures to preLoginListener.
        preLoginEnabled = true;
        //2.预登录
        cmccSdk.dispatcher.preLogin(activity, operatorConfig);
        Logger.error("RichAuth", "cmccPreLogin");
    }

    /*
     * 运营商授权登录
     * 参数 : activity , tokenListener
     */
    public void login(Activity activity, TokenCallback tokenListener, UiConfig uiConfig) {
        Logger.error("RichAuth", "调用运营商SDK，打开登陆页面 ");
        long now = System.currentTimeMillis();
        // Login uses a 2000 ms window (1500 + 500). If a call is accepted at 20000 ms, a call at
        // 21500 ms is dropped.
        if (now - lastLoginTime < (MIN_TIME_DIFFERENCE + 500)) {
            return;
        }
        lastLoginTime = now;
        // Stored after the throttle check, unlike in preLogin, so a dropped call keeps the earlier
        // listener.
        this.tokenListener = tokenListener;
        if (preLoginSucceeded) {
            //如果预登录成功，说明一定是初始化成功以后，也就是已经选择了运营商，所以务必已经知道要调哪个运营商SDK
            if (initState != 2) {
                tokenListener.onTokenFailureResult(ResponseUtil.getJsonString(50006, "预登录返回的运营商标记错误"));
            } else {
                //中国移动SDK的登录
                cmccSdk.dispatcher.login(activity, operatorConfig, uiConfig);
                Logger.error("RichAuth", "cmccLogin ");
            }
        } else {
            // Without a pre-login success since the last login success or pre-login failure, login
            // fails with 60002.
            tokenListener.onTokenFailureResult(ResponseUtil.getJsonString(60002, "未预登录，请先预登录"));
        }
    }


    /**
     * 本机号码认证
     */
    public void certificationNumber(Context context, String phoneNumber, PhoneCertificationCallback certificationListener) {
        long now = System.currentTimeMillis();
        // Uses the same 1500 ms window as preLogin, but with its own timestamp.
        if (now - lastCertificationTime < MIN_TIME_DIFFERENCE) {
            return;
        }
        lastCertificationTime = now;
        phoneCertificationListener = certificationListener;
        // Kept for the verifyMobile request built in onAccesscodeSuccessListener.
        this.phoneNumber = phoneNumber;
        // Same init checks and error codes as preLogin, but this path does not need a prior
        // pre-login.
        if (initState == -2) {
            //初始化
            startInit();
            phoneCertificationListener.onPhoneNumberCertificationFailure(ResponseUtil.getJsonString(50001, "预登录，初始化未完成，请稍候"));
            return;
        } else if (initState == -1) {
            //初始化
            startInit();
            phoneCertificationListener.onPhoneNumberCertificationFailure(initError);
            return;
        }
        if (initResult == null) {
            startInit();
            phoneCertificationListener.onPhoneNumberCertificationFailure(ResponseUtil.getJsonString(50002, "初始化运营商参数为空"));
            return;
        }
        List<InitResult.AppInfo> infos = initResult.info;
        if (infos == null || infos.size() == 0) {
            startInit();
            phoneCertificationListener.onPhoneNumberCertificationFailure(ResponseUtil.getJsonString(50003, "初始化返回的参数为空"));
            return;
        }
        // Uses the passed Context rather than an Activity.
        JSONObject jsonObject = AuthnHelper.getInstance(context).getNetworkType(context);
        String operatorType = jsonObject.optString("operatorType");
        String networkType = jsonObject.optString("networkType");
        if (operatorType.equals("1")) {
            this.operatorType = "2";
        }
        else if (operatorType.equals("2")) {
            this.operatorType = "3";
        }
        else if (operatorType.equals("3")) {
            this.operatorType = "1";
        }
        // Unlike preLogin, the network check runs first and fails with its own code, 81020.
        if (networkType.equals("0")) {
            phoneCertificationListener.onPhoneNumberCertificationFailure(ResponseUtil.getJsonString(81020, "不能识别运营商，移动网络未开启"));
            return;
        }
        // This also changes the shared initState, which a later login reads. For example, after a
        // pre-login success, operator "0" here sets it to 0, and login then fails with 50006.
        if (operatorType.equals("0")) {
            initState = 0;
        } else {
            initState = 2;
        }
        if (initState == 2) {
            // Null when init found no serviceType 2 entry, and reported with the same 50001 text
            // as an unfinished init.
            if (operatorConfig == null) {
                phoneCertificationListener.onPhoneNumberCertificationFailure(ResponseUtil.getJsonString(50001, "预登录，初始化未完成，请稍候"));
                return;
            }
            cmccSdk.dispatcher.getAccessCode(context, operatorConfig);
        } else {
            phoneCertificationListener.onPhoneNumberCertificationFailure(ResponseUtil.getJsonString(81020, "不能识别运营商，移动网络未开启"));
        }
    }

    /**
     * Set by certificationNumber and read when the verifyMobile request is built; each new
     * certification call overwrites it.
     */
    public String phoneNumber;

    /*
     * 中国移动切换其他登陆方式时关闭授权页
     */
    public void releaseSession(int serviceType) {
        // Only service type 2 closes the auth page; every other type does nothing.
        switch (serviceType) {
            case 2:
                OneClickLoginManager.getInstance().closeAuthPage();
                break;
            default:
        }
    }

    /*
     * 运营商枚举
     */
    public final String getOperatorName(int operatorState) {
        // Follows the serviceType numbering given in preLogin; any other value gives "unknown".
        switch (operatorState) {
            case 1:
                return "telecom";
            case 2:
                return "mobile";
            case 3:
                return "unicom";
            default:
                return "unknown";
        }
    }

    /**
     * 用于网络请求
     *
     * @return 返回一个RequestQueue
     */
    public RequestQueue getRequestQueue() {
        // Before init, this creates a new queue from the application context on each call and does
        // not store it. context must already be set.
        if (requestQueue == null) {
            return RequestQueueFactory.create(context.getApplicationContext());
        }
        return requestQueue;
    }

    /*
     * 预登录失败的回调
     */
    @Override
    public void onPreLoginFailureListener(String result, int serviceType) {
        Logger.error("RichAuth", "onPreLoginFailureListener");
        Logger.error("RichAuth", "result:" + result);
        Logger.error("RichAuth", "flag:" + serviceType);
        // Cleared first, so login refuses until a new pre-login succeeds.
        preLoginSucceeded = false;
        // preLoginListener is called without a null check, so preLogin must have set it.
        if (preLoginEnabled) {
            preLoginListener.onPreLoginFailure(result);
        }
    }

    /**
     * 预登录成功的回调
     *
     * @param result      返回三网加密字符串
     * @param serviceType 运营商类型
     */
    @Override
    public void onPreLoginSuccessListener(String result, int serviceType) {
        Logger.error("RichAuth", "onPreLoginSuccessListener");
        Logger.error("RichAuth", "result:" + result);
        Logger.error("RichAuth", "flag:" + serviceType);
        // The service type becomes initState, and login later requires it to be 2.
        initState = serviceType;
        preLoginSucceeded = true;
        //预登录成功
        preLoginListener.onPreLoginSuccess();
    }

    /**
     * 登录成功的回调
     */
    @Override
    public void onLoginSuccessListener(String result, int serviceType) {
        JSONObject jsonObject;
        Logger.error("RichAuth", "onLoginSuccessListener");
        Logger.error("RichAuth", "result:" + result);
        Logger.error("RichAuth", "flag:" + serviceType);
        // Cleared so that the next login needs a new pre-login.
        preLoginSucceeded = false;

        // Only service type 2 results are handled; any other type gets no token request and no
        // callback here.
        if (2 == serviceType) {
            try {
                jsonObject = new JSONObject(result);
                String token = jsonObject.optString("token");
                // Wraps the token in a single-quoted JSON-like string: a token abc gives
                // {'token':'abc'}.
                String tokenJson = "{'token':'" + token + "'}";
                String app_id = appId;
                // Built from the app id and the operatorType remapped during pre-login.
                String task_id = SignUtil.getTaskId(appId, operatorType);
                Logger.error("RichAuth", "getToken");
                Logger.error("RichAuth", "appID:" + app_id);
                TokenRequester tokenRequester = new TokenRequester();
                tokenRequester.requestToken(app_id, tokenJson, task_id, operatorType, new TokenResultCallback(this, serviceType));
            } catch (JSONException e) {
                // A malformed result is only printed, and tokenListener gets no callback.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoginFailureListener(String result, int serviceType) {
        Logger.error("RichAuth", "onLoginFailureListener");
        Logger.error("RichAuth", "result:" + result);
        Logger.error("RichAuth", "flag:" + serviceType);
        // Skipped if login has never stored a listener. Otherwise the listener is told first, and
        // then releaseSession closes the auth page for service type 2.
        if (tokenListener != null) {
            tokenListener.onTokenFailureResult(result);
            releaseSession(serviceType);
        }
    }


    @Override
    public void onLoginOtherWayListener(int serviceType) {
        Logger.error("RichAuth", "onLoginOtherWayListener");
        Logger.error("RichAuth", "serviceType:" + serviceType);
        // The listener is notified before releaseSession closes the auth page.
        if (tokenListener != null) {
            tokenListener.onOtherLoginWayResult();
            releaseSession(serviceType);
        }
    }

    @Override
    public void onAccesscodeSuccessListener(String result, int serviceType) {
        String tokenJson = null;
        // For any service type other than 2, tokenJson stays null and is passed to requestToken as
        // null.
        if (2 == serviceType) {
            tokenJson = "{'token':'" + result + "'}";
        }

        final String app_id = appId;
        // Uses the operatorType last set by preLogin or certificationNumber.
        String task_id = SignUtil.getTaskId(appId, operatorType);

        // On success, a second signed verifyMobile request is sent; on failure, the result goes
        // straight to the certification listener.
        CertifiTokenCallback certifiTokenCallback = new CertifiTokenCallback() {
            @Override
            public void onGetCertifiTokenSuccessResult(String result, String oid) {
                ClientConfig clientConfig = new ClientConfig(context);
                String appid = RichAuthManager.this.appId;
                // phoneNumber is read when this callback runs, so a newer certificationNumber call
                // in between changes the mobile that is sent.
                String mobile = phoneNumber;
                // One PhoneNumberCallback built around this manager is shared by both response
                // listeners below.
                PhoneNumberCallback phoneNumberListener = new PhoneNumberCallback(RichAuthManager.this);

                PhoneCertSuccessListener phoneCertSuccessListener = new PhoneCertSuccessListener(clientConfig, phoneNumberListener);
                PhoneCertFailureListener phoneCertFailureListener = new PhoneCertFailureListener(clientConfig, phoneNumberListener);
                String timeStamp = TimeUtil.getTime();

                // 签名
                Map<String, String> signContent = new TreeMap<>();
                // The sorted keys appId, mobile, timeStamp and token form the digest input.
                signContent.put("appId", appid);
                signContent.put("mobile", mobile);
                signContent.put("timeStamp", timeStamp);
                signContent.put("token", result);

                // 签名
                String appSecret = "appSecret";
                // Unlike in startInit, getDigest's second argument here is the appSecret variable,
                // not the app id.
                String sign = SignUtil.getDigest(signContent, appSecret, "utf-8");

                // 构建Json数据
                JSONObject jsonData = new JSONObject();
                // A JSONException is only printed, and the request is still queued.
                try {
                    jsonData.put("appId", appid);
                    jsonData.put("timeStamp", timeStamp);
                    jsonData.put("token", result);
                    jsonData.put("mobile", mobile);
                    jsonData.put("sign", sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                StringBuffer urlStrBuffer = new StringBuffer();
                urlStrBuffer.append("https://oauth.service.example").append("/oauth_interface").append("/sdkInterface/")
                        .append("v2").append("/verifyMobile");
                String urlStr = urlStrBuffer.toString();

                JsonRequest jsonRequest = new JsonRequest(urlStr, jsonData, phoneCertSuccessListener, phoneCertFailureListener);
                // Same retry settings as the initialize request.
                RetryPolicy retryPolicy = new RetryPolicy(20000, 1, 1);
                jsonRequest.retryPolicy = retryPolicy;
                RichAuthManager.getInstance().getRequestQueue().add(jsonRequest);
            }

            @Override
            public void onGetCertifiTokenFailureResult(String result) {
                // phoneCertificationListener is called without a null check and is set only by
                // certificationNumber.
                phoneCertificationListener.onPhoneNumberCertificationFailure(result);
            }
        };
        TokenRequester tokenRequester = new TokenRequester();
        // CertifiTokenResultCallback gets certifiTokenCallback along with the service type.
        tokenRequester.requestToken(app_id, tokenJson, task_id, operatorType, new CertifiTokenResultCallback(this, certifiTokenCallback, serviceType));
    }


    @Override
    public void onAccesscodeFailureListener(String result, int serviceType) {
        // Like the success path, this relies on certificationNumber having set
        // phoneCertificationListener.
        phoneCertificationListener.onPhoneNumberCertificationFailure(result);
    }

}
