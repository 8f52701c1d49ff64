/*
 * Base Dialog that can lay a CommonDialog loading indicator over itself, and declares the callback
 * interfaces its subclasses use for confirm, cancel and confirm-with-data clicks.
 */
package com.renmera.privateCoach.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.common.business.dialog.CommonDialog;
import com.renmera.privateCoach.bean.AddMoneyBuysSingleBean;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 项目中的loading框
     */
    private CommonDialog customDialog;

    /**
     * 加载样式的弹出框
     */
    public void showLoadingDialog() {
        // Each call dismisses any loading dialog still showing before creating a new one, so
        // hideLoadingDialog dismisses the only one on screen.
        hideLoadingDialog();
        customDialog = new CommonDialog(getContext(), 7);
        customDialog.show();
    }

    public void hideLoadingDialog() {
        // Skips the dismiss when no loading dialog has been created yet or it is already closed;
        // the reference is kept after dismissing.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }


    public interface DialogConfirmListener {
        void onDialogConfirmClick(View v, BaseDialog dialog);
    }

    public interface DialogCancelListener {
        void onDialogCancleClick(View v, BaseDialog dialog);
    }

    /**
     * 当点击增送课节按钮
     */
    public interface DialogConfirmWithDataListener {
        /**
         * Hands the listener the clicked view, this dialog and an AddMoneyBuysSingleBean in one
         * call.
         */
        void onDialogConfirmClick(View v, BaseDialog dialog, AddMoneyBuysSingleBean singleBean);
    }

}
