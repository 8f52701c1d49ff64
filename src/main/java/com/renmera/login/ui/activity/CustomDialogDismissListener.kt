/*
 * A confirm listener that dismisses the dialog given at construction rather than the one passed to
 * the callback; showToastDialog uses it.
 */
package com.renmera.login.ui.activity

import android.view.View
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener

internal class CustomDialogDismissListener(val customDialog: CommonDialog) : DialogConfirmListener {
    override fun onDialogConfirmClick(view: View?, dialog: CommonDialog) {
        customDialog.dismiss()
    }
}
