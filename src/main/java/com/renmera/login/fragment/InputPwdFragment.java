/*
 * Shows one password field that serves three scenes, chosen by a scene code: entering a password
 * to log in, creating a password, or setting a new one during recovery. newInstance packs the
 * phone and scene into the arguments, and onCreate unpacks them. onCreateView builds the view and
 * attaches a text watcher, which enables the submit button only for text that
 * ToastUtils.isRulePassword accepts. A submit click passes the phone and the trimmed password to
 * the host activity. onAttach requires that activity to implement OnPwdSubmitListener, and
 * onDetach clears the reference.
 */
package com.renmera.login.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.base.BaseFragment;
import com.common.business.utils.ClickUtils;
import com.common.business.utils.ToastUtils;
import com.renmera.log.LeoLog;
import com.renmera.login.R;
import com.renmera.login.api.LoginNavigator;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 密码登录界面:输入密码
 * 设置密码：输入密码
 * 找回密码：输入新密码
 */
public class InputPwdFragment extends BaseFragment implements View.OnClickListener {

    private static final String LOG_PAGENAME = "Login_Password";
    private static final String TAG = "InputPwdFragment";

    /**
     * Scene codes passed to newInstance. A value other than 1 or 2 keeps the title and button text
     * from the layout. Only SCENE_LOGIN skips the length tip, so an unknown value such as 5 keeps
     * the login texts but still shows the tip.
     */
    public final static int SCENE_LOGIN = 0;
    public final static int SCENE_SET_PWD = 1;
    public final static int SCENE_FIND_PWD = 2;
    private TextView tv_title;
    private TextView tv_tip;
    private TextView tv_forget;
    private ImageView img_eye;
    private ImageView img_clear;
    private EditText edit_pwd;
    private Button btn_login;

    private LinearLayout ll_pwd_length_tip;

    /**
     * True while the field masks its text. It starts true, and togglePwdVisibility flips it so the
     * input type and eye icon stay in step with it.
     */
    private boolean isHidePwd = true;

    private OnPwdSubmitListener mListener;

    private String mPhone;
    private int mScene;

    private static final String ARG_PHONE = "arg_phone";
    private static final String ARG_SCENE = "arg_scene";

    public InputPwdFragment() {

    }


