/*
 * Wraps an upstream String flow so that collecting it passes every value through
 * NonBlankKeywordFilter before it reaches the given collector.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.renmera.sns.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 监听输入文字状态
class KeywordFlow(private val upstream: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NonBlankKeywordFilter(collector))

    }

}
