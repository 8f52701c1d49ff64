/*
 * Drives carrier one-click login through the SDK's AuthnHelper. preLogin checks the phone number,
 * and fetchAccessCode gets a token without showing a page. startLoginPage builds a custom auth
 * page with a looping background video and WeChat, Alipay and other-number entries, then calls
 * loginAuth. SDK results become LoginResultCallback success or failure JSON, each call passing 2
 * as the second argument. Third-party logins store the user, fetch details and route;
 * closeAuthPage then quits the page and stops the video 500 ms later. The authHelper,
 * bgVideoPlayer and mCurrentType fields are shared across these callbacks.
 */
package rich;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bean.user.UserInfoResultCompat;
import com.common.business.bean.user.UserMessageResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.EventData;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renmera.login.R;
import com.renmera.login.api.LoginApi;
import com.renmera.login.api.LoginNavigator;
import com.renmera.login.manager.LoginFacade;
import com.renmera.login.manager.ThirdPartyLogin;
import com.renmera.login.ui.view.BgVideoPlayer;
import com.renmera.login.utils.LogHelper;
import com.renmera.login.utils.LogHelper.LoginType;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.core.json.JsonUtils;
import com.rich.oauth.callback.LoginResultCallback;
import com.rich.oauth.impl.UiConfig;
import com.rich.oauth.util.Logger;
import com.rich.oauth.util.ResponseUtil;
import com.rich.oauth.util.ScreenUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.HashMap;

import org.json.JSONObject;

public class OneClickLoginManager {

    /**
     * Set by preLogin and startLoginPage only; fetchAccessCode uses its own local helper.
     * closeAuthPage does nothing while this is null.
     */
    public com.cmic.sso.sdk.auth.AuthnHelper authHelper;
    /**
     * Created lazily by getInstance on its first call and then returned by every later call.
     */
    public volatile static OneClickLoginManager instance = null;
    /**
     * Requested at runtime only when pre-login returns result code 200005.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Player from the page most recently built by startLoginPage; closeAuthPage stops it after a
     * delay.
     */
    private BgVideoPlayer bgVideoPlayer;
    /**
     * Channel of the current third-party attempt, set by the WeChat and Alipay buttons and read
     * when logging results, including detail-fetch failures in refreshUserInfo. Starts as ALIPAY.
     */
    private LoginType mCurrentType = LoginType.ALIPAY;

    public static OneClickLoginManager getInstance() {
        if (instance == null) {
            instance = new OneClickLoginManager();
        }
        return instance;
    }

