/*
 * Confirm-click listener that only closes the dialog, so the login retention dialog's continue
 * button keeps the user on the page.
 */
package com.renmera.login.ui.activity

import android.view.View
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener

internal 
object DialogConfirmDismisser : DialogConfirmListener {
    override fun onDialogConfirmClick(view: View, dialog: CommonDialog) {
        dialog.dismiss()
    }
}
