package com.renmera.lithoengine.log

/**
 * Another name the app's screens use for the engine's logger (TagLogger.getLog).
 */
typealias LoggerFactory = TagLogger
