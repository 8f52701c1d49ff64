/*
 * A stateless shared listener that dismisses whichever dialog reports the confirm click; the
 * phone-change limit dialog uses it.
 */
package com.renmera.login.ui.activity

import android.view.View
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener

internal object DismissOnConfirmListener : DialogConfirmListener {
    override fun onDialogConfirmClick(view: View?, dialog: CommonDialog) {
        dialog.dismiss()
    }
}
