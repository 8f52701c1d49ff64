/*
 * Runs the phone-binding step after a third-party sign-in. onCreate reads the sign-in identifiers
 * and flags from the intent extras and shows a phone-entry fragment; submitting a phone swaps in a
 * captcha fragment. On captcha submit, the flag set from the extras picks which fill-info request
 * is sent. A successful reply is stored as the logged-in user, then the user detail is fetched,
 * and setValue publishes both, logs the result, posts a tab route and closes the screen.
 * isWXFillInfo is checked before isAliFillInfo everywhere, so if the extras carry both unionId and
 * loginTargetId, the first branch wins.
 */
package com.renmera.login.activity;

import android.os.Bundle;

import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.WXUserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bean.user.UserMessageResult;
import com.common.business.model.TabRoute;
import com.common.business.utils.ToastUtils;
import com.common.business.manager.UserInfoManager;
import com.renmera.login.R;
import com.renmera.login.fragment.InputCaptchaFragment;
import com.renmera.login.fragment.InputPhoneFragment;
import com.renmera.login.utils.LogHelper;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import okhttp3.Request;

/**
 * 填写完善信息 第三方登陆 成功但是没有绑定手机号 后的 手机号填写页面
 */
public class CompleteInfoActivity extends BaseActivity implements InputCaptchaFragment.CaptchaSubmitListener, InputPhoneFragment.PhoneSubmitListener {

    /**
     * Sent by aliFull as the sign-in target; filled from the "loginTargetId" extra.
     */
    String target_id;
    String openId;
    String unionId;
    String from;
    boolean isFillInfo = false;

    boolean isWXFillInfo = false;//是否为微信无痛注册
    boolean isAliFillInfo = false;//是否为支付无痛注册

    /**
     * loginUser and userInfoDetail are filled by two separate async steps, and setValue does
     * nothing until both are non-null.
     */
    private UserInfoBean loginUser = null;
    private UserInfoBean.UserInfoDetail userInfoDetail = null; //用户信息
    private UserInfoBean.UserInfoStatus userInfoStatus = null;//用户状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_complete_info);
        initView();

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("openId")) {
                openId = bundle.getString("openId");
            }

            if (bundle.containsKey("unionId")) {
                unionId = bundle.getString("unionId");
                // The flag depends only on the key being present, not on its value, so an extra
                // holding a null unionId still selects this branch.
                isWXFillInfo = true;
            }

            if (bundle.containsKey("loginTargetId")) {
                target_id = bundle.getString("loginTargetId");
                isAliFillInfo = true;
            }

            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }

            if (bundle.containsKey("isFillInfo")) {
                isFillInfo = bundle.getBoolean("isFillInfo");
            }
        }
        // The phone fragment is added only on first creation. After recreation the fragment
        // manager restores the fragment it had, and adding another would put a second one in the
        // container.
        if (savedInstanceState == null) {
            final InputPhoneFragment fragment = InputPhoneFragment.newInstance(3);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragment)
                    .commitAllowingStateLoss();
        }

    }


    private void initView() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void gotoCaptchaVerify(final String phoneNumber) {
        // If the captcha fragment is already showing, for example after a repeated submit, nothing
        // happens, so no duplicate is pushed. The back stack entry lets the back key return to
        // phone entry.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof InputCaptchaFragment) {
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, InputCaptchaFragment.newInstance(phoneNumber, 3, 0))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }


    //第三方登录成功后在登录
    private void refreshUserInfo(UserInfoBean userInfoBean) {
        // The user is stored before the detail request, so that setValue's null check on loginUser
        // already passes when the detail arrives.
        loginUser = userInfoBean;
        UserInfoManager.getInstance().setLoginUserInfo(loginUser);
        com.renmera.login.api.LoginApi.INSTANCE.getUserInfoDetail(new com.renmera.net.ApiCallback<UserMessageResult>() {
            @Override
            public void onSuccess(UserMessageResult result) {
                userInfoDetail = result.getData().getUser_info();
                setValue();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Picks the same channel label as setValue so that failed and successful bind logs
                // can be matched up.
                String typeFrom = "other";
                if (isWXFillInfo) {
                    typeFrom = "wx";
                } else if (isAliFillInfo) {
                    typeFrom = "alipay";
                }
                LogHelper.logBindResult(typeFrom, "login", false, response.getCode(), "获取用户详情失败");
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        });

    }


    private void setValue() {
        // Guards against a detail arriving with no stored user; in that case nothing is published
        // and the screen stays open.
        if (loginUser == null || userInfoDetail == null) {
            return;
        }
        UserInfoManager.getInstance().setUserDetail(userInfoDetail);
        UserInfoManager.refreshLoginState();
        String typeFrom = "other";
        if (isWXFillInfo) {
            typeFrom = "wx";
        } else if (isAliFillInfo) {
            typeFrom = "alipay";
        }
        LogHelper.logBindResult(typeFrom, "login", true, 0, "success");
        // Order here: publish the detail, refresh the login state, log success, post TabRoute(0,
        // null), finish, then send the origin data.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new TabRoute(0, null));
        finish();
        com.renmera.login.utm.UtmOriginSender.sendUtm();
    }


    @Override
    public void onCaptchaSubmit(String phoneNumber, String capture, int jdLoginScenes) {
        // && short-circuits, so the captcha is checked only once the phone passes; if either check
        // fails, no request is sent.
        if (ToastUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber) && ToastUtils.checkInputCaptcha(getApplicationContext(), capture)) {
            if (isWXFillInfo) {
                WXUserInfoBean wxInfo = UserInfoManager.getInstance().getWXUserInfo();
                // The clientId is read from mSP, together with the stored third-party profile.
                pend(com.renmera.login.api.LoginApi.INSTANCE.wechatFillInfo(phoneNumber, capture, mSP.getString("clientId"), wxInfo, new com.renmera.net.ApiCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        ToastUtils.TipSuccess(CompleteInfoActivity.this, "完善信息成功");
                        // A null result shows the success toast but skips the refresh, so the
                        // screen stays open.
                        if (result != null) {
                            refreshUserInfo(result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        LogHelper.logBindResult("wx", "login", false, response.getCode(), response.getResultmessage());
                    }
                }));
            } else if (isAliFillInfo) {
                pend(com.renmera.login.api.LoginApi.INSTANCE.aliFull(target_id, phoneNumber, capture, new com.renmera.net.ApiCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        ToastUtils.TipSuccess(CompleteInfoActivity.this, "完善信息成功");
                        if (result != null) {
                            refreshUserInfo(result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        LogHelper.logBindResult("alipay", "login", false, response.getCode(), response.getResultmessage());
                    }
                }));
            } else {
                // With neither flag set there is nothing to fill in, so the screen just closes
                // without a request.
                finish();
            }

        }
    }

    @Override
    public void onPhoneNumberSubmit(String phoneNumber, int jdLoginScenes) {
        // Any phone that passes the check moves on to the captcha step.
        if (ToastUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber)) {
            if (!isWXFillInfo) {
                gotoCaptchaVerify(phoneNumber);
            } else {
                gotoCaptchaVerify(phoneNumber);
            }
        }
    }

}
