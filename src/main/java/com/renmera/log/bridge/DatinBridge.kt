/*
 * Exposes a bridge method that turns an event sent as JSON into a log record and dispatches it.
 * The method returns at once when the SDK is unavailable, fails the callback on null JSON, and
 * otherwise fills a base record from the JSON fields, with empty-string or "0" defaults. For event
 * id 3001 it also chains element values through LogState.EventCache, so each such event carries
 * the previous 3001 event's element and args.
 */
package com.renmera.log.bridge

import com.lanvivia.renmera_bridge.ActivityResultHandler
import com.lanvivia.renmera_bridge.BridgeCallback
import com.lanvivia.renmera_bridge.BridgeMethod
import com.renmera.log.LeoLogSdk
import com.renmera.log.LogState
import com.renmera.log.RecordDispatcher
import com.renmera.log.collector.PackageInfoCollector
import com.renmera.log.utils.RecordFactory
import org.json.JSONObject

class DatinBridge : ActivityResultHandler() {
    @BridgeMethod(module = "DataAnalytics", params = arrayOf("event_id", "page", "refer", "element", "duration", "arg", "args", "event_name", "log_type"))
    fun datin(json: JSONObject?, callback: BridgeCallback?) {
        // No callback is invoked here, so the caller gets neither success nor failure.
        if (!LeoLogSdk.available()) {
            return
        }

        if (json != null) {
            val record = RecordFactory.createBaseRecord()
            record.event_id = json.optString("event_id", "")
            record.page = json.optString("page", "")
            record.refer = json.optString("refer")
            record.element = json.optString("element", "")
            record.duration = json.optString("duration", "0")
            record.arg = json.optString("arg", "")
            record.args = json.optString("args", "")
            record.event_name = json.optString("event_name", "")
            val logType = json.optString("log_type", "")
            record.log_type = logType
            // optString with a default never yields null, so this lookup always runs; a log type
            // with no registered pack info gives null.
            logType?.let {
                record.pack_info = PackageInfoCollector.getPackInfo(it)
            }
            if ("3001".equals(json.optString("event_id", ""), true)) {
                record.element_args = json.optString("args", "")
                // The cache is read before being overwritten, which is what gives the record the
                // previous values rather than its own.
                record.element_pre = LogState.EventCache.element_pre
                LogState.EventCache.element_pre = json.optString("element", "")
                record.elementscm_pre = LogState.EventCache.elementscm_pre
                LogState.EventCache.elementscm_pre = json.optString("args", "")
            }

            RecordDispatcher.handleRecord(record)
            callback?.onSuccess(true)
        } else {
            callback?.onFail()
        }
    }
}
