package com.common.business.dialog.listener;

import android.view.View;

import com.common.business.dialog.CommonDialog;

/**
 * Receives a click on a dialog's cancel button, together with the dialog it belongs to.
 */
public interface DialogCancelListener {

    /**
     * callback for cancel button click
     *
     * @param view  cancel button view
     * @param dialog dialog
     */
    void onDialogCancleClick(View view, CommonDialog dialog);

}
