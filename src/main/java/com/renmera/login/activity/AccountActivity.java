/*
 * Account settings screen that shows the masked phone number and the WeChat, Alipay and password
 * states, and lets the user bind or unbind accounts, change phone or password, and log out. Each
 * resume reloads the server's bind info and phone-change permission into boolean flags, and the
 * click handlers branch on those flags. Binding WeChat sends an OpenSDK auth request and waits for
 * a WxAuthResult on the event bus. Binding Alipay fetches an auth string, runs the Alipay SDK on a
 * worker thread and passes the result through mHandler to the bind call. Unbinding first opens a
 * verification screen for a result, and onActivityResult then calls unBind.
 */
package com.renmera.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.EnvUtils;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.AppKeys;
import com.common.business.model.WxAuthResult;
import com.common.business.manager.UserInfoManager;
import com.renmera.log.annotation.Logable;
import com.renmera.login.api.LoginNavigator;
import com.renmera.login.R;
import com.renmera.login.econnoisseur.bean.LoginAccountModifyReponseBean;
import com.renmera.login.model.bean.AliOauthResult;
import com.renmera.login.model.bean.AuthResult;
import com.renmera.login.model.bean.BindResult;
import com.renmera.login.secure.AccountSecureMessageActivity;
import com.renmera.login.utils.LogHelper;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

