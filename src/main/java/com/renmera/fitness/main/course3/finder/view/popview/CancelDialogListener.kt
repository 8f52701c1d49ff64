/*
 * Shared, stateless cancel handler that only dismisses the dialog; the !! requires the dialog
 * argument to be non-null.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import android.view.View
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogCancelListener

internal object CancelDialogListener : DialogCancelListener {
    override fun onDialogCancleClick(view: View?, dialog: CommonDialog?) {
        dialog!!.dismiss()
    }
}
