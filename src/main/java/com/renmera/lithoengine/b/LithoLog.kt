package com.renmera.lithoengine.b

import com.renmera.lithoengine.log.TagLogger

/**
 * Another name the app's screens use for the engine's logger (TagLogger.getLog).
 */
typealias LithoLog = TagLogger
