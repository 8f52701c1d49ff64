/*
 * Requests a login verification code through CaptchaHelperViewModel. A text code is requested at
 * once, while a voice code is requested only after the user confirms a dialog that cannot be
 * cancelled by back press or outside touch. CaptchaParams carries the request data, and its
 * afsToken is cleared before each request.
 */
package com.renmera.login.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.login.model.bizenum.CheckUserTypeEnum;
import com.renmera.login.viewmodel.CaptchaHelperViewModel;

public class CaptchaHelper {
    private final static String TAG = "LKBuried-CaptchaHelper";


    public static void getCaptcha(FragmentActivity activity, CaptchaHelperViewModel model, CaptchaParams captchaParams) {
        // Only a voice code needs the user's consent to receive a phone call first.
        if (captchaParams.isVoice) {
            getVoiceCaptcha(activity, model, captchaParams);
        } else {
            captchaParams.afsToken = "";
            doCaptcha(model, captchaParams);
        }
    }

    private static void doCaptcha(CaptchaHelperViewModel model, CaptchaParams captchaParams) {
        // Only the phone number, the voice flag and the enum's code reach the view model.
        // checkUser must be non-null here, or getCode throws.
        model.getCaptcha(captchaParams.phoneNum, captchaParams.isVoice, captchaParams.checkUser.getCode());
    }

    private static void getVoiceCaptcha(FragmentActivity activity, CaptchaHelperViewModel viewModel, CaptchaParams captchaParams) {
        CommonDialog commonDialog = new CommonDialog(activity, 0);
        commonDialog.show();
        commonDialog.setTitle("语音验证码");

        commonDialog.setContent("我们将以电话的形式告知您验证码，您可能会接到来电，" +
                "请放心接听");
        // The dialog can only be closed through its buttons.
        commonDialog.setCancelable(false);
        commonDialog.setConfirmText("现在接听");
        commonDialog.setCancelText("取消");

        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                // Confirm sends the voice request with a cleared token. This listener does not
                // call dismiss, unlike the cancel listener below.
                captchaParams.afsToken = "";
                doCaptcha(viewModel, captchaParams);
            }
        });
        commonDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Mutable request holder. With the no-arg constructor, phoneNum and checkUser stay null, so
     * both must be assigned before getCaptcha is called.
     */
    public static class CaptchaParams {
        public String phoneNum;     // 手机号
        public boolean isVoice;     // 是否是语音验证码
        public String afsToken;
        public String sessionId;
        public CheckUserTypeEnum checkUser;

        public CaptchaParams(String phoneNum, boolean isVoice, CheckUserTypeEnum checkUser) {
            this.phoneNum = phoneNum;
            this.isVoice = isVoice;
            this.checkUser = checkUser;
        }

        public CaptchaParams() {

        }
    }
}
