/*
 * Reports a cancel of the captcha dialog, such as a back press, to the dialog's listener as error
 * 1001 with that code's looked-up message.
 */
package cn.zenbedex.captchalib.view;

import android.content.DialogInterface;

import cn.zenbedex.captchalib.config.ResourceKeys;

/**
 * Handles dialog cancellation (e.g., back button press).
 */
class CancelHandler implements DialogInterface.OnCancelListener {

    final CaptchaDialog dialog;

    CancelHandler(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onError(1001, ResourceKeys.lookupString(1001));
        }
    }
}
