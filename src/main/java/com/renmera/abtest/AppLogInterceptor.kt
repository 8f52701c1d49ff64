/*
 * Feeds ThirdLog's buried-point events into AppLog. logTrack runs the base handling first, then
 * sends the same event name and properties to AppLog.onEventV3. The profile and super-property
 * overrides only defer to the base class.
 */
package com.renmera.abtest

import com.bytedance.applog.AppLog
import com.renmera.log.interceptor.BuriedPointInterceptor
import org.json.JSONObject

object AppLogInterceptor : BuriedPointInterceptor<Any>() {
    override fun logTrack(eventName: String, properties: JSONObject) {
        super.logTrack(eventName, properties)
        AppLog.onEventV3(eventName, properties)
    }

    override fun profileSet(properties: JSONObject) {
        super.profileSet(properties)
    }

    override fun profileSetOnce(properties: JSONObject) {
        super.profileSetOnce(properties)
    }

    override fun registerSuperProperties(properties: JSONObject) {
        super.registerSuperProperties(properties)
    }
}
