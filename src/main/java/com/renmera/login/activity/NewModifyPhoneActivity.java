/*
 * Changes the account's phone number in four steps that replace each other in one container: old
 * phone, captcha for the old phone, new phone, then captcha for the new phone. The fragments
 * report back through onPhoneNumberSubmit and onCaptchaSubmit, and the step number they pass
 * selects the branch. The old phone and its captcha are held in fields after the first captcha
 * step. They are then sent with the new pair in a single resetPhone call. On success the returned
 * user is stored and details are fetched, and setValue writes the new phone into the login user,
 * saves the details and closes the page.
 */
package com.renmera.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bean.user.UserMessageResult;
import com.common.business.manager.UserInfoManager;
import com.renmera.login.R;
import com.renmera.login.fragment.InputCaptchaFragment;
import com.renmera.login.fragment.InputPhoneFragment;
import com.renmera.login.model.bean.RegisterResultBean;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.ToastUtils;

import okhttp3.Request;

public class NewModifyPhoneActivity extends BaseActivity implements InputCaptchaFragment.CaptchaSubmitListener, InputPhoneFragment.PhoneSubmitListener {

    private final static String FRAGMENT_TAG_OLD_PHONE = "tag_oldPhone";
    /**
     * Tag that gotoInputNewPhone checks to tell whether the new-phone page is already current.
     */
    private final static String FRAGMENT_TAG_NEW_PHONE = "tag_newPhone";
    private final static String FRAGMENT_TAG_CAPTCHA = "tag_captcha";