    /**
     * 预登录
     */
    public void preLogin(final Context context, final LoginResultCallback loginResultCallback, InitResult.AppInfo appInfo) {
        // A null callback turns the call into a no-op, so no SDK request is sent.
        if (loginResultCallback == null) {
            return;
        }
        authHelper = com.cmic.sso.sdk.auth.AuthnHelper.getInstance(context.getApplicationContext());
        // 8000 is passed as the SDK timeout argument. Each branch of the listener, including a
        // null response, makes exactly one success or failure callback.
        authHelper.getPhoneInfo(appInfo.appId, appInfo.appSecret, new com.cmic.sso.sdk.auth.TokenListener() {

            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObj) {

                if (jsonObj != null) {
                    int resultCode = jsonObj.optInt("resultCode");
                    // 103000 is the only success code, and the whole response JSON is forwarded as
                    // a string.
                    if (resultCode == 103000) {
                        loginResultCallback.onPreLoginSuccessResult(jsonObj.toString(), 2);
                    } else if (resultCode == 200005) {
                        // Runtime permission requests exist only from API 23. The grant result
                        // goes to the Activity's onRequestPermissionsResult with request code
                        // 1010, and this attempt is still reported as a failure. context must be
                        // an Activity here, or the cast throws.
                        if (Build.VERSION.SDK_INT >= 23) {
                            ActivityCompat.requestPermissions(((Activity) context), PERMISSIONS, 1010);
                        }
                        String result = ResponseUtil.getJsonString(resultCode, "用户未授权（READ_PHONE_STATE）");
                        loginResultCallback.onPreLoginFailuresResult(result, 2);
                    } else if (resultCode == 200022) {
                        String result = ResponseUtil.getJsonString(resultCode, "无网络");
                        loginResultCallback.onPreLoginFailuresResult(result, 2);
                    } else {
                        // Any other code is wrapped together with the SDK's own resultDesc text.
                        String resultDesc = jsonObj.optString("resultDesc");
                        String result = ResponseUtil.getJsonString(resultCode, resultDesc);
                        loginResultCallback.onPreLoginFailuresResult(result, 2);
                    }
                } else {
                    // 55552 marks a null pre-login response, unlike the 55551 used by the login
                    // and access-code paths.
                    String result = ResponseUtil.getJsonString(55552, "移动预登陆接口json为空");
                    loginResultCallback.onPreLoginFailuresResult(result, 2);
                }
            }
        }, 8000);
    }

    public void startLoginPage(final Context context, final LoginResultCallback loginResultCallback, InitResult.AppInfo appInfo, UiConfig uiConfig) {
        if (loginResultCallback == null) {
            return;
        }
        // A null config falls back to the builder defaults, which then supply the protocol name
        // and clause colours used below.
        if (uiConfig == null) {
            uiConfig = new UiConfig.Builder().build();
        }

        authHelper = com.cmic.sso.sdk.auth.AuthnHelper.getInstance(context.getApplicationContext());
        // This listener only logs whether the auth page opened; it never touches
        // loginResultCallback.
        authHelper.setPageInListener(new com.cmic.sso.sdk.auth.LoginPageInListener() {

            @Override
            public void onLoginPageInComplete(String resultCode, JSONObject jsonObject) {
                // The code arrives as a string, and only "200087" is logged as entering the page.
                if (resultCode.equals("200087")) {
                    Logger.d("initSDK", "page in---------------");
                } else {
                    Logger.d("initSDK", "移动未进入授权页面");
                }
            }
        });
        // This layout becomes the page's content view through setAuthContentView below, so every
        // id looked up here must exist in it.
        RelativeLayout cusViews = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.login_rich_oath_page, null, false);

        TextView tvOperatorTips = cusViews.findViewById(R.id.cmcc_ouath_state_text);
        final BgVideoPlayer bgVideoPlayer = cusViews.findViewById(R.id.cmcc_ouath_video);
        // Also stores the player in the field so that closeAuthPage can stop it.
        initVideoPlayer(context, bgVideoPlayer);

        JSONObject obj = com.cmic.sso.sdk.auth.AuthnHelper.getInstance(context).getNetworkType(context);
        // Values "1" to "3" each pick a carrier label for the tips text; any other value leaves
        // the layout's default text.
        switch (obj.optString("operatorType")) {
            case "1":
                tvOperatorTips.setText("中国移动提供认证服务");
                break;
            case "2":
                tvOperatorTips.setText("中国联通提供认证服务");
                break;
            case "3":
                tvOperatorTips.setText("中国电信提供认证服务");
                break;
            default:
                break;
        }

        ImageView ivWx = cusViews.findViewById(R.id.img_wx_auth);
        ImageView ivAli = cusViews.findViewById(R.id.img_ali_auth);
        ImageView ivOther = cusViews.findViewById(R.id.img_other_auth);
        ivWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                com.bytedance.applog.tracker.Tracker.onClick(v);

                // Set before the login starts, so later result logs, including refreshUserInfo
                // failures, carry the WeChat type.
                mCurrentType = LoginType.WX;
                LogHelper.logOneLoginWechatClick();
                LoginFacade.INSTANCE.weChatLogin(AppManager.getAppManager().getTopActiveActivity(), new ThirdPartyLogin.WeChatCallback() {
                    @Override
                    public void onSuccess(boolean isNeedFillIn, UserInfoBean userInfo, String wxOpenId, String nickname, String wxHeadurl) {
                        // A user who needs to fill in more profile data goes to the fill-in
                        // screen, and the page closes at once. Otherwise the page closes only
                        // after refreshUserInfo gets non-null details and setValue runs.
                        if (isNeedFillIn) {
                            LoginNavigator.goToWeChatFillInfo(AppManager.getAppManager().getTopActiveActivity(), com.renmera.login.manager.OneClickLoginManager.INSTANCE.getFrom(), wxOpenId, nickname, wxHeadurl);
                            LogHelper.logBindEnter("wx", "login");
                            closeAuthPage();
                        } else {
                            refreshUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors and cancels are only logged, so the auth page stays open for
                        // another choice.
                        LogHelper.logLoginResult(false, code, msg, LoginType.WX, "");
                    }

                    @Override
                    public void onCancel(int code, String msg) {
                        LogHelper.logLoginResult(false, code, msg, LoginType.WX, "");
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                com.bytedance.applog.tracker.Tracker.onClick(v);

                mCurrentType = LoginType.ALIPAY;
                LogHelper.logOneLoginAlipayClick();
                LoginFacade.INSTANCE.aliPayLogin(AppManager.getAppManager().getTopActiveActivity(), new ThirdPartyLogin.AliPayCallback() {
                    @Override
                    public void onSuccess(String params, String authCode) {
                        // The same params JSON is read twice: the user comes from UserInfoResult
                        // and the fill-in flag comes from UserInfoResultCompat.
                        UserInfoResult userInfoResult = JsonUtils.deserialize(params, UserInfoResult.class);
                        UserInfoResultCompat userInfoResultCompat = JsonUtils.deserialize(params, UserInfoResultCompat.class);
                        UserInfoBean userInfo = userInfoResult.getData();
                        boolean isNeedFillIn = userInfoResultCompat.getData().isNeed_fill_alipay();
                        // When fill-in is needed, the user's phone and authCode go to the fill-in
                        // screen, and no login event, toast or refresh happens.
                        if (isNeedFillIn) {
                            String userMobile = userInfo.getPhone();
                            LoginNavigator.goToFillInfo(AppManager.getAppManager().getTopActiveActivity(), com.renmera.login.manager.OneClickLoginManager.INSTANCE.getFrom(), userMobile, authCode);
                            LogHelper.logBindEnter("alipay", "login");
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "alipay");
                            // Other components learn of the login through an event-bus message
                            // named login_success with type alipay.
                            EventBusManager.getInstance().post(new EventData("login_success", map));

                            ToastUtils.TipSuccess(AppManager.getAppManager().getTopActiveActivity(), "登录成功");
                            refreshUserInfo(userInfo);
                            LogHelper.logLoginResult(true, 0, "success", mCurrentType, userInfo != null ? userInfo.getUser_id() : "", true);
                        }
                        // Runs on both branches, so the page closes right after any Alipay
                        // success. On the WeChat path, a finished login waits for setValue
                        // instead; here setValue closes the page a second time later.
                        closeAuthPage();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Failures and cancels only write to logcat; the page stays open.
                        Log.e("alipayLogin", "code is " + code + "msg ===" + msg);
                    }

                    @Override
                    public void onCancel(int code, String msg) {
                        Log.e("alipayLogin", "code is " + code + "msg ===" + msg);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                com.bytedance.applog.tracker.Tracker.onClick(v);

                // Offers the sheet for logging in with another number.
                showPopWindow();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View ivBack = cusViews.findViewById(R.id.img_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                com.bytedance.applog.tracker.Tracker.onClick(v);

                // Closing from the back button quits the SDK page and stops the video; no callback
                // is made.
                closeAuthPage();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int offset = (ScreenUtil.px2dp(context, ScreenUtil.getScreenWidth((Activity) context)) - uiConfig.getLoginButtonWidth()) / 2;

        // The $$ markers wrap the carrier clause. userAgreement and privacy use the same protocol
        // name and literal as the bracketed titles inside agreementText, and setPrivacyAlignment
        // pairs each with its URL.
        String agreementText = "同意$$《运营商条款》$$和示例健身《" + uiConfig.getProtocolName() + "》、《隐私政策》" + "并使用本机号码一键登录";
        String userAgreement = "《" + uiConfig.getProtocolName() + "》";
        String privacy = "《隐私政策》";

        String userUrl = LoginFacade.INSTANCE.getUserUrl();
        String privacyUrl = LoginFacade.INSTANCE.getPrivacyUrl();
        com.cmic.sso.sdk.AuthThemeConfig.Builder builder = new com.cmic.sso.sdk.AuthThemeConfig.Builder()
                .setAuthContentView(cusViews)
                .setStatusBar(Color.BLACK, true)
                .setNumberSize(32)
                .setNumberColor(Color.WHITE)
                .setNumFieldOffsetY(400)
                .setLogBtnText("一键登录/注册")
                .setLogBtnImgPath("login_btn_selector_new")
                .setCheckedImgPath("login_icon_select")
                .setUncheckedImgPath("login_icon_un_select")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtn(300, 44)
                .setLogBtnOffsetY_B(200)
                .setNumFieldOffsetY_B(290)
                .setNavColor(Color.parseColor("#FF6040"))
                .setCheckTipText("请先勾选协议")
                .setPrivacyAlignment(agreementText,
                        userAgreement,
                        userUrl,
                        privacy, privacyUrl)
                .setClauseColor(uiConfig.getPrivacyOtherTextColor(), uiConfig.getPrivacyColor())
                .setPrivacyMargin(53, 38)
                .setPrivacyOffsetY_B(148);
        // Applied before loginAuth is called, so the page it opens uses this theme and the custom
        // view.
        authHelper.setAuthThemeConfig(builder.build());

        authHelper.loginAuth(appInfo.appId, appInfo.appSecret, new com.cmic.sso.sdk.auth.TokenListener() {

            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObj) {

                // A null response becomes error code 55551 before any field is read.
                if (jsonObj == null) {
                    String result = ResponseUtil.getJsonString(55551, "移动登陆接口数据返回异常");
                    loginResultCallback.onFailureResult(result, 2);
                    return;
                }
                int resultCode = jsonObj.optInt("resultCode");
                // Only 103000 succeeds, with the full JSON forwarded; all other codes except the
                // two ignored ones are wrapped with the SDK's resultDesc.
                if (resultCode == 103000) {
                    loginResultCallback.onSuccessResult(jsonObj.toString(), 2);
                } else if (resultCode == 200060 || resultCode == 200020) {
                    // 这两个结果码不回调失败
                } else {
                    String resultDesc = jsonObj.optString("resultDesc");
                    String result = ResponseUtil.getJsonString(resultCode, resultDesc);
                    loginResultCallback.onFailureResult(result, 2);
                }

            }
        });
    }

    /**
     * Shows a bottom sheet on the top active activity with two actions: go to the regular login
     * screen or dismiss the sheet.
     */
    private void showPopWindow() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AppManager.getAppManager().getTopActiveActivity(), R.style.login_BottomSheetDialog);

        View view = AppManager.getAppManager().getTopActiveActivity().getLayoutInflater().inflate(R.layout.login_bottom_sheet_dialog, null);
        bottomSheetDialog.setContentView(view);

        view.findViewById(R.id.tv_other_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                com.bytedance.applog.tracker.Tracker.onClick(v);

                LogHelper.logOneLoginLeave();
                Bundle bundle = new Bundle();
                // from and router_url are added only when non-empty, so the login screen finds
                // them absent rather than blank. NEED_AUTH_GROUP is always false from this entry.
                if (!TextUtils.isEmpty(com.renmera.login.manager.OneClickLoginManager.INSTANCE.getFrom())) {
                    bundle.putString("from", com.renmera.login.manager.OneClickLoginManager.INSTANCE.getFrom());
                }
                if (!TextUtils.isEmpty(com.renmera.login.manager.OneClickLoginManager.INSTANCE.getCloseRouterUrl())) {
                    bundle.putString("router_url", com.renmera.login.manager.OneClickLoginManager.INSTANCE.getCloseRouterUrl());
                }
                bundle.putBoolean("NEED_AUTH_GROUP", false);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/login").with(bundle).navigation(AppManager.getAppManager().getTopActiveActivity());
                // The sheet is dismissed and the auth page is closed after navigation starts.
                bottomSheetDialog.dismiss();
                closeAuthPage();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.tv_other_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                com.bytedance.applog.tracker.Tracker.onClick(v);

                // Cancel only dismisses the sheet; the auth page stays open.
                bottomSheetDialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * 设置背景播放视频
     */
    private void initVideoPlayer(Context context, BgVideoPlayer bgVideoPlayer) {
        // Kept so that closeAuthPage can stop playback when the page closes.
        this.bgVideoPlayer = bgVideoPlayer;
        // Builds an android.resource URI from the package name and the bundled raw video's
        // resource id.
        String source1 = "android.resource://" + context.getPackageName() + "/" + R.raw.ad_video;

        // Raw-resource playback is enabled on the shared video manager before setUp receives the
        // android.resource URI.
        GSYVideoManager.instance().enableRawPlay(context.getApplicationContext());
        // Looping keeps the background video running for as long as the page is open.
        bgVideoPlayer.setLooping(true);
        bgVideoPlayer.setUp(source1, false, "测试视频");

        bgVideoPlayer.setPlayPosition(2);

        bgVideoPlayer.startPlayLogic();

    }

    /**
     * 获取accessCode接口
     */
    public void fetchAccessCode(final Context context, final LoginResultCallback loginResultCallback, InitResult.AppInfo appInfo) {
        // A local helper is used, so this call leaves the authHelper field, and so closeAuthPage,
        // unaffected.
        com.cmic.sso.sdk.auth.AuthnHelper authHelper = com.cmic.sso.sdk.auth.AuthnHelper.getInstance(context.getApplicationContext());
        // loginResultCallback is called without a null check here, so callers must pass a non-null
        // one.
        authHelper.mobileAuth(appInfo.appId, appInfo.appSecret, new com.cmic.sso.sdk.auth.TokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                if (jsonObject == null) {
                    String result = ResponseUtil.getJsonString(55551, "移动登陆接口数据返回异常");
                    loginResultCallback.onGetAccessCodeFailureResult(result, 2);
                    return;
                }
                int resultCode = jsonObject.optInt("resultCode");
                // The token is read before the code check but forwarded only on 103000; failures
                // carry the code with resultDesc, and a null response gives 55551.
                String token = jsonObject.optString("token");
                if (resultCode == 103000) {
                    loginResultCallback.onGetAccessCodeSuccessResult(token, 2);
                } else {
                    String resultDesc = jsonObject.optString("resultDesc");
                    String result = ResponseUtil.getJsonString(resultCode, resultDesc);
                    loginResultCallback.onGetAccessCodeFailureResult(result, 2);
                }
            }
        });
    }

    private void refreshUserInfo(UserInfoBean userInfo) {
        // The basic user is stored first, so it is already set while the detail request runs.
        UserInfoManager.getInstance().setLoginUserInfo(userInfo);
        LoginApi.INSTANCE.getUserInfoDetail(new ApiCallback<UserMessageResult>() {
            @Override
            public void onSuccess(UserMessageResult userSimpleInfoDetailResult) {
                // Only a non-null result with non-null data reaches setValue; otherwise nothing
                // closes the page on this path.
                if (userSimpleInfoDetailResult != null && userSimpleInfoDetailResult.getData() != null) {
                    setValue(userSimpleInfoDetailResult.getData().getUser_info());
                }
            }

            // Both failure paths keep the superclass handling and then log a failed login with
            // mCurrentType. onFailure logs -1 because it receives no ApiResponse code.
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);

                LogHelper.logLoginResult(false, error.getCode(), "获取用户详情失败", mCurrentType, "");
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback call, okhttp3.Request throwable) {
                super.onFailure(request, call, throwable);

                LogHelper.logLoginResult(false, -1, "获取用户详情失败", mCurrentType, "");
            }
        });
    }

    /**
     * A null detail does nothing. Otherwise these steps run in order: store the detail, open the
     * close router URL if one is set, refresh login state, then close the auth page.
     */
    private void setValue(UserInfoBean.UserInfoDetail data) {
        if (data != null) {
            UserInfoManager.getInstance().setUserDetail(data);
            if (!TextUtils.isEmpty(com.renmera.login.manager.OneClickLoginManager.INSTANCE.getCloseRouterUrl())) {
                UrlRouter router = new UrlRouter(AppManager.getAppManager().getTopActiveActivity());
                router.router(com.renmera.login.manager.OneClickLoginManager.INSTANCE.getCloseRouterUrl());
            }
            UserInfoManager.refreshLoginState();
            closeAuthPage();
        }
    }

    /**
     * Quits the SDK auth activity, then stops the video 500 ms later through a Handler bound to
     * the calling thread's Looper. It must therefore be called on a thread that has a Looper, such
     * as the main thread. Does nothing until preLogin or startLoginPage has run.
     */
    public void closeAuthPage() {
        if (authHelper != null) {
            authHelper.quitAuthActivity();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bgVideoPlayer != null) {
                        bgVideoPlayer.onStop();
                    }
                }
            }, 500);
        }
    }
}
