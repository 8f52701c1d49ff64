/*
 * Forwards a header click to the listener stored by StoreMachineDialog.newInstance, if there is
 * one.
 */
package com.renmera.storedetail.dialog.storemachine

import android.view.View

internal object StoreMachineDialogGuideClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        StoreMachineDialog.mListener?.onClick()
    }
}
