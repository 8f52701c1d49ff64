/*
 * Shows one of three confirmation dialogs about a coach's access to a record, each built the same
 * way on CommonDialog with a title, a message and confirm and cancel texts. The three methods
 * differ only in the message: removing edit rights while keeping viewing, removing both, or
 * removing viewing. A confirm click runs the caller's ConfirmCallback when one was given; no
 * cancel listener is set here.
 */
package com.renmera.exerciseplan.util;

import android.content.Context;
import android.view.View;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;

public class CancelEditDialogs {

    /**
     * The dialog is shown before its texts are set, and the callback is reached only through the
     * confirm listener, so with a null callback a confirm click does nothing here.
     */
    public static void showCancleEditDialog(Context context, ConfirmCallback confirmCallback) {
        CommonDialog commonDialog = new CommonDialog(context, 0);
        commonDialog.show();
        commonDialog.setTitle("提示");
        commonDialog.setContent("不允许该教练编辑档案，但仍保留其查看权限");
        commonDialog.setConfirmText("确认");
        commonDialog.setCancelText("取消");
        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                if (null != confirmCallback) {
                    confirmCallback.confirm();
                }
            }
        });
    }

    //同时解除该教练的查看和编辑权限
    public static void showCancleEditAndSeeDialog(Context context, ConfirmCallback confirmCallback) {
        // Same construction as showCancleEditDialog; only the message differs, saying viewing and
        // editing are both revoked.
        CommonDialog commonDialog = new CommonDialog(context, 0);
        commonDialog.show();
        commonDialog.setTitle("提示");
        commonDialog.setContent("将同时解除该教练的查看和编辑权限");
        commonDialog.setConfirmText("确认");
        commonDialog.setCancelText("取消");
        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                if (null != confirmCallback) {
                    confirmCallback.confirm();
                }
            }
        });
    }

    //不允许该教练查看权限
    public static void showCancleSeeDialog(Context context, ConfirmCallback confirmCallback) {
        // Same construction again, with the message that the coach may not view the record.
        CommonDialog commonDialog = new CommonDialog(context, 0);
        commonDialog.show();
        commonDialog.setTitle("提示");
        commonDialog.setContent("不允许该教练查看档案");
        commonDialog.setConfirmText("确认");
        commonDialog.setCancelText("取消");
        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                if (null != confirmCallback) {
                    confirmCallback.confirm();
                }
            }
        });
    }


    ConfirmCallback buttonClickListener;

    /**
     * Single-method callback run on confirm; the caller's implementation carries out the
     * permission change.
     */
    public interface ConfirmCallback {
        void confirm();
    }

}
