package com.renmera.log.linktrace

import java.util.concurrent.ConcurrentHashMap

/**
 * The spans started through LKTracer and not yet ended, by name (a second span of one name replaces the first).
 */
object SpanTools {
    private val spans = ConcurrentHashMap<String, LKSpan>()

    fun saveSpan(name: String, span: LKSpan) {
        spans[name] = span
    }

    fun deleteSpan(name: String?) {
        name ?: return
        spans.remove(name)
    }
}
