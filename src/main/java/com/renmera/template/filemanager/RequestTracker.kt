/*
 * Starts requests by calling begin on each one passed to runRequest; it keeps no record of them.
 */
package com.renmera.template.filemanager

class RequestTracker {
    companion object RequestTrackerCompanion {
        private const val TAG = "RequestTracker"
    }

    fun runRequest(request: Request) {
        request.begin()
    }
}
