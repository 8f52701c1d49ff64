package com.renmera.login.activity;

import android.app.Activity;
import android.view.View;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.login.api.LoginApi;
import com.renmera.login.model.bizenum.CheckUserTypeEnum;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;

/**
 * Sends the text or voice code of the phone the captcha step names (the older
 * {@code login.fragment.InputCaptchaFragment}'s request). A voice code is first confirmed in a
 * dialog, as the {@code ui} screens' {@code CaptchaHelper} does.
 */
public class CaptchaRequester {

    public static void getCaptcha(Activity activity, CaptchaRequest request, GetCaptchaCallback callback) {
        if (!request.isVoice) {
            send(request, callback);
            return;
        }
        CommonDialog commonDialog = new CommonDialog(activity, 0);
        commonDialog.show();
        commonDialog.setTitle("语音验证码");
        commonDialog.setContent("我们将以电话的形式告知您验证码，您可能会接到来电，请放心接听");
        commonDialog.setCancelable(false);
        commonDialog.setConfirmText("现在接听");
        commonDialog.setCancelText("取消");
        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                send(request, callback);
            }
        });
        commonDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private static void send(CaptchaRequest request, GetCaptchaCallback callback) {
        LoginApi.INSTANCE.getCaptcha(request.phone, request.isVoice, request.checkType.getCode(), false,
                new ApiCallback<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean result) {
                        callback.onSuccess(result, request);
                    }

                    @Override
                    public void onError(ApiResponse error) {
                        super.onError(error);
                        callback.onError(error, request);
                    }
                });
    }

    public static class CaptchaRequest {
        public String phone;
        public boolean isVoice;
        public CheckUserTypeEnum checkType;

        public CaptchaRequest(String phone, boolean isVoice, CheckUserTypeEnum checkType) {
            this.phone = phone;
            this.isVoice = isVoice;
            this.checkType = checkType;
        }
    }

    public interface GetCaptchaCallback {
        void onSuccess(CommonBean response, CaptchaRequest captureRequest);

        void onError(ApiResponse error, CaptchaRequest captureRequest);
    }
}
