package com.renmera.lithoengine.eventsystem

import com.renmera.lithoengine.eventsystem.event.TemplateEvent

/**
 * The name the app's screens subscribe under; the same handler as EventHandler2.
 */
typealias EventHandler<E> = EventHandler2<E>
