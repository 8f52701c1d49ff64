/*
 * Screen for changing the account password with three masked inputs: the old password, a new one
 * and its repeat. Each input is an included row whose edit_pwd, tv_title, img_clear and img_eye
 * children are looked up and wired in onCreate. Text watchers on all three fields toggle each
 * clear icon and call checkLoginState, which enables the confirm button only when every field has
 * text. Confirming validates the trimmed values and passes the old and new password to
 * ModifyPwdViewModel. The activity observes that view model's result and closes with a success
 * toast when the status is 1.
 */
package com.renmera.login.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.common.business.base.BaseActivity;
import com.common.business.utils.ToastUtils;
import com.renmera.login.R;
import com.renmera.login.account.ApiResult;
import com.renmera.login.viewmodel.ModifyPwdViewModel;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These per-field visibility flags all start false, so the first tap on any eye icon switches
     * that field to visible text.
     */
    private boolean isShowOldPassword = false;
    private boolean isShowPassword = false;
    private boolean isShowPasswordTheSame = false;
    View btn_back;
    TextView tv_page_title;
    String from;
    String phoneNum;

    EditText et_old_password;
    EditText et_password;
    EditText et_password_thesame;

    Button btn_confirm;

    /**
     * These are the included input rows. The EditText, title, clear and eye views are found inside
     * them, so initFindViewById must bind these rows before any of those lookups.
     */
    View lay_input_login_old_password;

    View lay_input_login_password1;

    View lay_input_login_password2;
    ImageView img_clear_pwd_old;
    ImageView img_clear_pwd_new;
    ImageView img_clear_pwd_again;

    ImageView btn_control_old_password;
    ImageView btn_control_password;
    ImageView btn_control_password_thesame;

    /**
     * Obtained through ViewModelProviders, so it is scoped to this activity and survives
     * configuration changes such as rotation.
     */
    private ModifyPwdViewModel viewModel;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 and later, this window and all its descendants are excluded from autofill, so
        // autofill services neither fill nor save these password fields.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        setContentView(R.layout.login_activity_modify_password);

        viewModel = ViewModelProviders.of(this).get(ModifyPwdViewModel.class);

        // The container views must be bound first: every lookup below calls findViewById on them
        // and would throw a NullPointerException otherwise. initOnClick in turn needs btn_confirm
        // and btn_back.
        initFindViewById();
        initOnClick();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Extras are optional. A missing bundle or a missing key leaves from and phoneNum null.
        if (extras != null) {
            if (extras.containsKey("from")) {
                from = extras.getString("from");
            }
            if (extras.containsKey("phoneNum")) {
                phoneNum = extras.getString("phoneNum");
            }
        }

        // All three rows reuse the same child ids, so each lookup is scoped to its own row to get
        // that row's EditText rather than the first match in the layout.
        et_old_password = lay_input_login_old_password.findViewById(R.id.edit_pwd);
        et_old_password.setHint("请输入原密码");
        et_password = lay_input_login_password1.findViewById(R.id.edit_pwd);
        et_password.setHint("输入6-16位密码");
        et_password_thesame = lay_input_login_password2.findViewById(R.id.edit_pwd);
        et_password_thesame.setHint("再次输入密码");

        ((TextView) lay_input_login_old_password.findViewById(R.id.tv_title)).setText("原密码");
        ((TextView) lay_input_login_password1.findViewById(R.id.tv_title)).setText("新密码");
        ((TextView) lay_input_login_password2.findViewById(R.id.tv_title)).setText("确认新密码");

        img_clear_pwd_old = lay_input_login_old_password.findViewById(R.id.img_clear);
        img_clear_pwd_new = lay_input_login_password1.findViewById(R.id.img_clear);
        img_clear_pwd_again = lay_input_login_password2.findViewById(R.id.img_clear);

        // Clearing a field fires its TextWatcher, which hides this icon again and re-runs
        // checkLoginState, disabling confirm.
        img_clear_pwd_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_old_password.setText("");
            }
        });

        img_clear_pwd_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_password.setText("");
            }
        });

        img_clear_pwd_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_password_thesame.setText("");
            }
        });

        btn_control_old_password = lay_input_login_old_password.findViewById(R.id.img_eye);
        btn_control_password = lay_input_login_password1.findViewById(R.id.img_eye);
        btn_control_password_thesame = lay_input_login_password2.findViewById(R.id.img_eye);

        btn_control_old_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_control_old_password();
            }
        });

        btn_control_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_control_password();
            }
        });

        btn_control_password_thesame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_control_password_thesame();
            }
        });

        et_old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text hides the clear icon. For example, deleting the last
                // character leaves an empty Editable, so the icon disappears and confirm is
                // disabled.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    img_clear_pwd_old.setVisibility(View.GONE);//设置清除按钮隐藏
                } else {
                    img_clear_pwd_old.setVisibility(View.VISIBLE);//设置清除按钮显示
                }
                checkLoginState();
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    img_clear_pwd_new.setVisibility(View.GONE);//设置清除按钮隐藏
                } else {
                    img_clear_pwd_new.setVisibility(View.VISIBLE);//设置清除按钮显示
                }
                checkLoginState();
            }
        });

        et_password_thesame.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    img_clear_pwd_again.setVisibility(View.GONE);//设置清除按钮隐藏
                } else {
                    img_clear_pwd_again.setVisibility(View.VISIBLE);//设置清除按钮显示
                }
                checkLoginState();
            }
        });

        // LiveData delivers results on the main thread while this activity is at least started,
        // and it drops the observer on destroy. Only status 1 shows the toast and closes; any
        // other status leaves the screen open with nothing shown from here.
        viewModel.requestPwdResult().observe(this, new Observer<ApiResult<Object>>() {
                    @Override
                    public void onChanged(@Nullable ApiResult<Object> result) {
                        if (result.getStatus() == 1) {
                            ToastUtils.TipSuccess(ModifyPasswordActivity.this, "重置密码成功");
                            finish();
                        }
                    }
                }
        );
    }

    /**
     * Confirm goes through this activity's onClick, which checks the view id, while back simply
     * finishes.
     */
    private void initOnClick() {
        btn_confirm.setOnClickListener(this);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Raw untrimmed length is tested, so a field holding only spaces counts as filled. For
     * example, an old password of "   " enables confirm, but btn_confirm trims it and shows the
     * empty-old-password error.
     */
    private void checkLoginState() {
        if (et_old_password.getText().length() > 0
                && et_password.getText().length() > 0
                && et_password_thesame.getText().length() > 0) {
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setEnabled(false);
        }
    }
    /**
     * This shared handler is registered only on btn_confirm; the id check ignores any other view.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_confirm) {
            btn_confirm();
        }
    }

    /**
     * Checks run in order and stop at the first failure with an error toast: old password empty,
     * then either new field empty, then mismatch. For example, new "abc123" with repeat "abc124"
     * gets the mismatch toast and sends no request. Only when all checks pass is resetPassword
     * called.
     */
    public void btn_confirm() {
        // Trimming drops leading and trailing spaces before comparing and sending, so " abc " and
        // "abc" count as the same password.
        String oldcode = et_old_password.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String password_thesame = et_password_thesame.getText().toString().trim();

        if (TextUtils.isEmpty(oldcode)) {
            ToastUtils.TipError(ModifyPasswordActivity.this, "原密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password_thesame)) {
            ToastUtils.TipError(ModifyPasswordActivity.this, "密码不能为空");
            return;
        }

        if (!password.equals(password_thesame)) {
            ToastUtils.TipError(ModifyPasswordActivity.this, "两次输入的新密码不一致");
            return;
        }

        viewModel.resetPassword(oldcode, password);
    }

    /**
     * Flips the flag, then sets the input type. Adding TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows
     * plain text, and dropping it masks the field again, with the eye icon kept in step.
     */
    public void lay_control_old_password() {
        isShowOldPassword = !isShowOldPassword;
        if (isShowOldPassword) {
            et_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btn_control_old_password.setImageResource(R.mipmap.login_pwd_show);
        } else {
            btn_control_old_password.setImageResource(R.mipmap.login_pwd_hide);
            et_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Same toggle as lay_control_old_password, applied to the new-password field.
     */
    public void lay_control_password() {
        isShowPassword = !isShowPassword;

        if (isShowPassword) {
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btn_control_password.setImageResource(R.mipmap.login_pwd_show);
        } else {
            btn_control_password.setImageResource(R.mipmap.login_pwd_hide);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Same toggle, applied to the repeat field.
     */
    public void lay_control_password_thesame() {
        isShowPasswordTheSame = !isShowPasswordTheSame;

        if (isShowPasswordTheSame) {
            btn_control_password_thesame.setImageResource(R.mipmap.login_pwd_show);
            et_password_thesame.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        } else {
            btn_control_password_thesame.setImageResource(R.mipmap.login_pwd_hide);
            et_password_thesame.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Must run before initOnClick and before the row lookups in onCreate, because both dereference
     * these fields.
     */
    private void initFindViewById() {
        btn_confirm = (Button) $(R.id.btn_confirm);
        lay_input_login_old_password = $(R.id.lay_input_login_old_password);
        lay_input_login_password1 = $(R.id.lay_input_login_password1);
        lay_input_login_password2 = $(R.id.lay_input_login_password2);
        btn_back = $(R.id.btn_back);
        tv_page_title = (TextView) $(R.id.tv_page_title);
    }
}
