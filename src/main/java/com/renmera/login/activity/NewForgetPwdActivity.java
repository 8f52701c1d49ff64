/*
 * Runs the forgotten-password flow in two steps that share one fragment container: a captcha page
 * for the phone number from the intent extras, then a new-password page. A captcha that passes the
 * local check is verified by the server, and the password page is pushed only when that succeeds.
 * A valid new password is sent with findPassword, the returned user is stored and user details are
 * fetched. Once both the login user and the detail are present, setValue saves them, posts a
 * TabRoute and finishes. A route to the main page is scheduled 150 ms after the password succeeds,
 * whether or not the detail request has returned.
 */
package com.renmera.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bean.user.UserMessageResult;
import com.common.business.model.TabRoute;
import com.common.business.utils.ToastUtils;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.login.R;
import com.renmera.login.fragment.InputCaptchaFragment;
import com.renmera.login.fragment.InputPwdFragment;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;

import okhttp3.Request;

public class NewForgetPwdActivity extends BaseActivity implements InputCaptchaFragment.CaptchaSubmitListener, InputPwdFragment.OnPwdSubmitListener {

    public static final String EXTRA_PHONE = "phoneNumber";
    private String mPhone;
    String from;
    /**
     * loginUser and userInfoDetail are filled by separate steps, and setValue waits until both are
     * non-null.
     */
    private UserInfoBean loginUser=null;
    private UserInfoBean.UserInfoDetail userInfoDetail=null;
    private UserInfoBean.UserInfoStatus userInfoStatus=null;
    View layout_container;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 and above, autofill is turned off for the whole window tree, including the
        // inputs inside the fragments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);

        }
        setContentView(R.layout.login_activity_forget_pwd);

        // Must run after setContentView, because it looks up layout_container, which onPwdSubmit
        // later uses to post the delayed route.
        initView();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("from")) {
                from = b.getString("from");
            }
            // With no phone extra, mPhone stays null and the fragments receive null.
            if (b.containsKey(EXTRA_PHONE)) {
                mPhone = b.getString(EXTRA_PHONE);
            }
        }

        // Only a fresh start adds the captcha page. After recreation the fragment manager restores
        // its own fragments, so adding one here would stack a second copy.
        if (savedInstanceState == null) {
            InputCaptchaFragment frag = InputCaptchaFragment.newInstance(mPhone, 2, 0);
            getSupportFragmentManager().beginTransaction()
                      .add(R.id.fl_fragment_container, frag)
                      .commitAllowingStateLoss();
        }


    }

    private void initView() {
        layout_container= findViewById(R.id.layout_container);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void gotoInputNewPwd() {
        Fragment currFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // Prevents a second password page from being pushed if verification succeeds more than
        // once, for example after repeated taps.
        if (currFragment instanceof InputPwdFragment) {
            return;
        }

        InputPwdFragment frag = InputPwdFragment.newInstance(mPhone, 2);
        // add rather than replace keeps the captcha page underneath it, and the back-stack entry
        // makes Back return to that page.
        getSupportFragmentManager().beginTransaction()
                  .add(R.id.fl_fragment_container, frag)
                  .addToBackStack(null)
                  .commitAllowingStateLoss();
    }



    /**
     * 保存登录用户并请求用户详情
     *
     * @param loginUser
     */
    private void refreshUserInfo(final UserInfoBean loginUser) {

        // Set before the detail request so that setValue, called from the detail callback, finds
        // it already set.
        this.loginUser = loginUser;

        UserInfoManager.getInstance().setLoginUserInfo(loginUser);


        com.renmera.login.api.LoginApi.INSTANCE.getUserInfoDetail(
                new com.renmera.net.ApiCallback<UserMessageResult>(){

                    @Override
                    public void onSuccess(UserMessageResult result) {

                        // On error or failure the base callback handles the response, setValue is
                        // never reached, and this page stays open.
                        userInfoDetail=result.getData().getUser_info();

                        setValue();

                    }

                    @Override
                    public void onError(ApiResponse apiResponse) {
                        super.onError(apiResponse);

                    }

                    @Override
                    public void onFailure(ApiRequest request, com.renmera.net.ApiCallback api, Request e) {
                        super.onFailure(request, api, e);

                    }
                }
        );

    }

    /**
     * 数据齐全后保存用户信息并关闭页面
     */
    private void setValue() {
        // Nothing is saved and the page stays open until the login user and detail are both
        // non-null. The status is saved only when it is known.
        if(loginUser==null|| userInfoDetail==null) return;
        UserInfoManager.getInstance().setUserDetail(userInfoDetail);
        if (userInfoStatus != null) {
            UserInfoManager.getInstance().setUserStatus(userInfoStatus);
        }
        UserInfoManager.refreshLoginState();

        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new TabRoute(0, null));
        finish();


    }



    /**
     * 找回密码完成，去主页
     * 
     */
    @Override
    public void onPwdSubmit(String mPhone, String newPassword) {

        // The checks run in order, empty first and then the rule check. Each failure shows a
        // message and sends no request.
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.TipError(NewForgetPwdActivity.this, "密码不能为空");
            return;
        }
        if (!ToastUtils.isRulePassword(newPassword)) {
            ToastUtils.TipError(NewForgetPwdActivity.this, "请输入6-16位的密码");
            return;
        }



        // The phone sent here is the one the password fragment passes back, which shadows the
        // mPhone field.
        pend(com.renmera.login.api.LoginApi.INSTANCE.findPassword(
                mPhone,
                newPassword,
                new com.renmera.net.ApiCallback<UserInfoResult>() {

                    @Override
                    public void onSuccess(UserInfoResult result) {
                        ToastUtils.TipSuccess(NewForgetPwdActivity.this, "找回密码成功");

                        refreshUserInfo(result.getData());

                        // The main-page route fires 150 ms after success, independent of the
                        // detail request. Closing this page happens separately, in setValue.
                        layout_container.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                RouterHelper.goRouter(NewForgetPwdActivity.this, "/platform/main");

                            }
                        }, 150);


                    }
                }
        ));

    }

    /**
     * 验证验证码
     */
    @Override
    public void onCaptchaSubmit(final String mPhone, String captcha, int flag) {

        // A captcha that fails the local check triggers no request and leaves the page as it is.
        if (ToastUtils. checkInputCaptcha(getApplicationContext(), captcha)) {

            pend(
                    com.renmera.login.api.LoginApi.INSTANCE.verifyPhone(mPhone,captcha,
                            new com.renmera.net.ApiCallback<CommonBean>() {

                                @Override
                                public void onSuccess(CommonBean result) {
                                    gotoInputNewPwd();
                                }
                            }
                    ));

        }
    }



}
