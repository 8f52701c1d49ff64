package com.renmera.privateCoach.utils

import com.renmera.log.ThirdLog
import org.json.JSONObject

/**
 * The private-coach pages' tracking events, sent through the app's tracker.
 */
object CoachTrackUtils {
    @JvmStatic
    fun logTrack(eventName: String, properties: JSONObject?) {
        ThirdLog.logTrack(eventName, properties)
    }

    @JvmStatic
    fun logClick(eventName: String) {
        ThirdLog.logTrack(eventName)
    }
}
