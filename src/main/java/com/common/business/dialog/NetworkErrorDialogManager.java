/*
 * Shows one network error dialog at a time from a DialogInfo, sharing the open dialog across all
 * managers through a static field. showDialog builds a new CommonDialog and shows it so its views
 * exist, then sets the title, message and buttons; its dismiss listener clears the shared field.
 * The manager registers itself as confirm listener and routes to a URL when the info asks for it.
 * dismissDialog also drops this manager's context, after which its showDialog does nothing.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.renmera.net.model.DialogInfo;

/**
 * 网络错误弹窗控制类
 */
public class NetworkErrorDialogManager implements DialogConfirmListener, DialogController {


    /**
     * Static, so all managers share one dialog. A new showDialog from any of them closes the
     * dialog already showing. It is cleared once that dialog is dismissed.
     */
    private static CommonDialog currentDialog;

    private Context context;

    /**
     * Kept from the last showDialog so onDialogConfirmClick can read its jump mode and route
     * target.
     */
    private DialogInfo dialogInfo;


    public NetworkErrorDialogManager(Context context) {
        this.context = context;
    }

    @Override
    public void showDialog(final DialogInfo dialogInfo) {
        // Null after dismissDialog, so a manager cannot show again once it has dismissed.
        if (context == null) {
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = new CommonDialog(context);
        final CommonDialog dialog = currentDialog;
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the field only if it still points at this dialog, so an old dialog
                // closing after being replaced leaves its replacement in place.
                if (currentDialog == dialog) {
                    currentDialog = null;
                }
            }
        });
        // Shown before configuring because CommonDialog creates its views in onCreate;
        // showCancelButton(false) would otherwise not reach the button.
        currentDialog.show();
        // Any non-null title is replaced by a fixed network-error title; a null title becomes
        // empty, which hides the title view.
        if (dialogInfo.getTitle() != null) {
            currentDialog.setTitle("网络请求出错");
        } else {
            currentDialog.setTitle("");
        }
        this.dialogInfo = dialogInfo;
        currentDialog.setContent(dialogInfo.getContent());
        //默认隐藏取消按钮
        currentDialog.showCancelButton(false);
        currentDialog.setConfirmText(dialogInfo.getConfirmText() != null ? dialogInfo.getConfirmText() : "确定");
        // For ifJump 1 no listener is set, so confirm only closes the dialog; any other value
        // registers this manager, which also shows the confirm button.
        if (1 != dialogInfo.getIfJump()) {
            currentDialog.setConfirmListener(this);
        }
    }


    @Override
    public void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
            context = null;
            System.gc();
        }
    }

    @Override
    public CommonDialog getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public void onDialogConfirmClick(View v, CommonDialog dialog) {
        //ifJump 为 2 时按路由跳转
        if (2 == dialogInfo.getIfJump()) {
            currentDialog.setConfirmListener(this);
            // Routing needs an Activity; with another context the click only closes the dialog.
            // getAnotherData must hold a String, or the cast throws.
            if (context instanceof Activity) {
                new UrlRouter((Activity) context).router((String) dialogInfo.getAnotherData());
            }
        }
    }

    /**
     * Acts only while the shared dialog is on screen.
     */
    public void showCancelBtn(boolean show) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.showCancelButton(show);
        }
    }

    public void showConfirmBtn(boolean show) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.showConfirmButton(show);
        }
    }

    public void setType(int type) {
        // Also works before the dialog's views exist; CommonDialog then stores the type for
        // onCreate.
        if (currentDialog != null) {
            currentDialog.changeAlertType(type);
        }
    }
}
