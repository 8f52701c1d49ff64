/*
 * Builds remote calls for notification-category settings and for the personalised recommendation
 * switch. Each method puts its parameters in a map and builds the request through
 * RequestParamsHelper with an empty user id. It names the remote service, method and version v2,
 * then posts through the shared ApiFactory. The OkHttp Call is returned so the caller can cancel
 * it, and results come back on the callback.
 */
package com.renmera.fitness.main.course3.setting

import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.renmera.fitness.main.course3.bean.NoticeSettingResponse
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

object NoticeSettingApi {

    /**
     * The query and save calls share this service name; the setter is private, so only this object
     * can change it.
     */
    var NOTICE_SETTING_SERVICE_PACKGE: String = "com.lanvivia.dubbo.push.api.front.setting.MessageSettingService"
        private set

    /**
     * Query calls send an empty parameter map; the server side has to identify the user.
     */
    fun queryNoticeSwitchSetting(callBack: ApiCallback<*>):Call{
        val paramHashMap = HashMap<String, Any>()
        val requestDate = RequestParamsHelper.builder().userId("").requestData(paramHashMap).build()
        val apiInfo = RpcApiInfo(NOTICE_SETTING_SERVICE_PACKGE, "queryUserMessageCategorySetting", "v2") as ApiInfo
        return ApiFactory.getInstance().post(apiInfo, requestDate, callBack)
    }

    /**
     * The list is sent as given under the key settingList, and an empty list is still sent.
     */
    fun submitNoticeSwitchSetting(settingsList: List<NoticeSettingResponse.DataBean.SettingsListBean>, callBack: ApiCallback<*>):Call{
        val paramHashMap = HashMap<String, Any>().apply {
            this["settingList"] = settingsList
        }
        val requestDate = RequestParamsHelper.builder().userId("").requestData(paramHashMap).build()
        val apiInfo = RpcApiInfo(NOTICE_SETTING_SERVICE_PACKGE, "saveUserMessageCategorySetting", "v2") as ApiInfo
        return ApiFactory.getInstance().post(apiInfo, requestDate, callBack)
    }

    fun queryRecommendationSwitcher(callBack: ApiCallback<*>):Call{
        val paramHashMap = HashMap<String, Any>()
        val requestDate = RequestParamsHelper.builder().userId("").requestData(paramHashMap).build()
        // The recommendation calls use a different service from the notification settings, named
        // inline.
        val apiInfo = RpcApiInfo("com.lanvivia.consumer.api.user.UserPersonalizedJsonrpc", "queryRecommendationSwitcher", "v2") as ApiInfo
        return ApiFactory.getInstance().post(apiInfo, requestDate, callBack)
    }

    /**
     * The switcher string is passed through unchanged, and no value is checked here.
     */
    fun switchRecommendationSwitcher(switcher: String, callBack: ApiCallback<*>):Call{
        val paramHashMap = HashMap<String, Any>().apply {
            this["switcher"] = switcher
        }
        val requestDate = RequestParamsHelper.builder().userId("").requestData(paramHashMap).build()
        val apiInfo = RpcApiInfo("com.lanvivia.consumer.api.user.UserPersonalizedJsonrpc", "switchRecommendationSwitcher", "v2") as ApiInfo
        return ApiFactory.getInstance().post(apiInfo, requestDate, callBack)
    }

}
