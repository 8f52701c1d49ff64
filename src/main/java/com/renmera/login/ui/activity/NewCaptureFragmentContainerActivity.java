/*
 * Hosts a two-step flow in one fragment container: a phone-number fragment, then a captcha
 * fragment, with both values returned to the caller as an activity result. The activity implements
 * both fragments' submit listeners and checks each input through ToastUtils before moving on. It
 * keeps the entered phone in oldPhone across recreation through the saved-state bundle.
 */
package com.renmera.login.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.common.business.base.BaseActivity;
import com.common.business.utils.ToastUtils;
import com.renmera.login.R;
import com.renmera.login.ui.fragment.InputCaptchaFragment;
import com.renmera.login.ui.fragment.InputPhoneFragment;

@Route(path = "/login/NewCapture")
public class NewCaptureFragmentContainerActivity extends BaseActivity implements InputCaptchaFragment.CaptchaSubmitListener,
        InputPhoneFragment.PhoneNumberSubmitListener {
    private String oldPhone;
    private String oldCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the phone entered before recreation so that onCaptchaSubmit can still return
        // it.
        if (savedInstanceState != null) {
            oldPhone = savedInstanceState.getString(KEY_OLD_PHONE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        setContentView(R.layout.login_activity_modify_phone2);

        initView();

        // The first fragment is added only on a fresh start. After recreation the fragment manager
        // restores its own fragments, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragmentInput = InputPhoneFragment.Companion.newInstance(4);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragmentInput)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static final String KEY_OLD_PHONE = "old_phone";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_OLD_PHONE, oldPhone);
    }

    private void initView() {
    }

    private void gotoCaptchaVerify(final String inputPhoneNum,int fromType){
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // Returns early if a captcha fragment is already shown, so a repeated phone submit cannot
        // push a second one.
        if (fragment instanceof InputCaptchaFragment) {
            return;
        }

        Fragment fragmentInput = InputCaptchaFragment.Companion.newInstance(inputPhoneNum,fromType,0);
        // replace combined with addToBackStack lets the back key pop back to the phone input.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragmentInput)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onPhoneNumberSubmit(String inputphoneNum,int fromType) {
        // When checkInputPhoneNum returns false, nothing advances. The incoming fromType is not
        // forwarded; 7 is passed instead.
        if (ToastUtils.checkInputPhoneNum(getApplicationContext(), inputphoneNum)) {
            oldPhone = inputphoneNum;
            gotoCaptchaVerify(inputphoneNum, 7);
        }
    }

    @Override
    public void onCaptchaSubmit(String inputphoneNum, String inputVerifyCode,int fromType) {
        // On a valid code, the method sets RESULT_OK with the flag, phone and code extras and then
        // finishes, so the caller receives all three in its result callback.
        if (ToastUtils.checkInputCaptcha(getApplicationContext(), inputVerifyCode)) {
            oldCode = inputVerifyCode;
            //将获取到的信息返回给调用方
            Intent intent = new Intent();
            intent.putExtra("capture_phone_modify", true);
            intent.putExtra("capture_phone_oldphone_modify",oldPhone);
            intent.putExtra("capture_phone_oldcode_modify",oldCode);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

}
