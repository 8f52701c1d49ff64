package com.renmera.fitness.main.physique3.view;

import android.content.Context;

import com.common.business.dialog.CommonDialog;
import com.renmera.fitness.main.physique3.view.dialog.DialogCancelListener;
import com.renmera.fitness.main.physique3.view.dialog.DialogConfirmListener;

/**
 * 体测页的确认弹窗：通用弹窗，按钮回调带回本弹窗
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context, int type) {
        super(context, type);
    }

    public void setConfirmListener(final DialogConfirmListener listener) {
        super.setConfirmListener((view, dialog) -> listener.onDialogConfirmClick(view, ConfirmDialog.this));
    }

    public void setCancleListener(final DialogCancelListener listener) {
        super.setCancleListener((view, dialog) -> listener.onDialogCancleClick(view, ConfirmDialog.this));
    }
}
