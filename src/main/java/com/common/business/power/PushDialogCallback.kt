/*
 * Base dialog adapter whose dismiss, after the parent behaviour, reopens the PushDialogManager
 * channel so the next queued push dialog can appear.
 */
package com.common.business.power

import android.app.Dialog
import android.view.View
import com.common.business.dialog.CustomBottomDialog

abstract class PushDialogCallback : CustomBottomDialog.DialogAdapter {
    override fun onConfirmBtnClick(dialog: Dialog?, view: View) {
        super.onConfirmBtnClick(dialog, view)
    }

    override fun dismiss() {
        super.dismiss()
        PushDialogManager.openPushChannel()
    }
}
