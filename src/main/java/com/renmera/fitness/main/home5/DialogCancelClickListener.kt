/*
 * Shared cancel listener for common dialogs; it dismisses the dialog whose cancel was clicked.
 */
package com.renmera.fitness.main.home5

import android.view.View
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogCancelListener

internal object DialogCancelClickListener : DialogCancelListener {
    override fun onDialogCancleClick(view: View?, dialog: CommonDialog) {
        dialog.dismiss()
    }
}
