/*
 * Runs phone-based login and registration, plus WeChat and Alipay login, on one screen. It starts
 * on LoginFirstFragment. onPhoneNumberSubmit asks the server whether the phone is registered, then
 * swaps in LoginFragment or InputCaptchaFragment and sets mInLoginProgress. That flag later
 * decides whether a captcha submit logs in or registers, and which result gets logged. Every
 * successful login or registration ends in refreshUserInfo, and setValue finishes the activity
 * only once both the user bean and its fetched detail are present. Alipay results return through
 * AliAuthHandler on the main thread, and WeChat results arrive as EventBus events in onEvent.
 */
package com.renmera.login.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.EnvUtils;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bean.user.UserInfoResultCompat;
import com.common.business.bean.user.UserMessageResult;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.AppKeys;
import com.common.business.model.WxAuthResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.login.api.LoginNavigator;
import com.renmera.login.R;
import com.renmera.login.econnoisseur.EconnoisseurManager;
import com.renmera.login.fragment.InputCaptchaFragment;
import com.renmera.login.fragment.InputPwdFragment;
import com.renmera.login.fragment.LoginFirstFragment;
import com.renmera.login.fragment.LoginFragment;
import com.renmera.login.model.bean.AliOauthResult;
import com.renmera.login.model.bean.AuthResult;
import com.renmera.login.model.bean.RegisterResultBean;
import com.renmera.login.utils.LogHelper;
import com.renmera.login.viewmodel.LoginRegisterViewModel;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 先输入手机号，判断是注册还是登录流程,结果返回到LoginRegisterActivity
 */
@Logable(id = "Login")
public class LoginRegisterActivity extends BaseActivity implements InputCaptchaFragment.CaptchaSubmitListener, InputPwdFragment.OnPwdSubmitListener,LoginFirstFragment.OnLoginFirstListener {

    // 登录成功后跳转的路由
    @Autowired(name = "router_url")
    String closeRouterUrl;
    // 记录页面来源路由
    @Autowired(name = "from")
    public String from;
    /**
     * 是否处于登录流程（否则为注册流程）
     */
    private boolean mInLoginProgress = true;
    /**
     * Built during activity construction, which happens on the main thread, so the Alipay result
     * posted from the worker thread in onAlipayAuth is handled on the main thread.
     */
    private Handler mHandler = new AliAuthHandler(this);
    /**
     * Created anew on each onWechatAuth call; onDestroy unregisters and detaches the latest
     * instance if there is one.
     */
    private IWXAPI wxAPI;
    LoginRegisterViewModel loginRegisterViewModel;
    /**
     * Login type used when logging results in refreshUserInfo and setValue. It is set by
     * onWechatAuth, onAlipayAuth, onPwdSubmit and the login branch of onCaptchaSubmit, and stays
     * null until one of them runs.
     */
    private LogHelper.LoginType mCurrentType;
    /**
     * Decides whether captchaLogin also writes the EconnoisseurManager success or failure logs;
     * gotoLoginNormal resets it to false.
     */
    private boolean isCaptchaVerifyingForWeekCardUser = false;

