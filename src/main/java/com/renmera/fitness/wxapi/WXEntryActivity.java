/*
 * Handles the callbacks that the WeChat OpenSDK delivers to this activity. Messages opened from
 * WeChat are routed into the app, share responses go to the inherited mWxHandler, and mini-program
 * results go to CallRouter. A successful authorization starts a chain: its code is posted through
 * the handler after 100 ms, getAccess_token exchanges it for a token and openid, getUserInfo
 * fetches the profile, and thirdPartyLogin or thirdPartyBind runs depending on whether a user is
 * already logged in. openId, unionId and mWXUserInfo are filled in along that chain and read by
 * later steps. Every request is kept in callSet so that onDestroy can cancel it, and outcomes are
 * reported through the event bus and LogHelper before the activity finishes.
 */
package com.renmera.fitness.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.WindowManager;

import com.common.business.AppKeys;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.WXUserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.model.EventData;
import com.common.business.model.WxAuthRequest;
import com.common.business.model.WxAuthResult;
import com.common.business.model.UserEvents.LoginUserEvent;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.SplashActivity;
import com.renmera.login.api.LoginApi;
import com.renmera.login.event.LoginResultEvent;
import com.renmera.login.utils.LogHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.call.CallRouter;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the social library's WeChat callback activity, so share responses can be handed to its
 * mWxHandler while login, binding and routing are handled here.
 */
