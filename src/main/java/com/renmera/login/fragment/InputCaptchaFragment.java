/*
 * Fragment step where the user receives and enters an SMS or voice verification code for the phone
 * number given to newInstance. On view creation it requests a code straight away, unless
 * CaptchaCountdown reports a code is already being fetched. In that case it only redisplays the
 * countdown, resending just when the phone stored under "capture_phone_write" differs from this
 * one. Requests go through CaptchaRequester with a user-check type chosen from the scene, and a
 * successful text request restarts the countdown, whose ticks drive the resend button. When the
 * code view reports a full code, the phone, code and sceneModify go to the host activity, which
 * must implement CaptchaSubmitListener.
 */
package com.renmera.login.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.base.BaseFragment;
import com.common.business.utils.ToastUtils;
import com.renmera.commonui.input.InputCodeView;
import com.renmera.log.LeoLog;
import com.renmera.login.api.CaptchaCountdown;
import com.renmera.login.R;
import com.renmera.login.econnoisseur.EconnoisseurManager;
import com.renmera.login.activity.CaptchaRequester;
import com.renmera.login.model.bizenum.CheckUserTypeEnum;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>输入验证码</p>
 */
public class InputCaptchaFragment extends BaseFragment implements View.OnClickListener, InputCodeView.OnCodeFinishListener,
                                                                  CaptchaCountdown.CountdownListener {

    /**
     * 页面id
     */
    private final static String LOG_PAGENAME = "Login_SecurityCode";

    private final static String TAG = "InputCaptchaFragment";

    // the fragment initialization parameters
    private static final String ARG_PHONE = "arg_phone";
    private static final String ARG_SCENE = "arg_scene";
    /**
     * sceneModify is not read by this fragment's own logic; it is only carried from the arguments
     * back to the activity through onCaptchaSubmit.
     */
    private static final String ARG_SCENE_MODIFY = "arg_scene_modify";

    /**
     * 登录
     */
    public static final int SCENE_LOGIN = 0;

    /**
     * 注册
     */
    public static final int SCENE_REGISTER = 1;

    /**
     * 找回密码
     */
    public static final int SCENE_FIND_PWD = 2;

    /**
     * 第三方登陆 补充完整信息
     */
    public static final int SCENE_THIRD_COMPLETE_INFO = 3;

    /**
     * 验证旧手机号
     */
    public static final int SCENE_MODIFY_PHONE = 4;

    /**
     * 登录后，触发了接口风控，需要后端走此场景
     */
    public static final int SCENE_LOGIN_HIT_THIEF = 5;

    /**
     * Filled from arguments in onCreate. Without arguments they stay null, 0 and 0, and an mScene
     * of 0 behaves as SCENE_LOGIN.
     */
    private String mPhone;
    private int    mScene;
    private int    sceneModify;

    /**
     * Created in onCreateView and set to null in onDestroyView; the request callback checks for
     * null because a request can finish after the view is gone.
     */
    private CaptchaCountdown captchaShowTask = null;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private CaptchaSubmitListener mListener;
    private TextView tv_tip;
    private InputCodeView codeView;
    private TextView tv_voice;
    private Button btn_send;
    ImageView img_back;
    private TextView tv_title;

    /**
     * Arguments go into a Bundle so they are restored when the framework recreates the fragment
     * through the empty constructor.
     */
    public static InputCaptchaFragment newInstance ( String phone, int scene, int sceneModify ) {
        InputCaptchaFragment fragment = new InputCaptchaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putInt(ARG_SCENE, scene);
        args.putInt(ARG_SCENE_MODIFY, sceneModify);
        fragment.setArguments(args);
        return fragment;
    }

    public InputCaptchaFragment () {
        // Required empty public constructor
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PHONE);
            mScene = getArguments().getInt(ARG_SCENE);
            sceneModify = getArguments().getInt(ARG_SCENE_MODIFY);
        }
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        LogUtils.d(TAG, "onCreateView");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.login_fragment_input_captcha, container, false);
        // The autofill call exists only from API 26; excluding descendants keeps the system from
        // offering to fill the code boxes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        initView(view);

        // A new countdown object is made for each view, and its isGettingCaptcha state picks
        // between sending a fresh code and redisplaying an earlier countdown.
        this.captchaShowTask = new CaptchaCountdown(getActivity(), this);
        if (!captchaShowTask.isGettingCaptcha()) {
            if (shouldAutoSendCaptcha()) {
                requestSendCaptcha(false);
            }
        } else {
            // 之前在获取验证码，判断是否手机号一样
            String phone = SharedPreferencesManager.getInstance().getString("capture_phone_write");
            LogUtils.e(TAG, "在inputcaptchar中进行的手机号是否一样的判断");
            // Example: if the stored phone is number A while mPhone is number B, a new code is
            // sent for B; if the stored phone is empty or equals B, only the countdown is
            // redisplayed and nothing is sent.
            if (!TextUtils.isEmpty(phone) && !phone.equals(mPhone)) {
                // 用户把手机号码换了 需要重发验证码
                LogUtils.e(TAG, "在inputcaptchar中进行的手机号是否一样的判断   发送码了啊");
                requestSendCaptcha(false);
            } else {
                captchaShowTask.showCaptchaTime(false, mPhone);
            }

        }

        return view;
    }

    /**
     * Always true, so every scene sends a code as soon as the page opens, unless a countdown is
     * already in progress.
     */
    private boolean shouldAutoSendCaptcha () {
        // 所有进来的手机号都自动发验证码，包括（注册，登录，第三方登录等）
        return true;
    }

    @Override
    public void onResume () {
        super.onResume();
        // 之前在获取验证码 但是手机号不一样 直接跳入了这个逻辑 所以需要判断，如果之前的手机号一致才开始更新UI
        String phone = SharedPreferencesManager.getInstance().getString("capture_phone_write");
        // Same phone check as onCreateView: a differing stored phone leaves the button in its
        // initial state, otherwise a running countdown is shown again after the page returns to
        // the foreground.
        if (!TextUtils.isEmpty(phone) && !phone.equals(mPhone)) {
            // 保持初始状态
        } else {
            if (captchaShowTask.isGettingCaptcha()) {
                captchaShowTask.showCaptchaTime(false, mPhone);
            }

        }
    }

    @Override
    public void onDestroyView () {
        LogUtils.d(TAG, "onDestroyView");
        super.onDestroyView();
        // cancelTask runs before the reference is dropped; once it is null, a late onSuccess skips
        // restarting the countdown.
        captchaShowTask.cancelTask();
        captchaShowTask = null;
    }

    private void initView ( View view ) {
        img_back = (ImageView) view.findViewById(R.id.img_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_voice = (TextView) view.findViewById(R.id.tv_voice);
        btn_send = (Button) view.findViewById(R.id.btn_send);
        codeView = (InputCodeView) view.findViewById(R.id.verificationcodeview);

        tv_tip.setText(getString(R.string.login__input_captcha_tip, "86" + mPhone));

        img_back.setOnClickListener(this);
        tv_voice.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        codeView.setOnCodeFinishListener(this);

        // Only the find-password scene replaces the layout's title.
        if (mScene == SCENE_FIND_PWD) {
            tv_title.setText("找回密码");
        }
    }

    @Override
    public void onClick ( View view ) {
        // Fast repeated taps are ignored so one gesture cannot send two code requests.
        if (com.common.business.utils.ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Views are matched by identity against the fields bound in initView.
        if (view == tv_voice) {
            requestSendCaptcha(true);
            LeoLog.logElementClick("VoiceCode", LOG_PAGENAME);
        } else if (view == btn_send) {
            requestSendCaptcha(false);
            LeoLog.logElementClick("Resend", LOG_PAGENAME);
        } else if (view == img_back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event ) {
        // The back key is consumed and replaced by a confirmation dialog; returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            promptWhenLeave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void promptWhenLeave () {
        // The dialog is shown first and then given its texts and listeners. Confirm calls the
        // activity's onBackPressed, while cancel only dismisses it.
        com.common.business.dialog.CommonDialog dialog = new com.common.business.dialog.CommonDialog(getActivity(), 0);
        dialog.show();
        dialog.setTitle("验证码短信可能略有延迟，确定返回并重新开始？");
        dialog.setCancelable(false);
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick ( View v, com.common.business.dialog.CommonDialog dialog ) {
                InputCaptchaFragment.this.getActivity().onBackPressed();
            }
        });

        dialog.setCancleListener(new com.common.business.dialog.listener.DialogCancelListener() {
            @Override
            public void onDialogCancleClick ( View v, com.common.business.dialog.CommonDialog dialog ) {
                dialog.dismiss();
            }
        });
    }

    /**
     * mPhone is validated before any request: an empty value or one failing isPhoneNum shows an
     * error toast and sends nothing.
     */
    private void requestSendCaptcha ( boolean isVoice ) {
        LogUtils.d(TAG, "requestSendCaptcha");

        String phone = mPhone;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.TipError(getActivity(), "手机号不能为空");
            return;
        }
        if (!ToastUtils.isPhoneNum(phone)) {
            ToastUtils.TipError(getActivity(), "请输入正确的手机号");
            return;
        }

        CheckUserTypeEnum checkType;
        // Register and modify-phone map to CHECK_HAS_NO_USER and third-party completion maps to
        // CHECK_NO. Login, find-password, hit-thief and any unknown scene value map to
        // CHECK_HAS_USER.
        if (mScene == SCENE_REGISTER || mScene == SCENE_MODIFY_PHONE) {
            checkType = CheckUserTypeEnum.CHECK_HAS_NO_USER;
        } else if (mScene == SCENE_THIRD_COMPLETE_INFO) {
            checkType = CheckUserTypeEnum.CHECK_NO;
        } else {
            checkType = CheckUserTypeEnum.CHECK_HAS_USER;
        }
        CaptchaRequester.CaptchaRequest captureRequest = new CaptchaRequester.CaptchaRequest(phone, isVoice, checkType);

        // The result comes back later in mIGetCapture together with the request, so the callback
        // can tell whether it was a voice request.
        CaptchaRequester.getCaptcha(getActivity(), captureRequest, mIGetCapture);
    }

    /**
     * A voice request gets no toast and does not restart the countdown. Both success and error are
     * logged with the current scene.
     */
    CaptchaRequester.GetCaptchaCallback mIGetCapture = new CaptchaRequester.GetCaptchaCallback() {
        @Override
        public void onSuccess ( CommonBean response, CaptchaRequester.CaptchaRequest captureRequest ) {
            if (!captureRequest.isVoice) {
                ToastUtils.TipSuccess(InputCaptchaFragment.this.getActivity(), "验证码发送成功");
                if (captchaShowTask != null) {
                    captchaShowTask.showCaptchaTime(true, mPhone);
                }
            }
            // Only the hit-thief scene records the verification start time with
            // EconnoisseurManager.
            if (mScene == SCENE_LOGIN_HIT_THIEF) {
                EconnoisseurManager.logDebug(TAG, "hit thief send captcha success");
                EconnoisseurManager.logCaptchaVerifyBegin(mPhone, System.currentTimeMillis());
            }
            // Success is logged with code 0 and the message "success".
            logGetCaptcha(true, 0, "success", captureRequest.isVoice, mScene);
        }

        @Override
        public void onError ( ApiResponse error, CaptchaRequester.CaptchaRequest captureRequest ) {
            logGetCaptcha(false, error.getCode(), error.getResultmessage(), captureRequest.isVoice, mScene);
        }
    };

    /**
     * log 获取验证码结果
     *
     * @param status
     * @param code
     * @param msg
     * @param isVoice
     * @param scene
     */
    private void logGetCaptcha ( boolean status, int code, String msg, boolean isVoice, int scene ) {
        // Any JSONException is printed and the event is still sent with whatever fields were put
        // before it.
        JSONObject data = new JSONObject();
        try {
            data.put("status", status ? "success" : "fail");
            data.put("code", code);
            data.put("msg", msg);
            data.put("isVoice", isVoice);

            // SCENE_LOGIN_HIT_THIEF and unknown scenes fall through to "other".
            String sceneName = "other";
            if (scene == SCENE_LOGIN) {
                sceneName = "login";
            } else if (scene == SCENE_REGISTER) {
                sceneName = "register";
            } else if (scene == SCENE_THIRD_COMPLETE_INFO) {
                sceneName = "bind";
            } else if (scene == SCENE_MODIFY_PHONE) {
                sceneName = "changephone";
            } else if (scene == SCENE_FIND_PWD) {
                sceneName = "findpwd";
            }

            data.put("scene", sceneName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logBusiness("Login", "sendSms", data);
    }

    @Override
    public void onCountDown ( int second ) {
        // isAdded guards against ticks that arrive after the fragment has left its activity, when
        // getString could not resolve the resource.
        if (isAdded()) {

            // Example: a tick of 42 formats the send label with " (42)", and the button stays
            // disabled until onCountComplete.
            btn_send.setText(getString(R.string.login__input_captcha_send, " (" + second + ")"));
            btn_send.setEnabled(false);

        }
    }

    @Override
    public void onCountComplete () {
        if (isAdded()) {

            // An empty suffix restores the plain label, and the button is enabled again for a
            // manual resend.
            btn_send.setText(getString(R.string.login__input_captcha_send, ""));
            btn_send.setEnabled(true);

        }
    }

    /**
     * Called by InputCodeView once the code is complete. It passes sceneModify, not mScene, and
     * relies on mListener still being attached.
     */
    @Override
    public void onComplete ( String code ) {
        // 确定用户的事件，则流程结束
        mListener.onCaptchaSubmit(mPhone, code, sceneModify);
    }

    @Override
    public void onAttach ( Context context ) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement
        // CaptchaSubmitListener.
        if (context instanceof CaptchaSubmitListener) {
            mListener = (CaptchaSubmitListener) context;
        } else {
            throw new RuntimeException(context.toString()
                                               + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clears the entered code for the host; codeView exists only after onCreateView has run
     * initView.
     */
    public void clearColde () {
        codeView.clearCode();
    }

    @Override
    public void onDetach () {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface CaptchaSubmitListener {
        void onCaptchaSubmit ( String phone, String captcha, int sceneModify );
    }

    @Override
    public void onVisibilityChangedToUser ( boolean isVisibleToUser, boolean isHappenedInSetUserVisibleMethod ) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleMethod);
        // Page enter and exit analytics follow the visibility changes reported by BaseFragment.
        if (isVisibleToUser) {
            LeoLog.logPageEnter(LOG_PAGENAME);
        } else {
            LeoLog.logPageExit(LOG_PAGENAME);
        }
    }
}