    /**
     判断是否需要刷新验证拦截
     */
    private boolean freshIntercept = false;
    Handler handler = new Handler();
    /**
     * Task that only hides the progress dialog when it is posted or run.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();//关闭进度框
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory lets the ViewModel take the Application; the instance belongs to this
        // activity and is kept across configuration changes.
        loginRegisterViewModel = new ViewModelProvider(this,
            new ViewModelProvider.AndroidViewModelFactory(getApplication()))
            .get(LoginRegisterViewModel.class);

        //disable autofill framework
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Excludes the whole window and all descendant views from the system autofill service,
            // so the phone, password and captcha fields get no autofill suggestions. The call
            // exists only from Android 8.0 on, hence the version check.
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        if (savedInstanceState == null) {
            // Logs the page entry only on a fresh start, not when the activity is recreated from
            // saved state.
            LogHelper.onLoginOrRegisterEnter();
        }

        setContentView(R.layout.login_activity_login_register);
        checkForbidBack();
        initView();
        // Extras are read explicitly here and again by ARouter's inject below, using the same
        // keys; in both cases an absent key leaves the field as it was.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }
            if (bundle.containsKey("router_url")) {
                closeRouterUrl = bundle.getString("router_url");
            }
            // Only the presence of the key matters; its value is never read.
            if (bundle.containsKey(EXTRA_HIT_THIEF)) {
                enterForHitThief = true;
                EconnoisseurManager.logDebug(TAG, "enter login for hit thief");
            }
        }
        // Needed so onEvent receives WeChat auth results and login-user events; onDestroy
        // unregisters.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().register(this);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        LogUtils.e(TAG,"===============from = "+from+" closeRouterUrl = "+closeRouterUrl);

        // After recreation the FragmentManager restores the fragment stack itself, so adding
        // LoginFirstFragment again would put a second copy in the container.
        if (savedInstanceState == null) {
            // Prefills the phone from getLastLoginPhone, which returns an empty string when no
            // phone is known.
            LoginFirstFragment loginFragment = LoginFirstFragment.newInstance(getLastLoginPhone());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, loginFragment).commitAllowingStateLoss();
        }
        // Sets freshIntercept from the cancelText extra; while it is true, onBackPressed shows the
        // refresh dialog instead of leaving.
        judgeFresh();
    }

    /**
     * Page name attached to the back-click log in onBackPressed.
     */
    private static final String LOG_PAGE_NAME = "Login";
    private boolean forbidBack;

    /**
     * Only the app key "coach" turns back navigation off. For any other key forbidBack stays
     * false, and nothing resets it once set.
     */
    private void checkForbidBack() {
        String appKey = AppKeyReader.getInstance().getValue();
        LogUtils.d(TAG, "checkForbidBack---appKey = " + appKey);
        if ("coach".equals(appKey)) {
            forbidBack = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this destroyed instance; registration happened
        // in onCreate.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().unregister(this);
        // Releases the WeChat API registered in onWechatAuth; it is null when the user never chose
        // WeChat login.
        if (wxAPI != null) {
            wxAPI.unregisterApp();
            wxAPI.detach();
        }
    }

    // 判断是否需要显示FreshDilog
    public void judgeFresh() {
        // Three cases. A present, non-empty cancelText sets freshIntercept to true. A present but
        // empty one sets it to false. An absent one leaves it at its current value, false by
        // default. Example: cancelText set to "Quit" gives true, so a back press on the first
        // screen opens the dialog.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("cancelText")) {
            String cancelStr = bundle.getString("cancelText");
            if (!StringUtils.isEmpty(cancelStr)) {
                // 已保留退出按钮
                freshIntercept = true;
            } else {
                // 未保留退出按钮
                freshIntercept = false;
            }
        }
    }