public class WXEntryActivity extends WXCallbackActivity {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI wxAPI;
    /**
     * Filled from the user-info response and sent with the bind and login events; it stays "" if
     * the chain fails before getUserInfo parses a profile.
     */
    String unionId = "";
    /**
     * Assigned from the access-token response, then passed to getUserInfo and included in the
     * later events.
     */
    String openId = "";
    ProgressDialog dialog;
    SharedPreferencesManager mSP;
    /**
     * Set once the profile parses, and sent as the request payload by both wechatLogin and
     * wechatBind.
     */
    WXUserInfoBean mWXUserInfo = null;
    /**
     * Collects every call registered through pend, so that onDestroy can cancel any still running;
     * entries are never removed.
     */
    protected Set<Call> callSet = new HashSet<>();
    /**
     * Set by onReq, so any later onReq on the same instance only finishes the activity and routes
     * nothing a second time.
     */
    private boolean hasOpenRouter = false;
    private static final int MSG_FLITER = 1;
    /**
     * Delivers the authorization code on the main thread after a short delay, and only then starts
     * the token exchange.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLITER) {
                String code = (String) msg.obj;
                LogUtils.i(TAG, "========================微信确认登录返回的code");
                // Tells listeners that the user approved, before the network exchange begins.
                EventBusManager.getInstance().post(new WxAuthRequest(WXActionEnum.ACTION_OK));
                getAccess_token(code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the status and navigation bars are made translucent for this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // handleIntent parses the WeChat intent and dispatches it to this activity's onReq or
        // onResp.
        wxAPI = WXAPIFactory.createWXAPI(this, AppKeys.WX_APPID_RELEASE);
        wxAPI.handleIntent(getIntent(), this);
        // mSP is read only in thirdPartyLogin, which runs after two network round trips, so
        // assigning it after handleIntent is enough.
        mSP = SharedPreferencesManager.getInstance();
        // Lifts every StrictMode thread-policy check for the current thread, so disk or network
        // work on that thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (hasOpenRouter) {  // 拦截再次回传
            finish();
            return;
        }
        // Only show-message requests are parsed, and their messageExt JSON is expected to carry a
        // routeUrl.
        if (baseReq.getType() == com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req req1 = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMediaMessage = req1.message;
            String routeUrl = "";
            String messageExt = wxMediaMessage.messageExt;
            WXAppExtendObject obj = (WXAppExtendObject) wxMediaMessage.mediaObject;
            /**解析消息**/
            try {
                if (!TextUtils.isEmpty(messageExt)) {
                    JSONObject jsonObject = new JSONObject(messageExt);
                    routeUrl = jsonObject.optString("routeUrl");
                    String originalId = jsonObject.optString("originalId");
                    // With MainActivity already in the stack, the URL is routed directly.
                    // Otherwise SplashActivity starts with the URL as its data, so that startup
                    // can handle it.
                    if (!TextUtils.isEmpty(routeUrl)) {
                        boolean hasMainActivity = AppManager.getAppManager().isHasStack(MainActivity.class);  //判断主页是否已打开
                        if (hasMainActivity) {
                            new UrlRouter(this).router(routeUrl);
                        } else {
                            Intent intent1 = new Intent(this, SplashActivity.class);
                            intent1.setData(Uri.parse(routeUrl));
                            startActivity(intent1);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                boolean hasMainActivity = AppManager.getAppManager().isHasStack(MainActivity.class);  //判断主页是否已打开
                if (!hasMainActivity) {
                    startActivity(new Intent(WXEntryActivity.this, SplashActivity.class));
                }
                hasOpenRouter = true;
            }
        }
        LogUtils.d(TAG, "onReq---req.getType=" + baseReq.getType());
        // Every request type reaches this point, so the activity is marked as routed and closed
        // even when nothing was parsed.
        hasOpenRouter = true;
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(TAG, "onResp---resp.getType=" + resp.getType());
        // Share results are forwarded to the handler held by the base class, and a failure in that
        // handler is only printed.
        if (resp.getType() == com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { // 分享
            if (mWxHandler != null && resp != null) {
                try {
                    mWxHandler.getWXEventHandler().onResp(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finish();
        } else if (resp.getType() == com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) { // 小程序返回
            // The mini-program's extMsg is forwarded as-is to the "wx/commandLaunchWxMiniProgram"
            // route, and only when it is non-empty.
            String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            if (!TextUtils.isEmpty(extraData)) {
                LogUtils.d(TAG, "extraData:" + extraData);
                CallRouter.INSTANCE.callForever("wx/commandLaunchWxMiniProgram", extraData);
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:   //用户拒绝授权
                    LogUtils.i(TAG, "========================您拒绝了授权");
                    EventBusManager.getInstance().post(new WxAuthRequest(WXActionEnum.ACTION_AUTH_DENIED));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                    LogUtils.i(TAG, "========================您取消了授权");
                    EventBusManager.getInstance().post(new WxAuthRequest(WXActionEnum.ACTION_USER_CANCEL));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:       //用户同意
                    // A success response that is not a SendAuth.Resp returns without posting an
                    // event or finishing.
                    if (!(resp instanceof SendAuth.Resp)) {
                        return;
                    }
                    String code = ((SendAuth.Resp) resp).code; //即为所需的code
                    Message msg = new Message();
                    msg.what = MSG_FLITER;
                    msg.obj = code;
                    // Clearing the pending message first means that if two approvals arrive within
                    // 100 ms, only the last code is exchanged.
                    handler.removeMessages(MSG_FLITER);
                    handler.sendMessageDelayed(msg, 100);
                    break;
                // Any other error code is reported to listeners as a denial.
                default:
                    LogUtils.i(TAG, "========================授权返回 errCode = " + resp.errCode);
                    EventBusManager.getInstance().post(new WxAuthRequest(WXActionEnum.ACTION_AUTH_DENIED));
                    finish();
                    break;
            }
        }
    }


    /**
     * Exchanges the authorization code for an access token and openid. It sends form parameters
     * appid, secret, code and grant_type=authorization_code, and on success hands both values to
     * getUserInfo.
     */
    private void getAccess_token(final String code) {
        ApiInfo apiInfo = new ApiInfo();
        apiInfo.setThirdPrtyUrl("https://api.weixin.qq.com/sns/oauth2/access_token");
        apiInfo.setContentType(ContentTypeEnum.FORM);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("appid", AppKeys.WX_APPID_RELEASE);
        hashMap.put("secret", AppKeys.WX_APPSECRET_RELEASE);
        hashMap.put("code", code);
        hashMap.put("grant_type", "authorization_code");
        pend(ApiFactory.getInstance().getThirdPart(apiInfo, hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!UserInfoManager.isLogin()) {
                            LogHelper.logLoginResult(false, -3000, "access_token request fail",
                                    LogHelper.LoginType.WX, "");
                        } else {
                            LogHelper.logBindResult("wx", "settings", false, -3000, "access_token request fail");
                        }

                        LogUtils.i(TAG, "========================getAccess_token onFailure");
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response == null) {
                    finish();
                    return;
                }

                String body = null;
                try {
                    // If reading the body fails, result stays null. new JSONObject(null) then
                    // throws, and the catch below reports "access_token response invalid".
                    body = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = body;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(result);
                            // getString throws when a key is absent, so an error reply with no
                            // access_token or openid takes the failure branch.
                            String access_token = object.getString("access_token");
                            openId = object.getString("openid");
                            getUserInfo(access_token, openId);
                            LogUtils.i(TAG, "========================getAccess_token onSuccess");
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!UserInfoManager.isLogin()) {
                                LogHelper.logLoginResult(false, -3000, "access_token response invalid",
                                        LogHelper.LoginType.WX, "");
                                LoginResultEvent resultEvent = new LoginResultEvent();
                                resultEvent.setResult("onFailure");
                                EventBusManager.getInstance().post(resultEvent);
                            } else {
                                LogHelper.logBindResult("wx", "settings", false, -3000, "access_token response invalid");
                                // Bind listeners receive a WxAuthResult carrying the default
                                // failure text.
                                EventBusManager.getInstance().post(new WxAuthResult(WXActionEnum.ACTION_WX_BIND, openId, unionId, "微信绑定失败"));
                            }
                            finish();
                        }
                    }
                });

            }
        }));
    }

    /**
     * Requests the user profile with the token and openid; the openId parameter carries the same
     * value as the field, because the caller passes the field.
     */
    private void getUserInfo(final String access_token, final String openId) {
        ApiInfo apiInfo = new ApiInfo();
        apiInfo.setThirdPrtyUrl("https://api.weixin.qq.com/sns/userinfo");
        apiInfo.setContentType(ContentTypeEnum.FORM);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("access_token", access_token);
        hashMap.put("openid", openId);
        pend(ApiFactory.getInstance().getThirdPart(apiInfo, hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "========================getUserInfo onFailure");
                        if (!UserInfoManager.isLogin()) {
                            LogHelper.logLoginResult(false, -4000, "userinfo request fail",
                                    LogHelper.LoginType.WX, "");
                        } else {
                            LogHelper.logBindResult("wx", "settings", false, -4000, "userinfo request fail");
                        }
                        finish();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response == null) {
                    finish();
                    return;
                }
                final String result;
                try {
                    // A body-read failure finishes the activity without logging or posting an
                    // event.
                    result = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If fastjson yields null, neither login nor bind starts, and this
                            // callback does not finish the activity.
                            WXUserInfoBean wxUserInfoBean = com.alibaba.fastjson.JSON.parseObject(result, WXUserInfoBean.class);
                            if (wxUserInfoBean != null) {
                                mWXUserInfo = wxUserInfoBean;
                                unionId = wxUserInfoBean.unionid;
                                // Login state is read before the profile is stored, and it decides
                                // whether this is an account bind or a new login.
                                boolean isLogin = UserInfoManager.isLogin();
                                UserInfoManager.getInstance().setWXUserInfo(wxUserInfoBean);
                                if (isLogin) {
                                    thirdPartyBind();
                                    LogUtils.i(TAG, "========================getUserInfo onSuccess thirdPartyBind openid = " + openId);
                                } else {
                                    thirdPartyLogin();
                                    LogUtils.i(TAG, "========================getUserInfo onSuccess thirdPartyLogin openid = " + openId);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    }
                });

            }
        }));
    }

    /**
     * Null calls are skipped, so callSet holds only real requests for cancellation.
     */
    protected void pend(Call call) {
        if (call != null)
            callSet.add(call);
    }

    /**
     * Sends the WeChat profile and the stored clientId to the server's WeChat login. On success it
     * either asks listeners to complete the account or announces the login, and in both cases it
     * finishes.
     */
    private void thirdPartyLogin() {
        pend(LoginApi.INSTANCE.wechatLogin(mWXUserInfo, mSP.getString("clientId"), new ApiCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                UserInfoBean data = result.getData();
                // When the server flags need_fill_wechat, an ACTION_WX_LOGIN request carries the
                // alert text and phone number so that another screen can continue. No login is
                // announced in that case.
                if (data != null && data.isNeed_fill_wechat()) {
                    LogUtils.i(TAG, "=====================thirdPartyLogin 1");
                    WxAuthRequest request = new WxAuthRequest(WXActionEnum.ACTION_WX_LOGIN, openId, unionId);
                    request.put("alertDetail", data.getAlert_detail());
                    request.put("phoneNum", data.getPhone());
                    EventBusManager.getInstance().post(request);
                } else {
                    showToast("登录成功");
                    EventBusManager.getInstance().post(new LoginUserEvent(data));
                    HashMap<String, String> stringHashMap = new HashMap<>();
                    stringHashMap.put("type", "wx");
                    EventBusManager.getInstance().post(new EventData("login_success", stringHashMap));
                    // The user id is logged when data is present, and "" otherwise.
                    LogHelper.logLoginResult(true, 0, "success", LogHelper.LoginType.WX, data != null ? data.getUser_id() : "", true);
                    LogUtils.i(TAG, "=====================thirdPartyLogin 2");
                }
                finish();
                LogUtils.e(TAG, "========================thirdPartyLogin 3");
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                LogUtils.i(TAG, "========================getUserInfo onError netModel = " + netModel);
                LoginResultEvent resultEvent = new LoginResultEvent();
                resultEvent.setResult("onError");
                // The server code and message are copied onto the event and the log only when
                // netModel is non-null; otherwise listeners get just "onError".
                if (netModel != null) {
                    LogHelper.logLoginResult(false, netModel.getCode(), netModel.getMsg(),
                            LogHelper.LoginType.WX, "");
                    resultEvent.setCode(netModel.getCode());
                    resultEvent.setMsg(netModel.getMsg());
                }
                EventBusManager.getInstance().post(resultEvent);
                finish();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                LogUtils.i(TAG, "========================getUserInfo onFailure 2");
                // -5000 marks a failed server login request, as distinct from -3000 for the token
                // step and -4000 for the profile step.
                LogHelper.logLoginResult(false, -5000, "doAppWechatLogin request fail",
                        LogHelper.LoginType.WX, "");

                LoginResultEvent resultEvent = new LoginResultEvent();
                resultEvent.setResult("onFailure");
                EventBusManager.getInstance().post(resultEvent);

                finish();
            }
        }));
    }

    /**
     * Links the WeChat profile to the logged-in account. Success posts a WxAuthRequest, failure
     * posts a WxAuthResult, and every outcome finishes the activity.
     */
    private void thirdPartyBind() {
        pend(LoginApi.INSTANCE.wechatBind(mWXUserInfo, new ApiCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                showToast("绑定成功");
                EventBusManager.getInstance().post(new WxAuthRequest(WXActionEnum.ACTION_WX_BIND, openId, unionId));
                finish();
                LogUtils.e(TAG, "========================thirdPartyLogin");
            }

            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
                // The server's message is shown when available; otherwise the default bind-failure
                // text is used.
                EventBusManager.getInstance().post(new WxAuthResult(WXActionEnum.ACTION_WX_BIND, openId, unionId, netModel != null ? netModel.getMsg() : "微信绑定失败"));
                finish();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                EventBusManager.getInstance().post(new WxAuthResult(WXActionEnum.ACTION_WX_BIND, openId, unionId, "微信绑定失败"));
                finish();
            }
        }));
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cancels outstanding token, profile, login and bind requests, so that their callbacks do
        // not act after the activity is gone.
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                if (call.isExecuted() && call != null) {
                    call.cancel();
                }
            }
        }
        if (handler != null) {
            // Dropping a queued code means a close within the 100 ms delay never starts the token
            // exchange.
            handler.removeMessages(MSG_FLITER);
        }

        if (wxAPI != null) {
            wxAPI.unregisterApp();
            wxAPI.detach();
        }
    }

}
