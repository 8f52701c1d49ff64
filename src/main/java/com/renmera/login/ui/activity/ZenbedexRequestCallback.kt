/*
 * Logs the risk-center request's result from sendZenbedexReq on both success and error; the error
 * path runs the base ApiCallback handling before logging.
 */
package com.renmera.login.ui.activity

import android.util.Log
import com.renmera.renmera_secure_business.zenbedex.bean.ZenbeDexBeanMarker
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiResponse

class ZenbedexRequestCallback : ApiCallback<ZenbeDexBeanMarker>() {
    override fun onSuccess(zenbeDexBean: ZenbeDexBeanMarker?) {
        Log.d("LoginRegisterActivity32", "getScheduleShareAction---onSuccess: $zenbeDexBean")

    }

    override fun onError(netModel: ApiResponse?) {
        super.onError(netModel)
        Log.d("LoginRegisterActivity32", "getScheduleShareAction---onError: $netModel")
    }

}
