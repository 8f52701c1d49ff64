/*
 * Builds log records from event fields and passes them to RecordDispatcher, unless LeoLogSdk
 * reports it is unavailable. The five-argument logFlatformEvent does the work. An empty event_id
 * drops the call, and a non-empty trace name routes the args through LKLinkTrace.bindTrace. An
 * empty element or arg, or null args, is left off the record. logCrash builds a fixed crash record
 * and sends it with handleRecordImmediately instead of handleRecord.
 */
package com.renmera.log

import android.text.TextUtils
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.log.utils.DebugLogger
import com.renmera.log.utils.RecordFactory
import org.json.JSONObject

class PlatformMonitorCollection {

    val TAG = "PlatformMonitorCollection"

    companion object {

        fun logFlatformEvent(event_id: String, element: String?, arg: String?, args: JSONObject?) {
            // Passes a null trace name, so no trace binding is done.
            logFlatformEvent(null, event_id, element, arg, args)
        }

        fun logFlatformEvent(traceName: String?, event_id: String, element: String?, arg: String?, argsParams: JSONObject?) {
            if (!LeoLogSdk.available()) {
                DebugLogger.d("LeoLog", "logFlatformEvent---SDK is stopped")
                return
            }
            DebugLogger.d("LeoLog", String.format("logFlatformEvent------event_id=%s, element=%s，arg=%s, args=%s,threadName=%s", event_id, element, arg, argsParams, Thread.currentThread().name))
            // This check runs after the debug log, so a call with an empty id is still logged
            // before it is dropped.
            if (TextUtils.isEmpty(event_id)) {
                return
            }

            var args = argsParams
            if (!TextUtils.isEmpty(traceName)) {
                //有事务操作，添加traceId
                args = LKLinkTrace.bindTrace(traceName!!, element, arg, argsParams)
            }

            // 组织 record 发送
            val record = RecordFactory.createBaseRecord()
            record.setEvent_id(event_id)
            if (!TextUtils.isEmpty(element)) {
                record.setElement(element)
            }
            if (!TextUtils.isEmpty(arg)) {
                record.setArg(arg)
            }
            // Here args is the bindTrace result when a trace name was given; otherwise it is the
            // caller's argsParams.
            if (args != null) {
                record.setArgs(args!!.toString())
            }
            RecordDispatcher.handleRecord(record)
        }

        /**
         * 收集Crash
         *
         * @param args 异常信息
         */
        fun logCrash(args: JSONObject?) {
            if (!LeoLogSdk.available()) {
                return
            }
            val record = RecordFactory.createBaseRecord()
            record.setEvent_id("10001")
            record.setArg("CRASH_EVENT")
            if (args != null) {
                record.setArgs(args.toString())
            }
            RecordDispatcher.handleRecordImmediately(record)
        }
    }

}
