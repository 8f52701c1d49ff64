/*
 * Handles the consult-message response. Null data leaves the float hidden. Otherwise the data is
 * put in a Bundle under "data_consult_fv" and ConsultFloatView is launched with it, and the show
 * time is saved under "presale-consult".
 */
package com.renmera.fitness.main.home5

import android.os.Bundle
import com.renmera.commonui.view.floatview.FloatView
import com.renmera.fitness.model.bean.main.HomeConsultMessage
import com.renmera.fitness.view.ConsultFloatView
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.LogUtils
import java.io.Serializable

class ConsultMessageCallback : ApiCallback<HomeConsultMessage>() {
    override fun onSuccess(response: HomeConsultMessage) {
        val data = response.data
        if (data == null) {
            LogUtils.e("dev-consult", "不展示咨询浮窗")
            return
        }
        val bundle = Bundle()
        // The cast throws ClassCastException if the data object does not implement Serializable.
        bundle.putSerializable("data_consult_fv", data as Serializable)
        FloatView.launchFloating(ConsultFloatView::class.java, bundle)
        LogUtils.e("dev-consult", "展示咨询浮窗")
        // The timestamp is written only when the float is actually launched.
        PreferenceHelper.getInstance().setLong("presale-consult", System.currentTimeMillis())
    }
}
