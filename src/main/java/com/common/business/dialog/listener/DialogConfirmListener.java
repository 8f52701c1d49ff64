package com.common.business.dialog.listener;

import android.view.View;

import com.common.business.dialog.CommonDialog;

/**
 * Receives a click on a dialog's confirm button, together with the dialog it belongs to.
 */
public interface DialogConfirmListener {

    /**
     * callback for confirm button click
     *
     * @param view  confirm button view
     * @param dialog dialog
     */
    void onDialogConfirmClick(View view, CommonDialog dialog);

}
