/*
 * After a successful read-status update, posts a new PushResponse with local_messagebox_all_read
 * set to MessageBoxStore.msgBoxReceiveLiveData. This class posts only on success.
 */
package com.renmera.personal.feature.messagecenter.activity

import com.renmera.business.bean.PushResponse
import com.renmera.net.ApiCallback
import com.renmera.personal.feature.messagecenter.store.MessageBoxStore

class UpdateReadStatusCallback : ApiCallback<String>() {
    override fun onSuccess(response: String) {
        val navigateModel =
            PushResponse()
        navigateModel.local_messagebox_all_read = true
        MessageBoxStore.msgBoxReceiveLiveData.postValue(navigateModel)
    }
}
