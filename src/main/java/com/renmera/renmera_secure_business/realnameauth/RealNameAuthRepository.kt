package com.renmera.renmera_secure_business.realnameauth

import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.renmera_secure_business.realnameauth.model.ProcessResponse
import com.renmera.renmera_secure_business.realnameauth.model.RealNameInfoResponse
import com.renmera.renmera_secure_business.realnameauth.model.UpdateRealNameResponse
import okhttp3.Call

/**
 * The real-name service of the risk center (beside [com.renmera.renmera_secure_business.zenbedex.RiskCenterRequests]):
 * the process of a scene, the checks of its steps (name and ID number against the phone's owner,
 * the two sides of the ID card, the live person), the user's record, its name update and removal.
 * Each call names the method after its use and posts the step's values as request data.
 */
object RealNameAuthRepository {
    private const val SERVICE = "com.lanvivia.risk.control.api.front.RealNameAuthFrontApi"

    private fun post(method: String, builder: RequestParamsHelper.Builder, callback: ApiCallback<*>): Call {
        return ApiFactory.getInstance().post(RpcApiInfo(SERVICE, method, "v2"), builder.userId("").build(), callback)
    }

    /** The steps of [processName] the user has not finished, for the scene [sceneName]. */
    fun getAuthProcess(processName: String, sceneName: String?, callback: ApiCallback<ProcessResponse>): Call {
        val builder = RequestParamsHelper.builder().requestDataItem("processName", processName)
        if (sceneName != null) {
            builder.requestDataItem("sceneName", sceneName)
        }
        return post("getAuthProcess", builder, callback)
    }

    /** Whether the name and ID number belong to the owner of the user's phone (`data`: true). */
    fun checkMobile(realName: String, idCardNo: String, callback: ApiCallback<String>): Call {
        return post("checkMobile", RequestParamsHelper.builder()
            .requestDataItem("realName", realName)
            .requestDataItem("idCardNo", idCardNo), callback)
    }

    /** Whether the uploaded pictures of the ID card's two sides read as the user's card (`data`: true). */
    fun checkOcr(frontUrl: String, backUrl: String, callback: ApiCallback<String>): Call {
        return post("checkOcr", RequestParamsHelper.builder()
            .requestDataItem("frontUrl", frontUrl)
            .requestDataItem("backUrl", backUrl), callback)
    }

    /** Whether the uploaded face picture is a live person matching the user's record (`data`: true). */
    fun checkLivePerson(faceUrl: String, callback: ApiCallback<String>): Call {
        return post("checkLivePerson", RequestParamsHelper.builder().requestDataItem("faceUrl", faceUrl), callback)
    }

    /** The user's real-name record. */
    fun getRealNameAuthInfo(callback: ApiCallback<RealNameInfoResponse>): Call {
        return post("getRealNameAuthInfo", RequestParamsHelper.builder(), callback)
    }

    fun updateRealName(realName: String, callback: ApiCallback<UpdateRealNameResponse>): Call {
        return post("updateRealName", RequestParamsHelper.builder().requestDataItem("realName", realName), callback)
    }

    /** Removes the user's real-name record, confirmed by the code sent to the user's phone. */
    fun removeRealNameAuth(code: String, callback: ApiCallback<String>): Call {
        return post("removeRealNameAuth", RequestParamsHelper.builder().requestDataItem("code", code), callback)
    }
}
