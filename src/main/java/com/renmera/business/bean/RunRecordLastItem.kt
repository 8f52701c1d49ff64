/*
 * Mutable record of a run's start, last time and track ID.
 */
package com.renmera.business.bean

class RunRecordLastItem {
    var startTime: Long? = null
    var lastTime: Long? = null
    var trackId: Long? = null
}