    // 刷新提示Dilog
    public void showFreshDialog() {
        // onBackPressed calls this only while freshIntercept is true, and judgeFresh sets that
        // only for a non-null bundle containing cancelText. Any missing text key leaves its string
        // empty.
        Bundle bundle = getIntent().getExtras();
        String title = "";
        String desc = "";
        String cancel = "";
        String confirm = "";

        if (bundle.containsKey("title")) {
            title = bundle.getString("title");
        }
        if (bundle.containsKey("desc")) {
            desc = bundle.getString("desc");
        }
        if (bundle.containsKey("cancelText")) {
            cancel = bundle.getString("cancelText");
        }
        if (bundle.containsKey("continueText")) {
            confirm = bundle.getString("continueText");
        }

        com.common.business.dialog.CommonDialog dialog = new com.common.business.dialog.CommonDialog(this, 0);

        // Tapping outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // 标题
        dialog.setTitle(title);
        // 正文
        dialog.setContent(desc);
        // 是否显示取消按钮
        dialog.showCancelButton(false);
        // 取消按钮文字
        dialog.setCancelText(cancel);
        // 确定按钮文字
        dialog.setConfirmText(confirm);
        // 针对确定按钮的监听
        dialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog dialog) {
                // Dismissing leaves freshIntercept true, so the user stays on the page and the
                // next back press shows the dialog again.
                dialog.dismiss();
            }
        });

        // 针对取消按钮的监听
        dialog.setCancleListener(new com.common.business.dialog.listener.DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View view, com.common.business.dialog.CommonDialog dialog) {
                dialog.dismiss();
                // Clearing the flag before re-entering onBackPressed lets that call reach
                // super.onBackPressed instead of reopening this dialog. If the fragment back stack
                // is not empty, that call pops a fragment rather than leaving.
                freshIntercept = false;
                LoginRegisterActivity.this.onBackPressed();
            }
        });

    }

    // 安卓返回，执行刷新处理
    @Override
    public void onBackPressed() {
        // Checks run in this order: the press is ignored on old platforms once state is saved; a
        // pushed fragment is popped if possible; only then is the activity left. Even then,
        // forbidBack swallows the press and freshIntercept turns it into the refresh dialog.
        LeoLog.logElementClick("Back", LOG_PAGE_NAME);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Read once so both checks below see the same value.
        boolean isStateSaved = fragmentManager.isStateSaved();

        // After onSaveInstanceState on Android 7.1 and older, the press does nothing beyond the
        // click log above.
        if (isStateSaved && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }

        if (!isStateSaved) {
            // popBackStackImmediate throws once state is saved, hence the guard. It returns true
            // when it popped the login or captcha fragment, sending the user back one step toward
            // LoginFirstFragment.
            if (fragmentManager.popBackStackImmediate()) {
                return;
            }
        }
        // With forbidBack set, a back press on an empty fragment stack is swallowed, so the screen
        // cannot be left by back.
        if (!forbidBack) {
            if (!freshIntercept) {
                super.onBackPressed();
            } else {
                showFreshDialog();
            }
        }

    }

    private String getLastLoginPhone() {
        // Lookup order: the stored "phone_num" value, then the cached user's phone, else an empty
        // string. The result is never null.
        String phone = mSP.getString("phone_num");
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            phone = user.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                return phone;
            }
        }
        return "";
    }

    @Override
    public void onPhoneNumberSubmit(final String phone) {
        LogUtils.d(TAG, "onPhoneNumberSubmit:");
        pend(com.renmera.login.api.LoginApi.INSTANCE.isRegister(phone, new com.renmera.net.ApiCallback<RegisterResultBean>() {
            @Override
            public void onSuccess(RegisterResultBean result) {
                // Missing data counts as not registered and not active, so a response without data
                // sends the user to registration.
                boolean isRegister = (result.getData() != null && result.getData().isRegister() == true) ? true : false;
                boolean isActive = (result.getData() != null && result.getData().isActive() == true) ? true : false;
                String extInfo = (result.getData() != null && !StringUtils.isEmpty(result.getData().getExtInfo())) ? result.getData().getExtInfo() : "";
                // Registered and active opens password login. Registered but inactive only shows
                // the "user does not exist" toast and stays here. Unregistered opens the captcha
                // registration screen.
                if (isRegister) {
                    if (isActive) {
                        gotoLogin(phone);
                    } else {
                        ToastUtils.showLong("用户不存在");
                    }
                } else {
                    gotoRegister(phone);
                }
            }

            @Override
            public void onError(ApiResponse res) {
                super.onError(res);
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));

    }

    /**
     * 撤销销户账户
     */
    private void reActiveAccount(String phone) {
        // Expects the response body as a JSON string whose "data" field is a boolean. The toast
        // appears only when data is true; a missing or null data, or a parse error, shows nothing.
        pend(com.renmera.login.api.LoginApi.INSTANCE.reActiveAccount(phone, new com.renmera.net.ApiCallback<String>() {
            @Override
            public void onError(ApiResponse res) {
                super.onError(res);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if (!resultObj.isNull("data") && resultObj.getBoolean("data")) {
                        Toast.makeText(LoginRegisterActivity.this, "撤销成功，该账户可正常使用", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));

    }

    @Override
    public void onWechatAuth() {
        // Recorded so later result logs in refreshUserInfo and setValue carry the WeChat type.
        mCurrentType = LogHelper.LoginType.WX;
        if (com.common.business.utils.ToastUtils.isWXAppInstalled(this)) {
            wxAPI = WXAPIFactory.createWXAPI(this, AppKeys.WX_APPID_RELEASE, false);
            wxAPI.registerApp(AppKeys.WX_APPID_RELEASE);

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = mSP.getString("versionCode");
            // sendReq only hands the request to the WeChat app; this class reacts to the outcome
            // when a WxAuthResult event reaches onEvent.
            wxAPI.sendReq(req);
        } else {
            com.common.business.utils.ToastUtils.TipError(this, "未安装微信");
            // -1000 is the local code for a missing app, shared with the Alipay path.
            LogHelper.logLoginResult(false, -1000, "not install", LogHelper.LoginType.WX);
        }
    }

    @Override
    public void onAlipayAuth() {
        mCurrentType = LogHelper.LoginType.ALIPAY;
        if (com.common.business.utils.ToastUtils.isAliPayAppInstall(this)) {
            // The stored clientId is sent to aliOauth for the auth string. It is also put into the
            // SDK result map, so AliAuthHandler can pass it on to aliLogin.
            final String clientId = mSP.getString("clientId");
            com.renmera.login.api.LoginApi.INSTANCE.aliOauth(clientId, new com.renmera.net.ApiCallback<AliOauthResult>() {
                @Override
                public void onSuccess(AliOauthResult result) {
                    final String auth_str = result.getData().getAuth_str();
                    final String target_id = result.getData().getTarget_id();
                    // An empty auth string ends the flow silently: no auth, no toast, no log.
                    if (!TextUtils.isEmpty(auth_str)) {
                        Runnable authRunnable = new Runnable() {
                            @Override
                            public void run() {
                                EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);//设置环境为线上环境
                                AuthTask authTask = new AuthTask(LoginRegisterActivity.this);
                                // authV2 blocks until the user finishes in the Alipay app, which
                                // is why this runs on its own thread rather than the main thread.
                                Map<String, String> result = authTask.authV2(auth_str, false);
                                // target_id and clientId travel with the SDK result, so the
                                // handler has them for aliLogin.
                                result.put(com.common.business.config.AppConfig.ALITARGETID, target_id);
                                result.put(com.common.business.config.AppConfig.ALICLIENTID, clientId);
                                Message msg = new Message();
                                // 1 is the only what value AliAuthHandler acts on; mHandler
                                // carries the result from the worker thread to the main thread.
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // One plain thread per tap; its only output is the message posted to
                        // mHandler.
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }
                }

                @Override
                public void onError(ApiResponse res) {
                    // This override skips super.onError and only logs the failure under the Alipay
                    // type.
                    LogHelper.logLoginResult(false, res.getCode(), res.getResultmessage(), LogHelper.LoginType.ALIPAY);
                }
            });
        } else {
            com.common.business.utils.ToastUtils.TipError(this, "未安装支付宝");
            LogHelper.logLoginResult(false, -1000, "not install", LogHelper.LoginType.ALIPAY);
        }
    }

    /**
     * Holds the activity weakly so a queued auth result does not keep a closed activity alive. A
     * message that arrives after the activity is gone or finishing is dropped.
     */
    private static class AliAuthHandler extends Handler {
        private WeakReference<LoginRegisterActivity> activityWeakReference;

        AliAuthHandler(LoginRegisterActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LoginRegisterActivity loginActivity = activityWeakReference.get();
            if (loginActivity == null || loginActivity.isFinishing()) {
                return;
            }

            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) msg.obj;
                AuthResult authResult = new AuthResult(map, true);
                // Status "9000" together with result code "200" is the only path that calls
                // aliLogin. Another result code under 9000, or an unknown status, logs -7000 as an
                // auth failure, while 6001, 4000 and 6002 each get their own toast and code.
                if (TextUtils.equals(authResult.getResultStatus(), "9000")) {
                    if (authResult.getResultCode().equals("200")) {
                        loginActivity.showProgressDialog("正在绑定账户");
                        final String authCode = authResult.getAuthCode();
                        final String openId = authResult.getAlipayOpenId();
                        final String userId = authResult.getUserId();
                        final String targetId = authResult.getTargetId();
                        final String clientId = authResult.getClientId();

                        // The progress dialog shown above is hidden in every callback: success,
                        // error and failure.
                        com.renmera.login.api.LoginApi.INSTANCE.aliLogin(authCode, openId, userId, targetId, clientId, new com.renmera.net.ApiCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                loginActivity.hideProgressDialog();
                                // The same JSON is parsed twice: UserInfoResult gives the user
                                // bean, and UserInfoResultCompat gives the need_fill_alipay flag.
                                UserInfoResult userInfoResult = com.renmera.sdk.common.core.json.JsonUtils.deserialize(result, UserInfoResult.class);
                                UserInfoResultCompat userInfoResultCompat = com.renmera.sdk.common.core.json.JsonUtils.deserialize(result, UserInfoResultCompat.class);
                                UserInfoBean userInfo = userInfoResult.getData();

                                // 支付宝跳转
                                if (userInfoResultCompat.getData().isNeed_fill_alipay()) {
                                    // When more info is needed, the fill-info page opens with the
                                    // user's phone and the target id. On this branch the activity
                                    // is not finished and refreshUserInfo is not called.
                                    String userTellDestroy = userInfo.getPhone();
                                    loginActivity.gotoFillInfo(loginActivity, loginActivity.from, userTellDestroy, targetId);
                                } else {
                                    // 登录成功，刷新
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("type", "alipay");
                                    // login_success is posted before refreshUserInfo starts the
                                    // detail request, so subscribers hear of the login before the
                                    // page closes.
                                    com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new com.common.business.model.EventData("login_success", map));
                                    com.common.business.utils.ToastUtils.TipSuccess(loginActivity, "登录成功");
                                    loginActivity.refreshUserInfo(userInfo);
                                }
                            }

                            @Override
                            public void onError(ApiResponse res) {
                                super.onError(res);
                                loginActivity.hideProgressDialog();
                                LogHelper.logLoginResult(false, res.getCode(), res.getResultmessage(), LogHelper.LoginType.ALIPAY);
                            }

                            @Override
                            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                                super.onFailure(request, callback, response);
                                loginActivity.hideProgressDialog();
                            }
                        });
                    } else {
                        ToastUtils.showLong("授权失败", loginActivity);
                        // -7000 is the local code for an authorization failure, also used for
                        // unknown statuses below.
                        LogHelper.logLoginResult(false, -7000, "授权失败", LogHelper.LoginType.ALIPAY);
                    }
                } else {
                    if (authResult.getResultStatus().equals("6001")) {
                        ToastUtils.showLong("用户取消", loginActivity);
                        LogHelper.logLoginResult(false, 6001, "用户取消", LogHelper.LoginType.ALIPAY);
                    } else if (authResult.getResultStatus().equals("4000")) {
                        ToastUtils.showLong("支付宝异常", loginActivity);
                        LogHelper.logLoginResult(false, 4000, "支付宝异常", LogHelper.LoginType.ALIPAY);
                    } else if (authResult.getResultStatus().equals("6002")) {
                        ToastUtils.showLong("网络连接出错", loginActivity);
                        LogHelper.logLoginResult(false, 6002, "网络连接出错", LogHelper.LoginType.ALIPAY);
                    } else {
                        ToastUtils.showLong("授权失败", loginActivity);
                        LogHelper.logLoginResult(false, -7000, "授权失败", LogHelper.LoginType.ALIPAY);
                    }
                }
            }
        }
    }

    private void gotoRegister(String phone) {
        // Opens the captcha screen with a back stack entry, so back returns to phone entry. The
        // instanceof check stops repeated submits from stacking a second captcha screen, and in
        // that case inputCaptchaFragment keeps its earlier value. Setting mInLoginProgress to
        // false routes the next captcha submit to register.
        LogUtils.d(TAG, "gotoRegister");
        LogHelper.logRegisterEnter();
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof InputCaptchaFragment)) {
            inputCaptchaFragment = InputCaptchaFragment.newInstance(phone, 1, 0);
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, inputCaptchaFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        }
        mInLoginProgress = false;
    }


    private void gotoLogin(String phone) {
        LogUtils.d(TAG, "gotoLogin");
        gotoLoginNormal(phone);
        // Set back to true, so a user who first went to registration and then submits a registered
        // phone is handled as a login.
        mInLoginProgress = true;
    }

    private void gotoLoginNormal(String phoneNumber) {
        // Uses the same duplicate guard as gotoRegister, here for LoginFragment. It also clears
        // the week-card flag, so later captcha logins skip the extra EconnoisseurManager logs.
        isCaptchaVerifyingForWeekCardUser = false;
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof LoginFragment)) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, LoginFragment.newInstance(phoneNumber))
                .addToBackStack(null)
                .commitAllowingStateLoss();
        }
    }

    @Override
    public void onPwdSubmit(final String phone, String pwd) {
        LogUtils.d(TAG, "onPwdSubmit");
        // Set before the request, so success and error logs further on are tagged as password
        // login.
        mCurrentType = LogHelper.LoginType.PWD;
        LogHelper.logLoginEnter(LogHelper.LoginType.PWD);
        normalPasswordLogin(phone, pwd);
    }

    private void normalPasswordLogin(final String phone, String pwd) {
        // checkInputPassword validates the password first; when it returns false, no request is
        // sent.
        if (com.common.business.utils.ToastUtils.checkInputPassword(getApplicationContext(), pwd)) {
            passwordLogin(phone, pwd);
        }
    }

    private void passwordLogin(final String phone, String password) {
        pend(com.renmera.login.api.LoginApi.INSTANCE.passwordLogin(phone, password, new com.renmera.net.ApiCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                UserInfoBean userInfo = userInfoResult.getData();
                // A null user bean ends the callback with no toast, log or navigation.
                if (userInfo != null) {
                    // need_code_login turns the password route down: the server's alert text is
                    // shown, -2000 is logged and the user stays on this page.
                    if (userInfo.isNeed_code_login()) {
                        com.common.business.utils.ToastUtils.TipSuccess(LoginRegisterActivity.this, userInfoResult.getData().getAlert_detail());
                        LogHelper.logLoginResult(false, -2000, "need code login", LogHelper.LoginType.PWD);
                    } else {
                        com.common.business.utils.ToastUtils.TipSuccess(LoginRegisterActivity.this, "登录成功");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "password");
                        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new com.common.business.model.EventData("login_success", map));
                        refreshUserInfo(userInfoResult.getData());
                    }
                }
            }

            @Override
            public void onError(ApiResponse res) {
                super.onError(res);
                LogHelper.logLoginResult(false, res.getCode(), res.getResultmessage(), LogHelper.LoginType.PWD);
                com.common.business.utils.ToastUtils.TipError(LoginRegisterActivity.this, "登录失败");
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));
    }

    /**
     * Shared end point of every successful login or registration and of LoginUserEvent. On a
     * failed detail request, mInLoginProgress chooses between the login log and the register log.
     */
    private void refreshUserInfo(UserInfoBean userInfoBean) {
        loginUser = userInfoBean;
        // The user is stored in UserInfoManager before the detail arrives, so if the detail
        // request fails, the user stays stored while the page stays open.
        UserInfoManager.getInstance().setLoginUserInfo(userInfoBean);
        com.renmera.login.api.LoginApi.INSTANCE.getUserInfoDetail(new com.renmera.net.ApiCallback<UserMessageResult>() {
            @Override
            public void onSuccess(UserMessageResult result) {
                // A missing result or data leaves userInfoDetail unchanged and skips setValue, so
                // the page stays open.
                if (result != null && result.getData() != null) {
                    userInfoDetail = result.getData().getUser_info();
                    // setValue is called only from here, after userInfoDetail is stored.
                    setValue();
                }
            }

            @Override
            public void onError(ApiResponse res) {
                super.onError(res);
                if (mInLoginProgress) {
                    LogHelper.logLoginResult(false, res.getCode(), "获取用户详情失败", mCurrentType);
                } else {
                    LogHelper.logRegisterResult(false, res.getCode(), "获取用户详情失败");
                }
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        });
    }

    /**
     保存用户信息
     */
    private UserInfoBean loginUser = null;
    /**
     * loginUser above and this detail are the two halves setValue waits for; loginUser is set
     * first, and this one when getUserInfoDetail succeeds.
     */
    private UserInfoBean.UserInfoDetail userInfoDetail = null;

    // 两个接口对齐之后,再进行设置
    private void setValue() {

        // If either half is missing, the method returns silently. loginUser is null when
        // refreshUserInfo got a null bean, for example a register response without data.
        if (loginUser == null) {
            return;
        }

        if (userInfoDetail == null) {
            return;
        }

        // Once both checks pass, the detail is saved, the flow's flags are published, the result
        // is logged, and the activity finishes.
        UserInfoManager.getInstance().setUserDetail(userInfoDetail);

        // freshIntercept and mInLoginProgress are copied to LoginState before finish, so code
        // elsewhere can read how this flow ended.
        com.renmera.login.utils.LoginState.instance.setLoginJumpIntercept(freshIntercept);
        com.renmera.login.utils.LoginState.instance.setOnLoginProgress(mInLoginProgress);
        if (!mInLoginProgress) {
            // Registration only: the UTM origin is sent and register_login is stored as true.
            com.renmera.login.utm.UtmOriginSender.sendUtm();
            mSP.setBoolean("register_login", true);//注册登录成功
            LogHelper.logRegisterResult(true, 0, "success");
            String appKey = AppKeyReader.getInstance().getValue();
            LogUtils.d(TAG, "appKey = " + appKey);
        } else {
            LogHelper.logLoginResult(true, 0, "success", mCurrentType);
            // Only a login, not a registration, routes to closeRouterUrl, and only when it is
            // non-empty; the route opens before finish closes this page.
            if (!TextUtils.isEmpty(closeRouterUrl)) {
                LogUtils.e(TAG,"===========closeRouterUrl = "+closeRouterUrl);
                UrlRouter urlRouter = new UrlRouter(this);
                urlRouter.router(closeRouterUrl);
            }
        }
        UserInfoManager.refreshLoginState();
        finish();
    }

    /**
     * 手机验证码登录
     */

    private void normalCaptchaLogin(String phone, String captcha) {
        // The captcha is validated by checkInputCaptcha first; empty strings go in as checkToken
        // and checksum.
        if (com.common.business.utils.ToastUtils.checkInputCaptcha(getApplicationContext(), captcha)) {
            captchaLogin(phone, captcha, "", "");
        }
    }

    private void captchaLogin(final String phoneNum, String captcha, String checkToken, String checksum) {
        LogUtils.e(TAG,"========================captchaLogin afs_token = "+checkToken +" session_id = "+checksum);
        pend(com.renmera.login.api.LoginApi.INSTANCE.captchaLogin(phoneNum, captcha, new com.renmera.net.ApiCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                com.common.business.utils.ToastUtils.TipSuccess(LoginRegisterActivity.this, "登录成功");
                // When the returned bean has no phone, the submitted number is filled in before
                // the bean is stored, so UserInfoManager gets a phone.
                if (result.getData().getPhone() == null) {
                    result.getData().setPhone(phoneNum);
                }
                // refreshUserInfo runs before login_success is posted, unlike the password and
                // Alipay paths, which post first.
                refreshUserInfo(result.getData());
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "captcha");
                com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new com.common.business.model.EventData("login_success", map));


                // Elapsed time since EconnoisseurManager.beingMillis, or 0 when that value is not
                // positive; for example, beingMillis 1000 and a current time of 4500 give ms 3500.
                long ms = 0;
                if (EconnoisseurManager.beingMillis > 0) {
                    ms = System.currentTimeMillis() - EconnoisseurManager.beingMillis;
                }
                // 风控登录
                EconnoisseurManager.tagUserStatusWhenCaptchaVerifySuccess(ms);
                // The extra logs run only for the week-card case; the status tag above runs on
                // every captcha login.
                if (isCaptchaVerifyingForWeekCardUser) {
                    EconnoisseurManager.logDebug(LoginRegisterActivity.TAG, "captchaLogin success, ms=" + ms);
                    EconnoisseurManager.logCaptchaVerifySuccess(phoneNum, ms);
                }
            }

            @Override
            public void onError(ApiResponse res) {
                super.onError(res);
                LogHelper.logLoginResult(false, res.getCode(), res.getResultmessage(), LogHelper.LoginType.CAPTCHA);
                com.common.business.utils.ToastUtils.TipError(LoginRegisterActivity.this, "登录失败");
                // 风控登录
                EconnoisseurManager.tagUserStatusWhenCaptchaVerifyFail();
                if (isCaptchaVerifyingForWeekCardUser) {
                    EconnoisseurManager.logDebug(LoginRegisterActivity.TAG, "captchaLogin fail");
                    EconnoisseurManager.logCaptchaVerifyFail(phoneNum);
                }
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));
    }

    /**
     * Opens the fill-info page and logs a bind entry for Alipay; called when aliLogin reports
     * need_fill_alipay.
     */
    private void gotoFillInfo(Activity activity, String from, String phone, String targetId) {
        LoginNavigator.goToFillInfo(activity, from, phone, targetId);
        LogHelper.logBindEnter("alipay", "login");
    }

    /**
     * WeChat counterpart of gotoFillInfo, passing openId, unionId and the phone from the event
     * map.
     */
    private void gotoWeChatFillInfo(Activity activity, String from, String openId, String unionId, String phoneNum) {
        LoginNavigator.goToWeChatFillInfo(activity, from, openId, unionId, phoneNum);
        LogHelper.logBindEnter("wx", "login");
    }

    /**
     * Subscribes to Object, so EventBus calls it for posted events of any type, including this
     * page's own login_success EventData. Only LoginUserEvent and WxAuthResult are acted on; the
     * rest are ignored.
     */
    @Subscribe
    public void onEvent(Object o) {
        if (o instanceof com.common.business.model.UserEvents.LoginUserEvent) {
            // A LoginUserEvent takes the same finish path as a direct login, through
            // refreshUserInfo.
            refreshUserInfo(((com.common.business.model.UserEvents.LoginUserEvent) o).loginUser);
        }
        if (o instanceof WxAuthResult) {
            WxAuthResult weChatEvent = (WxAuthResult) o;
            String openId = weChatEvent.openId;
            String unionId = weChatEvent.unionId;
            WXActionEnum wxActionEnum = weChatEvent.actionEnum;
            String alertDetail = null, phoneNum = null;
            // Without an extra map, alertDetail and phoneNum both stay null, and the null phone is
            // passed on to the fill-info page.
            if (weChatEvent != null && weChatEvent.map != null) {
                alertDetail = weChatEvent.map.get("alertDetail");
                phoneNum = weChatEvent.map.get("phoneNum");
            }
            // ACTION_WX_LOGIN opens the WeChat fill-info page. User cancel and auth denied log the
            // failure with the enum's code and text and show that text. Every other action is
            // ignored.
            switch (wxActionEnum) {
                case ACTION_WX_LOGIN:
                    gotoWeChatFillInfo(this, from, openId, unionId, phoneNum);
                    break;
                case ACTION_USER_CANCEL:
                case ACTION_AUTH_DENIED:
                    LogHelper.logLoginResult(false, wxActionEnum.getCode(), wxActionEnum.getDesc(), LogHelper.LoginType.WX);
                    showToast(wxActionEnum.getDesc());
                    hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 验证码输入Fragment
     */
    private InputCaptchaFragment inputCaptchaFragment;

    @Override
    public void onCaptchaSubmit(String phone, String captcha, int type) {
        LogUtils.d(TAG, "onCaptchaSubmit");
        // mInLoginProgress, set by gotoLogin or gotoRegister, decides whether the captcha logs in
        // or registers; registration leaves mCurrentType as it was.
        if (mInLoginProgress) {
            mCurrentType = LogHelper.LoginType.CAPTCHA;
            LogHelper.logLoginEnter(LogHelper.LoginType.CAPTCHA);
            if (inputCaptchaFragment != null) {
                // Clears the input through the fragment held since gotoRegister; the reference is
                // null when no captcha screen was opened.
                inputCaptchaFragment.clearColde();
            }

            normalCaptchaLogin(phone, captcha);
        } else {
            register(phone, captcha);
        }
    }

    private void register(final String phone, String captcha) {
        // On success, register_success is posted before refreshUserInfo, and with mInLoginProgress
        // false, setValue takes the registration branch. A null result skips refreshUserInfo and
        // leaves the page open.
        pend(com.renmera.login.api.LoginApi.INSTANCE.register(phone, captcha, new com.renmera.net.ApiCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                com.common.business.utils.ToastUtils.TipSuccess(LoginRegisterActivity.this, "注册成功");
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "register_success");
                com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new com.common.business.model.EventData("register_success", map));
                if (result != null) {
                    refreshUserInfo(result.getData());
                }
            }

            @Override
            public void onError(ApiResponse res) {
                super.onError(res);
                com.common.business.utils.ToastUtils.TipError(LoginRegisterActivity.this, "注册失败");
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));
    }

    private void initView() {
    }

    /**
     * Set in onCreate when the intent holds EXTRA_HIT_THIEF, whatever its value.
     */
    private boolean enterForHitThief;
    public static final String EXTRA_HIT_THIEF = "hit_thief_flag";
}
