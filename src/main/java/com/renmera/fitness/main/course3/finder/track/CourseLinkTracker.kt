/*
 * Thin wrapper over LKLinkTrace and LeoLog for tracing course-finder flows. Every method also
 * writes an error-level log line under TAG.
 */
package com.renmera.fitness.main.course3.finder.track

import com.renmera.log.LeoLog
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.sdk.common.utils.LogUtils

class CourseLinkTracker {

    companion object {

        const val TAG = "FinderLinkUtil"

        /**
         * Starts the trace first, then records the event under the same trace name.
         */
        fun startLink(traceName: String, event: String) {
            LogUtils.e(TAG, "start link, traceName=${traceName}, event=${event}")
            LKLinkTrace.start(traceName)
            LeoLog.logBusiness(traceName, event, null, null)
        }

        /**
         * Same as the two-argument startLink, but the trace is started under parentTraceName.
         */
        fun startLink(traceName: String, parentTraceName: String, event: String) {
            LogUtils.e(TAG, "start link, traceName=${traceName}, parentTraceName=${parentTraceName}, event=${event}")
            LKLinkTrace.start(traceName, parentTraceName)
            LeoLog.logBusiness(traceName, event, null, null)
        }

        /**
         * Records an event without starting or ending a trace.
         */
        fun logBusiness(traceName: String, event: String) {
            LogUtils.e(TAG, "traceName=${traceName}, event=${event}")
            LeoLog.logBusiness(traceName, event, null, null)
        }

        /**
         * Always closes the trace with status "success" and records no business event.
         */
        fun endLink(traceName: String) {
            LogUtils.e(TAG, "end link, traceName=${traceName}")
            LKLinkTrace.end(traceName, "success", null)
        }

    }

}
