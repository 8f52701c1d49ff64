/*
 * Answers a click in the store machine dialog by routing to the instrumentation list web page,
 * using the activity held by the list callback.
 */
package com.renmera.storedetail.activity

import com.common.business.router.UrlRouter
import com.renmera.business.config.UserWebViewUrl
import com.renmera.storedetail.dialog.storemachine.StoreMachineDialog

internal class StoreMachineClickHandler(private val listCallback: StoreMachineListCallback) :
    StoreMachineDialog.StoreMachineDialogListener {
    override fun onClick() {
        UrlRouter(listCallback.activity).router(UserWebViewUrl.instrumentationList)
    }

}
