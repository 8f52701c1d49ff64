package com.renmera.ble.view

import com.common.business.api.FitApiInfo
import com.common.business.api.RpcApiInfo
import com.renmera.ble.view.response.BleOpenDoorInfo
import com.renmera.ble.view.response.GenerateOpenCodeBean
import com.renmera.net.callbackwithtimestamp.TimestampCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonResponse
import okhttp3.Call

/**
 * The door service calls of the Bluetooth door: the door found by its serial name (its store and
 * the serial code the open code is made for), the open code (the door code page's request,
 * `OpenDoorRequest.generateOpenCode`, read into this package's bean) and the report of each
 * opening, on the door service beside the code page's (`OpenDoorRequest.getQrcodeByStoreidJava`).
 */
object OpenDoorRepository {
    private const val PDOOR_API = "com.lanvivia.dubbo.iot.api.ics.PdoorApi"

    fun getOpenDoorInfo(snName: String?, supplierId: String, callback: TimestampCallback<BleOpenDoorInfo>): Call {
        val params = HashMap<String, Any>()
        params["sn_name"] = snName ?: ""
        params["supplier_id"] = supplierId
        params["user_id"] = ""
        return ApiFactory.getWithResponseTimeInstance()
            .postCallBackResponseTime(RpcApiInfo(PDOOR_API, "getOpenDoorInfoBySn"), params, callback)
    }

    fun generateOpenCode(params: HashMap<String, Any>, callback: TimestampCallback<GenerateOpenCodeBean>): Call {
        return ApiFactory.getWithResponseTimeInstance()
            .postCallBackResponseTime(FitApiInfo("app/api/v1/door/qrcode"), params, callback)
    }

    fun reportOpenDoorLog(log: Map<String, Any>, callback: TimestampCallback<CommonResponse>): Call {
        val params = HashMap<String, Any>(log)
        params["user_id"] = ""
        return ApiFactory.getWithResponseTimeInstance()
            .postCallBackResponseTime(RpcApiInfo(PDOOR_API, "appReportOpenDoorLog"), params, callback)
    }
}
