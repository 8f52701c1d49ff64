/*
 * Hosts a two-step phone-and-captcha entry for the phone-change flow and hands the pair back to
 * the caller instead of calling the server itself. The phone from the first step is held in
 * oldPhone, which is saved in onSaveInstanceState and restored in onCreate, so it survives
 * recreation while the captcha fragment is showing. The captcha step then puts the saved phone and
 * the code into a RESULT_OK intent and finishes.
 */
package com.renmera.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.common.business.utils.ToastUtils;
import com.renmera.login.R;
import com.renmera.login.fragment.InputCaptchaFragment;
import com.renmera.login.fragment.InputPhoneFragment;

/**
 * 这个是修改手机号的时候 使用的
 */

public class NewCaptureFragmentContainerActivity extends BaseActivity implements InputCaptchaFragment.CaptchaSubmitListener, InputPhoneFragment.PhoneSubmitListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the phone entered in step one before the layout is set.
        if (savedInstanceState != null) {
            oldPhone = savedInstanceState.getString(KEY_OLD_PHONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NewCaptureFragmentContainerActivity.this.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        setContentView(R.layout.login_activity_modify_phone2);
        initView();

        // The fragment is added only on first creation, because after recreation the restored
        // fragment is already in the container.
        if (savedInstanceState == null) {
            final InputPhoneFragment fragment = InputPhoneFragment.newInstance(4);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    private void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static final String KEY_OLD_PHONE = "old_phone";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // oldPhone is still null if step one was never completed, and it is saved as null.
        outState.putString(KEY_OLD_PHONE, oldPhone);
    }

    private void gotoCaptchaVerify(final String phoneNumber, int scense) {
        // If the captcha fragment is already showing, nothing is pushed; otherwise it replaces the
        // phone fragment and back returns to it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof InputCaptchaFragment) {
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, InputCaptchaFragment.newInstance(phoneNumber, scense, 0))
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /**
     * Held between the phone step and the captcha step, and kept across recreation.
     */
    private String oldPhone;
    /**
     * The code is not saved across recreation; it is set right before the result is built.
     */
    private String oldCode;

    @Override
    public void onCaptchaSubmit(final String phoneNumber, final String capture, final int jdLoginScenes) {

        // Only the captcha is validated here. The result carries oldPhone from step one, not the
        // phoneNumber argument.
        if (ToastUtils.checkInputCaptcha(getApplicationContext(), capture)) {
            oldCode = capture;
            Intent intent = new Intent();
            intent.putExtra("capture_phone_modify", true);
            intent.putExtra("capture_phone_oldphone_modify", oldPhone);
            intent.putExtra("capture_phone_oldcode_modify", oldCode);
            setResult(RESULT_OK, intent);
            finish();
        }

    }



    @Override
    public void onPhoneNumberSubmit(final String phoneNumber, final int jdLoginScenes) {
        if (ToastUtils.checkInputPhoneNum(getApplicationContext(), phoneNumber)) {
            oldPhone = phoneNumber;
            // The captcha fragment gets scene 5, while the phone fragment was created with 4.
            gotoCaptchaVerify(oldPhone, 5);
        }
    }
}
