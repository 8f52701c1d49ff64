/*
 * Reports a feed-post failure by putting the message under errorMsg in a JSON object and logging
 * it as a FeedPostError business event.
 */
package com.renmera.sns.utils.upload

import com.renmera.log.LeoLog
import org.json.JSONException
import org.json.JSONObject

object FeedPostErrorReporter {

    /**
     * 上传错误的埋点
     */
    @Throws(JSONException::class)
    fun buried(errorMsg: String){
        val buriedJson = JSONObject()

        buriedJson.put("errorMsg", errorMsg)
        LeoLog.logBusiness("FeedPostError", buriedJson)
    }
}
