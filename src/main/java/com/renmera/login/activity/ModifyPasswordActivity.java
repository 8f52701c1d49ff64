/*
 * Change-password screen built from three password rows (old, new, confirm) that share one
 * included layout, each with its own clear button and show/hide eye toggle. Text watchers on the
 * three fields show each clear button only while its field has text, and enable confirm only when
 * all three are non-empty. Confirm then trims the input, validates it and sends resetPassword,
 * closing the screen on success. The "from" and "phoneNum" extras are read into fields.
 */
package com.renmera.login.activity;

import android.os.Build;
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

import com.common.business.base.BaseActivity;
import com.common.business.utils.ToastUtils;
import com.renmera.login.R;

/**
 * 重置密码的类
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    ImageView btn_control_password_thesame;
    View btn_back;
    ImageView btn_control_password;
    ImageView btn_control_old_password;

    String from;
    String phoneNum;
    EditText et_password;
    View lay_input_login_password1;
    EditText et_old_password;
    EditText et_password_thesame;
    Button btn_confirm;
    View lay_input_login_password2;
    View lay_input_login_old_password;
    TextView tv_page_title;
    /**
     * Each toggle flag starts false, which matches the masked state the fields start in.
     */
    private boolean isShowOldPassword = false;
    private boolean isShowPassword = false; //用来控制密码是否显示 默认不显示
    private boolean isShowPasswordTheSame = false; //用来控制密码是否显示 默认不显示
    ImageView img_clear_pwd_again; // 确认密码的清空的button
    ImageView img_clear_pwd_old;// 密码的清空的button
    ImageView img_clear_pwd_new;  // 密码的清空的button

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 and above, the whole window and its children are excluded from autofill, so
        // autofill services are not offered these password fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ModifyPasswordActivity.this.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        setContentView(R.layout.login_activity_modify_password);
        // initFindViewById must run before initOnClick, which uses btn_confirm and btn_back, and
        // before the row lookups below.
        initFindViewById();
        initOnClick();
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }
            if (bundle.containsKey("phoneNum")) {
                phoneNum = bundle.getString("phoneNum");
            }
        }

        // Each row includes the same ids (edit_pwd, tv_title, img_clear, img_eye). Looking them up
        // through the row view rather than the activity picks the right one of the three.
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
        btn_control_old_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_control_old_password();
            }
        });
        btn_control_password = lay_input_login_password1.findViewById(R.id.img_eye);
        btn_control_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_control_password();
            }
        });
        btn_control_password_thesame = lay_input_login_password2.findViewById(R.id.img_eye);
        btn_control_password_thesame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_control_password_thesame();
            }
        });

        /**
         * 输入文字验证
         */
        et_old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable s) {

                // A null or empty text hides the clear button.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    img_clear_pwd_old.setVisibility(View.GONE);
                } else {
                    img_clear_pwd_old.setVisibility(View.VISIBLE);
                }
                // Runs on every change in any of the three fields, so the confirm button always
                // matches the current state.
                checkLoginState();
            }
        });
        /**
         * 输入文字验证
         */
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable s) {

                if (s == null || TextUtils.isEmpty(s.toString())) {
                    img_clear_pwd_new.setVisibility(View.GONE);
                } else {
                    img_clear_pwd_new.setVisibility(View.VISIBLE);
                }
                checkLoginState();
            }
        });


        /**
         * 输入文字验证
         */
        et_password_thesame.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    img_clear_pwd_again.setVisibility(View.GONE);
                } else {
                    img_clear_pwd_again.setVisibility(View.VISIBLE);
                }
                checkLoginState();
            }
        });

    }

    private void initOnClick() {
        btn_confirm.setOnClickListener(this);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 监听输入框的确定按钮是否可用
     */
    private void checkLoginState() {
        // This uses the raw, untrimmed length. For example, "   " counts as filled and enables the
        // button, but btn_confirm trims it to "" and then reports it as empty.
        if (et_old_password.getText().length() > 0 && et_password.getText().length() > 0 && et_password_thesame.getText().length() > 0) {
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setEnabled(false);
        }
    }

    /**
     * 重置密码的逻辑
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the confirm button is routed here; back has its own listener.
        if (view.getId() == R.id.btn_confirm) {
            btn_confirm();
        }

    }


    public void btn_confirm() {
        // All three values are trimmed, so " abc123 " and "abc123" count as the same new password.
        String oldPassword = et_old_password.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String passwordAgain = et_password_thesame.getText().toString().trim();
        // The checks run in order (empty old, then either new field empty, then a mismatch), so
        // only the first failing one shows a toast.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.TipError(this, "原密码不能为空");
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            ToastUtils.TipError(this, "密码不能为空");
        } else if (!password.equals(passwordAgain)) {
            ToastUtils.TipError(this, "两次输入的新密码不一致");
        } else {
            // Only onSuccess is overridden; errors go through ApiCallback's own handling, and the
            // screen stays open.
            pend(com.renmera.login.api.LoginApi.INSTANCE.resetPassword(oldPassword, password, new com.renmera.net.ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtils.TipSuccess(ModifyPasswordActivity.this, "重置密码成功");
                    finish();
                }
            }));
        }
    }

    // 老密码显示与隐藏
    public void lay_control_old_password() {
        // The flag flips first and is then applied: VISIBLE_PASSWORD shows plain text and the icon
        // changes to "show", while PASSWORD masks the text again.
        this.isShowOldPassword = !isShowOldPassword;
        if (isShowOldPassword) {
            et_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btn_control_old_password.setImageResource(R.mipmap.login_pwd_show);

        } else {
            btn_control_old_password.setImageResource(R.mipmap.login_pwd_hide);
            et_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }


    // 新密码显示与隐藏
    public void lay_control_password() {
        // Same toggle as the old-password row, applied to the new-password field and its eye icon.
        this.isShowPassword = !isShowPassword;
        if (isShowPassword) {
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btn_control_password.setImageResource(R.mipmap.login_pwd_show);

        } else {
            btn_control_password.setImageResource(R.mipmap.login_pwd_hide);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }

    // 确认新密码显示与隐藏
    public void lay_control_password_thesame() {
        // Same toggle for the confirm field; the icon is set before the input type here, which
        // changes nothing.
        this.isShowPasswordTheSame = !isShowPasswordTheSame;
        if (isShowPasswordTheSame) {
            btn_control_password_thesame.setImageResource(R.mipmap.login_pwd_show);
            et_password_thesame.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        } else {
            btn_control_password_thesame.setImageResource(R.mipmap.login_pwd_hide);
            et_password_thesame.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * 初始化view实例的地方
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
