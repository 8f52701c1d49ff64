package com.renmera.litholog

/**
 * Another name the app's screens use for LithoYogaLog.
 */
typealias LithoLogger = LithoYogaLog
