/*
 * Single-method callback that hands the implementer the clicked View and the ConfirmDialog
 * involved, for reacting to a confirm action.
 */
package com.renmera.fitness.main.physique3.view.dialog;

import android.view.View;

import com.renmera.fitness.main.physique3.view.ConfirmDialog;

/**
 * @ClassName: DialogConfirmListener
 * @Function: dialog确定监听
 */
public interface DialogConfirmListener {

    void onDialogConfirmClick(View v, ConfirmDialog confirmDialog);

}