@Logable(id = "AccountSettings")
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = AccountActivity.class.getSimpleName();
    /**
     * Request codes for the verification screen; onActivityResult uses them to tell which account
     * to unbind, and they also pick the unBind type (1 for WeChat, 2 for Alipay).
     */
    private static final int GETCAPTURE_WX = 1;
    private static final int GETCAPTURE_ALIPAY = 2;

    TextView tv_phone, tv_wx, tv_zfb, tv_set_pwd;
    RelativeLayout lay_wx, lay_zfb, lay_modify_phone, lay_modify_password;
    TextView logoutText;
    /**
     * Read from preferences in onCreate and sent as the state field of the WeChat auth request.
     */
    String versionCode;
    IWXAPI wxAPI;
    private String mPhone;
    /**
     * These flags start false and are set only from server responses or bind/unbind callbacks, so
     * every click decision reflects the last response received.
     */
    private boolean hasWXBind = false;
    private boolean hasZFBBind = false;
    private boolean hasSetPwd = false;
    /**
     * Becomes true only after getBindInfo returns data; until then hasSetPwd holds its default and
     * cannot be relied on.
     */
    private boolean hasGotBindInfo = false;
    /**
     * Stays false until the modify-permission response arrives, so an early tap shows the
     * restriction dialog.
     */
    private boolean isAllowedModifyPhone = false;

    Button btn_login_out;

    /**
     * Hides the WeChat binding progress dialog; lay_wx posts it with a four second delay and
     * onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
        }
    };

    /**
     * Used only to post and cancel the delayed dialog-hiding runnable.
     */
    Handler handler = new WeakReference<Handler>(new Handler()).get();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_account);
        // Views are looked up and click listeners set before anything else touches the widget
        // fields.
        initFindViewById();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        // Registration lets onEvent receive WeChat auth results; it is undone in onDestroy.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().register(this);
        versionCode =mSP.getString("versionCode");
        // The Alipay row is shown only when the app config enables Alipay auth; otherwise lay_zfb
        // is unreachable.
        if (com.common.business.config.AppConfig.needAliAuth) {
            lay_zfb.setVisibility(View.VISIBLE);
        } else {
            lay_zfb.setVisibility(View.GONE);
        }
    }

    /**
     * 是否可以修改手机号，true表示可以修改
     */
    private void loaddata() {
        // The request is passed to pend; on success the flag takes the server's boolean, and a
        // null body leaves the previous value.
        pend(com.renmera.login.api.LoginApi.INSTANCE.getPhonenumberModifyMes(new com.renmera.net.ApiCallback<LoginAccountModifyReponseBean>() {
            @Override
            public void onSuccess(LoginAccountModifyReponseBean loginAccountModifyReponseBean) {
                if (null != loginAccountModifyReponseBean) {
                    isAllowedModifyPhone = loginAccountModifyReponseBean.getData();
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached user's phone is shown at once so the row is not blank while the bind-info
        // request is in flight.
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            tv_phone.setText(com.common.business.utils.ToastUtils.hidePhoneNum(userInfoBean.getPhone()));
            mPhone =userInfoBean.getPhone();
        }
        // Runs on every resume, so returning from the modify, set-password or verification screens
        // refreshes all three states from the server.
        com.renmera.login.api.LoginApi.INSTANCE.getBindInfo(new com.renmera.net.ApiCallback<BindResult>() {
            @Override
            public void onSuccess(BindResult bindResult) {
                if (bindResult != null && bindResult.getData() != null) {
                    // An empty server phone keeps the cached number instead of blanking the row.
                    if (!TextUtils.isEmpty(bindResult.getData().getPhone())) {
                        tv_phone.setText(com.common.business.utils.ToastUtils.hidePhoneNum(bindResult.getData().getPhone()));
                        mPhone =bindResult.getData().getPhone();
                    }
                    hasGotBindInfo = true;
                    hasWXBind = bindResult.getData().isBund_wx();
                    hasZFBBind = bindResult.getData().isBund_ali();
                    controlWXBindState(hasWXBind);
                    controlZFBBindState(hasZFBBind);
                    // Only the value 1 counts as a password being set; any other value routes
                    // later taps to the set-password screen.
                    hasSetPwd = bindResult.getData().getIsSetPassword() == 1;
                    controlPwdState(hasSetPwd);
                }
            }
        });
        // The phone-change permission is refreshed on each resume along with the bind info.
        loaddata();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; the unbind runs only when the returned Intent carries
        // capture_phone_modify set to true, along with the old phone and verification code.
        if (requestCode == GETCAPTURE_WX) {
            if (data != null) {
                String oldPhone = data.getStringExtra("capture_phone_oldphone_modify");
                String oldCode = data.getStringExtra("capture_phone_oldcode_modify");
                boolean isModify = data.getBooleanExtra("capture_phone_modify", false);
                if (isModify) {
                    com.renmera.login.api.LoginApi.INSTANCE.unBind(1, oldPhone, oldCode, new com.renmera.net.ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            com.common.business.utils.ToastUtils.TipSuccess(AccountActivity.this, "解绑微信成功");
                            // Clears the locally stored WeChat info as well as the flag; the
                            // Alipay branch below only resets its flag.
                            UserInfoManager.getInstance().reomveWXUserInfo();
                            hasWXBind = false;
                            controlWXBindState(hasWXBind);
                        }

                        @Override
                        public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callBack, Request res) {
                            super.onFailure(apiRequest, callBack, res);
                        }

                        @Override
                        public void onError(ApiResponse apiResponse) {
                            super.onError(apiResponse);
                            // Server error messages are shown as a toast; failures fall through to
                            // the base callback only.
                            showToast(apiResponse.getMsg());
                        }
                    });
                }
            }
        } else if (requestCode == GETCAPTURE_ALIPAY) {
            if (data != null) {
                String oldPhone = data.getStringExtra("capture_phone_oldphone_modify");
                String oldCode = data.getStringExtra("capture_phone_oldcode_modify");
                boolean isModify = data.getBooleanExtra("capture_phone_modify", false);
                if (isModify) {
                    com.renmera.login.api.LoginApi.INSTANCE.unBind(2, oldPhone, oldCode, new com.renmera.net.ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            com.common.business.utils.ToastUtils.TipSuccess(AccountActivity.this, "解绑支付宝成功");
                            hasZFBBind = false;
                            controlZFBBindState(hasZFBBind);
                        }

                        @Override
                        public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callBack, Request res) {
                            super.onFailure(apiRequest, callBack, res);
                        }

                        @Override
                        public void onError(ApiResponse apiResponse) {
                            super.onError(apiResponse);
                            showToast(apiResponse.getMsg());
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets the password row label to "go modify" when a password exists and "not set" otherwise.
     */
    private void controlPwdState(boolean isSet) {
        if (isSet) {
            tv_set_pwd.setText("去修改");
        } else {
            tv_set_pwd.setText("未设置");
        }
    }

    public void controlWXBindState(boolean isBound) {
        if (isBound) {
            tv_wx.setText("已绑定");
        } else {
            tv_wx.setText("未绑定");
        }

    }

    /**
     * Only the label differs between the two states; the view is enabled in both.
     */
    public void controlZFBBindState(boolean isBound) {
        if (isBound) {
            tv_zfb.setText("已绑定");
            tv_zfb.setEnabled(true);
        } else {
            tv_zfb.setText("未绑定");
            tv_zfb.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        // A view has a single id, so at most one of these checks matches per click.
        if (v.getId() == R.id.lay_wx) {
            lay_wx();
        }
        if (v.getId() == R.id.lay_zfb) {
            lay_zfb();
        }
        if (v.getId() == R.id.lay_modify_phone) {
            lay_modify_phone();
        }
        if (v.getId() == R.id.lay_modify_password) {
            lay_modify_password();
        }
        if (v.getId() == R.id.btn_login_out) {
            btn_login_out();
        }
    }

    public void lay_zfb() {
        // When Alipay is already bound, tapping opens the verification screen with the current
        // phone, and the unbind happens in onActivityResult.
        if (hasZFBBind) {
            Intent intentcapture = new Intent();
            //设置包名和类名
            intentcapture.setClass(this, NewCaptureFragmentContainerActivity.class);
            intentcapture.putExtra("capture_phoe_key", mPhone);
            startActivityForResult(intentcapture, GETCAPTURE_ALIPAY);
        } else {
            LogHelper.logBindEnter("alipay", "settings");
            if (com.common.business.utils.ToastUtils.isAliPayAppInstall(this)) {
                // The client id is sent to the server to obtain the auth string, and is stored
                // again in the SDK result map for later reading.
                final String clientId =mSP.getString("clientId");
                com.renmera.login.api.LoginApi.INSTANCE.aliOauth(clientId, new com.renmera.net.ApiCallback<AliOauthResult>() {
                    @Override
                    public void onSuccess(AliOauthResult aliOauthResult) {
                        // An empty auth string ends the flow silently, with no toast or log.
                        final String auth_str = aliOauthResult.getData().getAuth_str();
                        final String target_id = aliOauthResult.getData().getTarget_id();
                        if (!TextUtils.isEmpty(auth_str)) {
                            Runnable authRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // authV2 blocks while the Alipay app handles the request, so
                                    // this runs on a new thread rather than the UI thread.
                                    EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                                    AuthTask authTask = new AuthTask(AccountActivity.this);
                                    // 调用授权接口，获取授权结果
                                    Map<String, String> map = authTask.authV2(auth_str, false);
                                    // Target and client ids are added to the SDK result map so
                                    // that AuthResult can return them in mHandler.
                                    map.put(com.common.business.config.AppConfig.ALITARGETID, target_id);
                                    map.put(com.common.business.config.AppConfig.ALICLIENTID, clientId);
                                    Message msg = new Message();
                                    // what = 1 matches SDK_AUTH_FLAG, the only case mHandler acts
                                    // on.
                                    msg.what = 1;
                                    msg.obj = map;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread authThread = new Thread(authRunnable);
                            authThread.start();
                        }
                    }
                });
            } else {
                com.common.business.utils.ToastUtils.TipError(AccountActivity.this, "未安装支付宝");
                LogHelper.logBindResult("alipay", "settings", false, -1000, "not install");
            }
        }
    }

    public void lay_wx() {
        // Like the Alipay branch, unbinding WeChat first requires the verification screen.
        if (hasWXBind) {
            Intent intentcapture = new Intent();
            //设置包名和类名
            intentcapture.setClass(this, NewCaptureFragmentContainerActivity.class);
            intentcapture.putExtra("capture_phoe_key", mPhone);
            startActivityForResult(intentcapture, GETCAPTURE_WX);
        } else {
            LogHelper.logBindEnter("wx", "settings");
            if (com.common.business.utils.ToastUtils.isWXAppInstalled(this)) {
                // The API object is kept in a field so onDestroy can unregister and detach it.
                wxAPI = WXAPIFactory.createWXAPI(this, AppKeys.WX_APPID_RELEASE, false);
                wxAPI.registerApp(AppKeys.WX_APPID_RELEASE);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = versionCode;
                wxAPI.sendReq(req);
                // The dialog is hidden after four seconds by runnable even if no event arrives;
                // only the denied and cancelled events hide it sooner.
                showProgressDialog("正在绑定微信...");
                handler.postDelayed(runnable, 4000);
            } else {
                com.common.business.utils.ToastUtils.TipError(AccountActivity.this, "未安装微信");
                LogHelper.logBindResult("wx", "settings", false, -1000, "not install");
            }
        }
    }

    public void lay_modify_phone() {
        // When changing is not allowed, an info dialog with a single confirm button is shown
        // instead of navigating.
        if (isAllowedModifyPhone) {
            LoginNavigator.goToModifyPhone(this, getClass().getName());
        } else {
            com.common.business.dialog.CommonDialog dialog = new com.common.business.dialog.CommonDialog(this, 0);
            dialog.show();
            dialog.setTitle("手机号修改限制");
            dialog.setContent("每3个月只能修改1次");
            dialog.setConfirmText("知道了");
            dialog.showCancelButton(false);
            dialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void lay_modify_password() {
        // Taps are ignored until bind info has loaded, because hasSetPwd would otherwise default
        // to false and send a user with a password to the set-password screen.
        if (!hasGotBindInfo) {
            return;
        }
        if (hasSetPwd) {
            LoginNavigator.goToModifyPassword(this);
        } else {
            LoginNavigator.goToSetPassword(this, mPhone);
        }
    }

    public void btn_login_out() {
        // Logout runs only from the dialog's confirm button.
        com.common.business.dialog.CommonDialog dialog = new com.common.business.dialog.CommonDialog(this, 0);
        dialog.show();
        dialog.setTitle("系统提示");
        dialog.setContent("确定要退出吗?");
        dialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog dialog) {
                loginOut();
            }
        });
    }

    /**
     * No local state is cleared here; it shows a toast and posts a ReLoginOptions event on the bus
     * for subscribers to act on.
     */
    public void loginOut() {
        showToast("退出登录成功");
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new com.common.business.model.UserEvents.ReLoginOptions());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().unregister(this);
        // Removing the pending runnable and all mHandler messages keeps callbacks from reaching
        // the activity after it is destroyed.
        handler.removeCallbacks(runnable);
        mHandler.removeCallbacksAndMessages(null);
        // wxAPI is non-null only if a WeChat bind was attempted on this screen.
        if (wxAPI != null) {
            wxAPI.unregisterApp();
            wxAPI.detach();
        }
    }

    private void initFindViewById() {
        tv_phone = (TextView) $(R.id.tv_phone);
        tv_wx = (TextView) $(R.id.tv_wx);
        tv_zfb = (TextView) $(R.id.tv_zfb);
        lay_wx = (RelativeLayout) $(R.id.lay_wx);
        lay_zfb = (RelativeLayout) $(R.id.lay_zfb);
        lay_modify_phone = (RelativeLayout) $(R.id.lay_modify_phone);
        lay_modify_password = (RelativeLayout) $(R.id.lay_modify_password);
        btn_login_out = (Button) $(R.id.btn_login_out);
        tv_set_pwd = (TextView) $(R.id.tv_set_pwd);
        logoutText = (TextView) $(R.id.login_settingpage_logout);

        lay_wx.setOnClickListener(this);
        lay_zfb.setOnClickListener(this);
        lay_modify_phone.setOnClickListener(this);
        lay_modify_password.setOnClickListener(this);
        btn_login_out.setOnClickListener(this);

        // Characters 10 through 13 of the logout description become a link that opens the account
        // security message screen.
        SpannableString spannable = new SpannableString(getResources().getString(R.string.login_logout_desc));
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent monitorIntent = new Intent();
                monitorIntent.setClass(getApplicationContext(), AccountSecureMessageActivity.class);
                startActivity(monitorIntent);
            }
        }, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same range to recolor the link text and turn off the underline that
        // ClickableSpan draws by default.
        spannable.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.FFFF6040));
                ds.setUnderlineText(false);
            }
        }, 10, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        logoutText.setText(spannable);
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        logoutText.setMovementMethod(LinkMovementMethod.getInstance());
        logoutText.setSelected(true);
        // The logout description is hidden in the coach app and shown in every other package.
        if (com.renmera.sdk.common.utils.AppPackages.isCoachApp()) {
            logoutText.setVisibility(View.GONE);
        }else {
            logoutText.setVisibility(View.VISIBLE);
        }
    }

    private static final int SDK_AUTH_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> authResult = (Map<String, String>) msg.obj;
                    // Wraps the raw SDK map; the status, result code, auth code, open id, user id
                    // and target id all come from it.
                    AuthResult result = new AuthResult(authResult, true);
                    String resultStatus = result.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // “200”为代表授权成功
                        if (result.getResultCode().equals("200")) {
                            // On success, on error and on failure the dialog is hidden again.
                            showProgressDialog("正在绑定账户");
                            String code = result.getAuthCode();
                            String ali_openid = result.getAlipayOpenId();
                            String user_id = result.getUserId();
                            String target_id = result.getTargetId();

                            // The bind request is passed to pend, like the phone-permission
                            // request.
                            pend(com.renmera.login.api.LoginApi.INSTANCE.aliBind(code,
                                    ali_openid,
                                    user_id,
                                    target_id,new com.renmera.net.ApiCallback<UserInfoResult>() {
                                        @Override
                                        public void onSuccess(UserInfoResult result) {
                                            hideProgressDialog();
                                            // A response without data leaves the state unchanged
                                            // and logs nothing.
                                            if (result.getData() != null) {
                                                hasZFBBind = true;
                                                controlZFBBindState(hasZFBBind);
                                                ToastUtils.showShort("绑定成功");
                                                LogHelper.logBindResult("alipay", "settings", true, 0, "success");
                                            }
                                        }

                                        @Override
                                        public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callBack, Request res) {
                                            super.onFailure(apiRequest, callBack, res);
                                            hideProgressDialog();
                                            LogUtils.e("alipay---", "onfailure 了 啊啊啊");

                                        }

                                        @Override
                                        public void onError(ApiResponse apiResponse) {
                                            super.onError(apiResponse);
                                            hideProgressDialog();
                                            showToast("" + apiResponse.getMsg());
                                            LogHelper.logBindResult("alipay", "settings", false, apiResponse.getCode(), apiResponse.getResultmessage());
                                        }
                                    }));
                        } else {
                            ToastUtils.showLong("授权失败");
                            // A 9000 status with a result code other than 200 is logged as code
                            // -7000, the same as an unknown status.
                            LogHelper.logBindResult("alipay", "settings", false, -7000, "授权失败");
                        }
                    } else {
                        // Known SDK statuses 6001, 4000 and 6002 each get their own toast and log
                        // code; any other status falls to the generic -7000 failure.
                        if (result.getResultStatus().equals("6001")) {
                            ToastUtils.showLong("用户取消");
                            LogHelper.logBindResult("alipay", "settings", false, 6001, "用户取消");
                        } else if (result.getResultStatus().equals("4000")) {
                            ToastUtils.showLong("支付宝异常");
                            LogHelper.logBindResult("alipay", "settings", false, 4000, "支付宝异常");
                        } else if (result.getResultStatus().equals("6002")) {
                            ToastUtils.showLong("网络连接出错");
                            LogHelper.logBindResult("alipay", "settings", false, 6002, "网络连接出错");
                        } else {
                            ToastUtils.showLong("授权失败");
                            LogHelper.logBindResult("alipay", "settings", false, -7000, "授权失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof WxAuthResult) {
            WXActionEnum actionEnum = ((WxAuthResult) object).actionEnum;
            switch (actionEnum) {
                case ACTION_WX_BIND:
                    // On success the dialog is not hidden here; the delayed runnable from lay_wx
                    // clears it.
                    hasWXBind = true;
                    controlWXBindState(hasWXBind);
                    LogHelper.logBindResult("wx", "settings", true, 0, "success");
                    break;
                // Denial and cancellation share one path that logs the enum's code and
                // description, shows the description and hides the dialog.
                case ACTION_AUTH_DENIED:
                case ACTION_USER_CANCEL:
                    LogHelper.logBindResult("wx", "settings", false, actionEnum.getCode(), actionEnum.getDesc());
                    showToast(actionEnum.getDesc());
                    hideProgressDialog();
                    break;
                // Other actions are ignored on this screen.
                default:
                    break;
            }
        }
    }
}