    private String oldPhoneNum, oldCaptcha; // 保存第一个验证框的值
    String from;
    /**
     * Set only after the server reports the new number as unregistered. It is the value setValue
     * writes into the login user.
     */
    private String mNewPhone;
    private String mOldPhone;
    private UserInfoBean loginUser = null;
    private UserInfoBean.UserInfoDetail userInfoDetail = null;
    private UserInfoBean.UserInfoStatus userInfoStatus = null;
    /**
     * Holds the captcha fragment most recently created by gotoCaptchaVerify, and onCaptchaSubmit
     * calls clearColde on it.
     */
    private InputCaptchaFragment inputCaptchaFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);

        }
        setContentView(R.layout.login_activity_modify_phone2);

        initView();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("from")) {
                from = b.getString("from");
            }

        }

        // Only a fresh start adds the old-phone page (step 1). After recreation the fragment
        // manager restores the current page itself.
        if (savedInstanceState == null) {
            InputPhoneFragment frag = InputPhoneFragment.newInstance(1);
            getSupportFragmentManager().beginTransaction()
                      .add(R.id.fl_fragment_container, frag)
                      .commitAllowingStateLoss();
        }
    }

    private void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void gotoInputNewPhone() {
        Fragment currFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // Skips the transaction if the tagged new-phone page is already current, so a repeated
        // callback does not push it twice.
        if (currFragment != null && FRAGMENT_TAG_NEW_PHONE.equals(currFragment.getTag())) {
            return;
        }

        // replace takes the captcha page out of the container, and the back-stack entry lets Back
        // bring it back.
        getSupportFragmentManager().beginTransaction()
                  .replace(R.id.fl_fragment_container, InputPhoneFragment.newInstance(2), FRAGMENT_TAG_NEW_PHONE)
                  .addToBackStack(null)
                  .commitAllowingStateLoss();
    }

    private void gotoCaptchaVerify(String newPhone, int type, int captchaForm) {
        Fragment currFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // A captcha page that is already current blocks a second one. After the step 1 captcha the
        // container holds the new-phone page, so the step 2 captcha page is still created.
        if (currFragment instanceof InputCaptchaFragment) {
            return;
        }

        // Overwrites the field, so from here on clearColde targets this new captcha page.
        inputCaptchaFragment = InputCaptchaFragment.newInstance(newPhone, type, captchaForm);
        getSupportFragmentManager().beginTransaction()
                  .replace(R.id.fl_fragment_container, inputCaptchaFragment)
                  .addToBackStack(null)
                  .commitAllowingStateLoss();
    }

    @Override
    public void onPhoneNumberSubmit(final String phoneNumber, int currStep) {
        switch (currStep) {
            case 1:
                if (com.common.business.utils.ToastUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber)) {
                    // Step 1: the old number must pass the local check, then changePhone is
                    // requested. Only its success records the number and opens the captcha page
                    // with arguments 5 and 1.
                    pend(com.renmera.login.api.LoginApi.INSTANCE.changePhone(
                            phoneNumber,
                            new com.renmera.net.ApiCallback() {

                                @Override
                                public void onSuccess(Object result) {
                                    mOldPhone = phoneNumber;
                                    gotoCaptchaVerify(phoneNumber, 5, 1);
                                }
                            }));
                }
                break;
            case 2:
                if (com.common.business.utils.ToastUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber)) {
                    // Step 2: the new number is checked for registration before any captcha page
                    // opens.
                    pend(com.renmera.login.api.LoginApi.INSTANCE.isRegister(
                            phoneNumber,
                            new com.renmera.net.ApiCallback<RegisterResultBean>() {
                                @Override
                                public void onSuccess(RegisterResultBean result) {
                                    // Missing data counts as unregistered. A response whose data
                                    // is null gives isReged false, takes the else branch and opens
                                    // the captcha page with 4 and 2.
                                    boolean isReged = result.getData() != null && result.getData().isRegister();
                                    if (isReged) {
                                        ToastUtils.showLong("手机号已注册");
                                    } else {
                                        mNewPhone = phoneNumber;
                                        gotoCaptchaVerify(phoneNumber, 4, 2);
                                    }
                                }

                                @Override
                                public void onError(ApiResponse apiResponse) {
                                    super.onError(apiResponse);
                                }

                                @Override
                                public void onFailure(ApiRequest request, com.renmera.net.ApiCallback api, Request e) {
                                    super.onFailure(request, api, e);
                                }
                            }));
                }
        }
    }

    @Override
    public void onCaptchaSubmit(String phoneNumber, String captcha, int currStep) {
        // Only steps 1 and 2 are handled, and any other value does nothing.
        switch (currStep) {
            case 1:  //点击了 第一个确认
                // Step 1 only stores the old phone and captcha and sends nothing from here.
                // resetPhone needs both the old and the new pair at step 2.
                oldPhoneNum = phoneNumber;
                oldCaptcha = captcha;

                gotoInputNewPhone();//开始输入新手机
                // The transaction above is committed asynchronously, so the field still points at
                // the captcha page being left when clearColde runs.
                if(inputCaptchaFragment!=null) {
                    inputCaptchaFragment.clearColde();
                }
                break;
            case 2:
                if (com.common.business.utils.ToastUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber) && com.common.business.utils.ToastUtils.checkInputCaptcha(getApplicationContext(), captcha)) {
                    // oldPhoneNum comes from the step 1 captcha submission, not from mOldPhone.
                    pend(com.renmera.login.api.LoginApi.INSTANCE.resetPhone(
                            oldPhoneNum,  //手机号和老验证码
                            oldCaptcha,
                            phoneNumber,  //新手机号和 新验证码
                            captcha,

                            new com.renmera.net.ApiCallback<UserInfoResult>() {
                                @Override
                                public void onSuccess(UserInfoResult result) {
                                    com.common.business.utils.ToastUtils.TipSuccess(NewModifyPhoneActivity.this, "修改手机号成功");

                                    // A null result skips refreshUserInfo, so setValue never runs
                                    // and the page stays open, although the success toast still
                                    // shows.
                                    if (result != null) {
                                        refreshUserInfo(result.getData());
                                    }
                                }
                            }));
                }
                // Runs right after the request is sent, or after the local checks fail. It does
                // not wait for the server's answer.
                if(inputCaptchaFragment!=null) {
                    inputCaptchaFragment.clearColde();
                }
                break;
        }
    }


    /**
     * 保存登录用户并请求用户详情
     *
     * @param loginUser
     */
    private void refreshUserInfo(final UserInfoBean loginUser) {

        // Set before the detail request so that setValue, called from its callback, can find it.
        this.loginUser = loginUser;

        UserInfoManager.getInstance().setLoginUserInfo(loginUser);

        com.renmera.login.api.LoginApi.INSTANCE.getUserInfoDetail(
                new com.renmera.net.ApiCallback<UserMessageResult>() {

                    @Override
                    public void onSuccess(UserMessageResult result) {

                        userInfoDetail = result.getData().getUser_info();

                        setValue();

                    }

                    @Override
                    public void onError(ApiResponse apiResponse) {
                        // Errors and failures go only to the base callback, so setValue is not
                        // reached and the page stays open.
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
        // non-null. The status is stored only when one is present.
        if (loginUser == null || userInfoDetail == null)
            return;

        // Writes the number accepted at step 2 into loginUser before the login state is refreshed.
        loginUser.setPhone(mNewPhone);
        UserInfoManager.getInstance().setUserDetail(userInfoDetail);
        if (userInfoStatus != null) {
            UserInfoManager.getInstance().setUserStatus(userInfoStatus);
        }
        UserInfoManager.refreshLoginState();
        finish();


    }


}
