package com.renmera.privateCoach.channel.log

import com.renmera.litholog.LithoLogger
import org.json.JSONObject

/**
 * The coach channel's steps in the template log, under the channel's page name.
 */
object ChannelLogger {
    fun logYogaEvent(eventName: String) {
        val jsonObject = JSONObject()
        jsonObject.put("page", "coachlist")
        LithoLogger.logYogaExceptionEvent(eventName, jsonObject)
    }
}
