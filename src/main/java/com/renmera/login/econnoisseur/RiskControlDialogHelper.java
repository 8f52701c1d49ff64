/*
 * Builds the blocking dialog shown when risk control refuses a login. It has a single confirm
 * button and no cancel button, and it cannot be closed with back or by touching outside, so the
 * user has to press confirm.
 */
package com.renmera.login.econnoisseur;

import android.app.Activity;
import android.text.TextUtils;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.login.econnoisseur.bean.RiskControlBean;

public final class RiskControlDialogHelper {

    public static CommonDialog showRiskControlDialog(Activity activity, RiskControlBean.RiskControlData data) {
        // The dialog is shown first, and the setters below then fill in an already visible dialog.
        CommonDialog commonDialog = new CommonDialog(activity, 0);
        commonDialog.show();
        commonDialog.setConfirmText("好的");
        commonDialog.setTitle("账号异常");

        // The server message replaces this default only when data is present and its message is
        // non-empty.
        String message = "您的账号存在风险，暂时无法登录";
        if (data != null && !TextUtils.isEmpty(data.getMessage())) {
            message = data.getMessage();
        }
        commonDialog.setContent(message);
        commonDialog.showCancelButton(false);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        return commonDialog;
    }

    /**
     * Builds the same dialog and attaches the confirm listener after it is already showing.
     */
    public static CommonDialog showRiskControlDialog(Activity activity, RiskControlBean.RiskControlData data, DialogConfirmListener mConfirmListener) {
        CommonDialog commonDialog = showRiskControlDialog(activity, data);
        commonDialog.setConfirmListener(mConfirmListener);
        return commonDialog;
    }
}
