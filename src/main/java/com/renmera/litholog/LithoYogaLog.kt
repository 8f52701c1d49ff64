/*
 * Holds thin wrappers that send Litho exception and flow data through PlatformMonitorCollection,
 * each fixing the event id, element and arg. It also keeps a holder for the last error event name.
 */
package com.renmera.litholog

import com.renmera.log.PlatformMonitorCollection
import org.json.JSONObject

/**
 * litho日志上报
 */
object LithoYogaLog {
    /**
     * Written only through setLastErrorEventName and read only through getLastErrorEventName.
     */
    private var lastErrorEventName:String? = null

    fun getLastErrorEventName(): String? = lastErrorEventName

    fun setLastErrorEventName(name: String?) {
        lastErrorEventName = name
    }

    /**
     * litho异常捕获
     *
     * @param jsonObject 埋点数据
     */
    fun logYogaExceptionEvent(jsonObject: JSONObject) {
        PlatformMonitorCollection.logFlatformEvent(
            "10013",
            "lemobile_exception",
            null,
            jsonObject);
    }

    /**
     * litho异常捕获
     *
     * @param element
     * @param args     埋点数据
     */
    fun logYogaExceptionEvent( element: String,args:JSONObject? = null) {
        // Unlike the JSONObject overload, this one uses event id "10000", the caller's element and
        // the arg "chain"; when args is null, the record carries no args.
        PlatformMonitorCollection.logFlatformEvent(
            "10000",
            element,
            "chain",
            args);
    }
    /**
     * litho流程
     *
     * @param jsonObject 埋点数据
     */
    fun logYogaFlowEvent(jsonObject: JSONObject) {
        PlatformMonitorCollection.logFlatformEvent(
            "10013",
            "lemobile_flow",
            null,
            jsonObject);
    }


}
