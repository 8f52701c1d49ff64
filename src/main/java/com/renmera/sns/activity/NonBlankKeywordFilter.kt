/*
 * Passes a value downstream only if it has a non-whitespace character; blank ones are dropped.
 */
package com.renmera.sns.activity

import kotlinx.coroutines.flow.FlowCollector

// 过滤空白关键字
class NonBlankKeywordFilter(private val downstream: FlowCollector<String>) :
        FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (!value.isBlank()) {
            downstream.emit(value)
        }
    }

}
