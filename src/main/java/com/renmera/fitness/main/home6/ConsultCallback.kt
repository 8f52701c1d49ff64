/*
 * Handles the home consult API response. When it carries data, the data goes into a Bundle,
 * ConsultFloatView is launched as a floating view, and the current time is saved under
 * "presale-consult".
 */
package com.renmera.fitness.main.home6

import android.os.Bundle
import com.renmera.fitness.model.bean.main.HomeConsultMessage
import com.renmera.fitness.view.ConsultFloatView
import com.renmera.commonui.view.floatview.FloatView as FloatingManager
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.LogUtils
import java.io.Serializable

class ConsultCallback internal constructor() : ApiCallback<HomeConsultMessage>() {

    override fun onSuccess(response: HomeConsultMessage) {
        // Null data returns early, so no float view launches and the stored time stays unchanged.
        if (response.data == null) {
            LogUtils.e("liming-consult", "不展示咨询浮窗")
            return
        }

        val bundle = Bundle()
        // The cast throws ClassCastException if data is not Serializable.
        bundle.putSerializable("data_consult_fv", response.data as Serializable)

        FloatingManager.launchFloating(ConsultFloatView::class.java, bundle)
        LogUtils.e("liming-consult", "展示咨询浮窗")

        // Remember when the consult float window was last shown
        PreferenceHelper.getInstance().setLong("presale-consult", System.currentTimeMillis())
    }
}