    /**
     * The phone and scene go into the arguments Bundle rather than fields, so they survive the
     * framework recreating the fragment through the empty constructor.
     */
    public static InputPwdFragment newInstance(String phone, int scene) {
        InputPwdFragment fragment = new InputPwdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putInt(ARG_SCENE, scene);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Without arguments, mPhone stays null and mScene stays 0, which is SCENE_LOGIN.
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PHONE);
            mScene = getArguments().getInt(ARG_SCENE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.login_fragment_input_pwd, container, false);
        initView(view);
        // The autofill flag only exists from API 26 on. It keeps autofill away from this view and
        // all of its descendants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        return view;
    }

    ImageView img_back;
    private void initView(View view) {
        img_back = view.findViewById(R.id.img_back);
        tv_title = view.findViewById(R.id.tv_title);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_forget = view.findViewById(R.id.tv_forget);
        img_eye = view.findViewById(R.id.img_eye);
        img_clear = view.findViewById(R.id.img_clear);
        edit_pwd = view.findViewById(R.id.edit_pwd);
        btn_login = view.findViewById(R.id.btn_login);
        ll_pwd_length_tip = view.findViewById(R.id.ll_pwd_length_tip);

        // The tip shows the phone prefixed with the literal "86". With no phone the tip is
        // INVISIBLE rather than GONE, so the layout keeps its space.
        if (!TextUtils.isEmpty(mPhone)) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(getString(R.string.login__input_pwd_tip, "86" + mPhone));
        } else {
            tv_tip.setVisibility(View.INVISIBLE);
        }

        img_back.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        img_eye.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        btn_login.setOnClickListener(this);

        edit_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Empty text hides the clear icon and disables the button.
                // Non-empty text shows the icon, and the button follows isRulePassword, so a
                // non-empty password that the rule rejects leaves the button disabled with the
                // clear icon visible.
                if (TextUtils.isEmpty(s)) {
                    img_clear.setVisibility(View.GONE);
                    btn_login.setEnabled(false);
                } else {
                    img_clear.setVisibility(View.VISIBLE);
                    btn_login.setEnabled(ToastUtils.isRulePassword(s.toString()));
                }

                if (mScene != SCENE_LOGIN) {
                    refreshPwdLengthTipVisibility(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clearing the text runs through the watcher added above, so the button and clear icon
        // start in their empty-text state whatever the layout defaults are.
        edit_pwd.setText("");
        isHidePwd = true;
        img_eye.setImageResource(R.mipmap.login_pwd_hide);
        // The masked input type matches isHidePwd = true and the hide icon set just above.
        edit_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // The login scene keeps the layout's title and button and shows the forget link. The other
        // two scenes hide the link with INVISIBLE.
        if (mScene == SCENE_SET_PWD) {
            tv_title.setText("创建密码");
            btn_login.setText("完成");
            tv_forget.setVisibility(View.INVISIBLE);
        } else if (mScene == SCENE_FIND_PWD) {
            tv_title.setText("设置新密码");
            btn_login.setText("完成");
            tv_forget.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The tip is hidden for the login scene, for null or empty text, and for text that passes
     * isRulePassword. It is shown only for non-empty text that fails the rule.
     */
    private void refreshPwdLengthTipVisibility(CharSequence s) {
        if (mScene == SCENE_LOGIN) {
            ll_pwd_length_tip.setVisibility(View.GONE);
            return;
        }
        if (s == null || TextUtils.isEmpty(s.toString())) {
            ll_pwd_length_tip.setVisibility(View.GONE);
        } else {
            if (ToastUtils.isRulePassword(s.toString())) {
                ll_pwd_length_tip.setVisibility(View.GONE);
            } else {
                ll_pwd_length_tip.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastDoubleClick rejects are dropped before any branch runs.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        // Branches compare view references, so each clickable must be a field assigned in
        // initView.
        if (v == tv_forget) {
            LoginNavigator.goToForgetPassword(getActivity(), "", mPhone);
            LeoLog.logElementClick("Retrieve", LOG_PAGENAME);
        } else if (v == img_eye) {
            togglePwdVisibility();
        } else if (v == img_clear) {
            edit_pwd.setText("");
        } else if (v == btn_login) {
            LeoLog.logElementClick("Login", LOG_PAGENAME);
            // The password is trimmed, so whitespace-only input is never submitted even though the
            // button may be enabled. The phone passed on is the one from the arguments and can be
            // null.
            String password = edit_pwd.getText().toString().trim();
            if (!TextUtils.isEmpty(password)) {
                mListener.onPwdSubmit(mPhone, password);
            }
        } else if (v == img_back) {
            getActivity().onBackPressed();
        }
    }

    /**
     * 更新密码可见性
     */
    private void togglePwdVisibility() {
        isHidePwd = !isHidePwd;
        if (!isHidePwd) {
            edit_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img_eye.setImageResource(R.mipmap.login_pwd_show);
        } else {
            img_eye.setImageResource(R.mipmap.login_pwd_hide);
            edit_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Puts the cursor after the last character once the input type changes. For example, with
        // 6 characters the selection becomes 6.
        Editable pwdText = edit_pwd.getText();
        Selection.setSelection(pwdText, pwdText.length());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the interface. Any other context fails at attach time
        // with a RuntimeException.
        if (context instanceof OnPwdSubmitListener) {
            mListener = (OnPwdSubmitListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        mListener = null;
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisible, boolean invokeInResumeOrPause) {
        super.onVisibilityChangedToUser(isVisible, invokeInResumeOrPause);
        // Page enter and exit are logged under LOG_PAGENAME each time BaseFragment reports a
        // change in visibility to the user.
        if (isVisible) {
            LeoLog.logPageEnter(LOG_PAGENAME);
        } else {
            LeoLog.logPageExit(LOG_PAGENAME);
        }
    }

    /**
     * Used the same way in all three scenes. It receives the phone from the arguments and a
     * non-empty trimmed password.
     */
    public interface OnPwdSubmitListener {
        public void onPwdSubmit(String phone, String password);
    }
}
