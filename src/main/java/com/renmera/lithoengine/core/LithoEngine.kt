package com.renmera.lithoengine.core

import com.renmera.lithoengine.log.TagLogger

/**
 * Another name the app's screens use for the engine's logger (TagLogger.getLog).
 */
typealias LithoEngine = TagLogger
