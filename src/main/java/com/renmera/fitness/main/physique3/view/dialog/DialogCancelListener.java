/*
 * Single-method callback that hands the implementer the clicked View and the ConfirmDialog
 * involved, for reacting to a cancel action.
 */
package com.renmera.fitness.main.physique3.view.dialog;

import android.view.View;

import com.renmera.fitness.main.physique3.view.ConfirmDialog;

/**
 * @ClassName: DialogCancelListener
 * @Function: dialog取消监听
 */
public interface DialogCancelListener {

    void onDialogCancleClick(View v, ConfirmDialog confirmDialog);
}
