/*
 * Keeps one process-wide live data of push responses, created on first read and then shared by
 * every caller of msgBoxReceiveLiveData.
 */
package com.renmera.personal.feature.messagecenter.store

import com.common.business.utils.NoViscousMutableLiveData
import com.renmera.business.bean.PushResponse

object MessageBoxStore {

    private var liveData: NoViscousMutableLiveData<PushResponse>? = null

    val msgBoxReceiveLiveData: NoViscousMutableLiveData<PushResponse>
        get() {
            if (liveData == null) {
                liveData = NoViscousMutableLiveData()
            }
            return liveData!!
        }
}
