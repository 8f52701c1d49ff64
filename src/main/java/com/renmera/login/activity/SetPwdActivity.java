/*
 * Hosts a single password page that creates a password for the phone number from the intent
 * extras, and closes once the server accepts it. The fragment reports the typed password through
 * onPwdSubmit, which sends it with setPassword.
 */
package com.renmera.login.activity;

import android.os.Bundle;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.common.business.utils.ToastUtils;
import com.renmera.login.R;
import com.renmera.login.fragment.InputPwdFragment;

public class SetPwdActivity extends BaseActivity implements InputPwdFragment.OnPwdSubmitListener {

    public static final String EXTRA_PHONE = "phoneNumber";
    private String mPhone;

    View btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_set_pwd);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey(EXTRA_PHONE)) {
                mPhone = b.getString(EXTRA_PHONE);
            }
        }

        initView();
        // Only a fresh start adds the page, because after recreation the fragment manager restores
        // it.
        if (savedInstanceState == null) {
            InputPwdFragment frag = InputPwdFragment.newInstance(mPhone, 1);
            getSupportFragmentManager().beginTransaction()
                      .add(R.id.fl_fragment_container, frag)
                      .commitAllowingStateLoss();
        }
    }

    private void initView() {
        btn_back= $(R.id.img_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPwdActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onPwdSubmit(String phoneNumber, String newPassword) {
        // Only the password is sent, not phoneNumber, and no local check runs before the request.
        // The page closes only on success.
        pend(com.renmera.login.api.LoginApi.INSTANCE.setPassword(
                newPassword,
                new com.renmera.net.ApiCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.TipSuccess(SetPwdActivity.this, "创建密码成功");
                        SetPwdActivity.this.finish();
                    }
        }));

    }

}
