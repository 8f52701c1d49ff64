/*
 * Logs the link-trace mount result, possibly null, through ThirdLog.logTrack under the
 * "storeDetailPage" tag when mounting completes.
 */
package com.renmera.storedetail.activity

import com.renmera.log.ThirdLog
import com.renmera.log.linktrace.LKLinkHelper

import org.json.JSONObject

internal class StoreDetailPageTrackCallback : LKLinkHelper.MountCallback {
    override fun onComplete(dest: JSONObject?) {
        ThirdLog.logTrack("storeDetailPage", dest)
    }
}
