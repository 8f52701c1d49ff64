/*
 * Maps a commons-logging Log onto Android's logcat under one tag. Every write method is gated by
 * the shared companion flag debugable, which starts false, so nothing reaches logcat until some
 * caller sets it. The is*Enabled queries ask Android's isLoggable instead and do not affect
 * output. Error calls also report the message to LithoYogaLog whether or not the flag is set.
 */
package com.renmera.lithoengine.log

import android.util.Log
import com.renmera.litholog.LithoYogaLog
import org.json.JSONObject

class TagLogger constructor(private val tag: String) : org.apache.commons.logging.Log {

    /**
     *  Log with level debug enabled.
     */
    override fun isDebugEnabled(): Boolean {
        return android.util.Log.isLoggable(tag, android.util.Log.DEBUG)
    }

    /**
     *  Log with level Error enabled.
     */
    override fun isErrorEnabled(): Boolean {
        return android.util.Log.isLoggable(tag, android.util.Log.ERROR)
    }

    /**
     *  Log with level Fatal enabled.
     */
    override fun isFatalEnabled(): Boolean {
        // Fatal has no level of its own here and reports the ERROR check.
        return android.util.Log.isLoggable(tag, android.util.Log.ERROR)
    }

    /**
     *  Log with level Info enabled.
     */
    override fun isInfoEnabled(): Boolean {
        return android.util.Log.isLoggable(tag, android.util.Log.INFO)
    }

    /**
     *  Log with level Trace enabled.
     */
    override fun isTraceEnabled(): Boolean {
        // Trace reports the INFO check, matching trace output going through Log.i.
        return android.util.Log.isLoggable(tag, android.util.Log.INFO)
    }

    /**
     *  Log with level Warn enabled.
     */
    override fun isWarnEnabled(): Boolean {
        return android.util.Log.isLoggable(tag, android.util.Log.WARN)
    }

    override fun debug(message: Any) {
        if (debugable) {
            android.util.Log.d(tag, message.toString())
        }

    }

    override fun debug(message: Any, t: Throwable) {
        if (debugable) {
            android.util.Log.d(tag, message.toString(), t)
        }
    }

    override fun error(message: Any) {
        if (debugable) {
            android.util.Log.e(tag, message.toString())
        }
        // Runs outside the flag check, so errors are reported even when logcat output is off.
        logError(message)
    }

    override fun error(message: Any, t: Throwable?) {
        if(debugable){
            android.util.Log.e(tag, message.toString(), t)
        }
        logError(message)
    }

    override fun fatal(message: Any) {
        if(debugable){
            // Fatal messages go only to logcat; unlike error, they are not forwarded to logError.
            android.util.Log.wtf(tag, message.toString())
        }

    }

    override fun fatal(message: Any, t: Throwable?) {
        if(debugable){
            android.util.Log.wtf(tag, message.toString(), t)
        }
    }

    override fun info(message: Any) {
        if(debugable) {
            Log.i(tag, message.toString())
        }
    }

    override fun info(message: Any, t: Throwable?) {
        if(debugable){
            Log.i(tag, message.toString(), t)
        }
    }

    override fun trace(message: Any) {
        if(debugable){
            Log.i(tag, message.toString())
        }
    }

    override fun trace(message: Any, t: Throwable?) {
        if(debugable){
            Log.i(tag, message.toString(), t)
        }
    }

    override fun warn(message: Any) {
        if(debugable) {
            Log.w(tag, message.toString())
        }
    }

    override fun warn(message: Any, t: Throwable?) {
        if(debugable){
            Log.w(tag, message.toString(), t)
        }
    }

    companion object {
        /**
         * Shared by all instances, so a single assignment turns logcat output on or off for every
         * TagLogger.
         */
        var debugable = false

        /**
         * Returns a new instance on each call; with no argument the tag is TemplatePage.
         */
        @JvmStatic
        fun getLog(tag: String = "TemplatePage"): org.apache.commons.logging.Log = TagLogger(tag)
    }

    private fun logError(message: Any?) {
        val data = JSONObject()
        // Only the message text is sent under the exception key; any Throwable passed to error is
        // not included.
        data.put("exception", message.toString())
        LithoYogaLog.logYogaExceptionEvent(data)
    }

}
