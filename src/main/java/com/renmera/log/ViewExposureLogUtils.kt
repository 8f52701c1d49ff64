/*
 * Builds click and exposure payloads for resource slots and sends them through ThirdLog. Both
 * public methods assemble the same fields through buildJsonObject and write the JSON to
 * LogUtils.e. They differ only in the final call. clickLog passes "ResourceStateClick" to
 * logTrack, while exposureLog passes the target view and "ResourceStateExposure" to
 * viewExposureTrack.
 */
package com.renmera.log

import android.text.TextUtils
import android.view.View
import com.renmera.sdk.common.utils.LogUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 资源位点击与曝光埋点
 */
object ViewExposureLogUtils {

    private const val TAG = "ViewExposure"

    /**
     * 点击埋点
     */
    fun clickLog(
        resource_state_type: String?,
        resource_state_put_type: String?,
        resource_state_module: String? = "",
        resource_state_id: String?,
        resource_state_name: String? = "",
        resource_state_rank: Int = 1,
        resource_state_url: String? = ""
    ) {
        val jsonObject = buildJsonObject(resource_state_type, resource_state_put_type, resource_state_module, resource_state_id, resource_state_name, resource_state_rank, resource_state_url)
        LogUtils.e(TAG, jsonObject.toString())
        ThirdLog.logTrack("ResourceStateClick", jsonObject)
    }

    /**
     * 浏览埋点
     */
    fun exposureLog(
        targetView: View?,
        resource_state_type: String?,
        resource_state_put_type: String?,
        resource_state_module: String? = "",
        resource_state_id: String?,
        resource_state_name: String? = "",
        resource_state_rank: Int = 1,
        resource_state_url: String? = ""
    ) {
        val jsonObject = buildJsonObject(resource_state_type, resource_state_put_type, resource_state_module, resource_state_id, resource_state_name, resource_state_rank, resource_state_url)
        LogUtils.e(TAG, jsonObject.toString())
        ThirdLog.viewExposureTrack(targetView, "ResourceStateExposure", jsonObject)
    }

    /**
     * Type, put type and rank are always put. Module, id, name and url are added only when
     * non-empty, so null or "" leaves their keys out. A null type or put type also leaves its key
     * absent, because JSONObject.put with a null value removes the key. For example, a call with
     * type "banner", put type "a", id "7" and the other defaults yields those three keys plus
     * resource_state_rank 1.
     */
    private fun buildJsonObject(
        resource_state_type: String?,
        resource_state_put_type: String?,
        resource_state_module: String? = "",
        resource_state_id: String?,
        resource_state_name: String? = "",
        resource_state_rank: Int = 1,
        resource_state_url: String? = ""
    ): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("resource_state_type", resource_state_type)
            jsonObject.put("resource_state_put_type", resource_state_put_type)

            if (!TextUtils.isEmpty(resource_state_module)) {
                jsonObject.put("resource_state_module", resource_state_module)
            }

            if (!TextUtils.isEmpty(resource_state_id)) {
                jsonObject.put("resource_state_id", resource_state_id)
            }

            if (!TextUtils.isEmpty(resource_state_name)) {
                jsonObject.put("resource_state_name", resource_state_name)
            }

            jsonObject.put("resource_state_rank", resource_state_rank)

            if (!TextUtils.isEmpty(resource_state_url)){
                jsonObject.put("resource_state_url", resource_state_url)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }


}
