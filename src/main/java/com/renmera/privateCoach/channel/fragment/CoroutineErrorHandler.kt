/*
 * Logs an uncaught coroutine exception with the coroutine's name, then makes the fragment show its
 * network error view with a retry prompt.
 */
package com.renmera.privateCoach.channel.fragment

import com.renmera.sdk.common.utils.LogUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName

internal class CoroutineErrorHandler(key: CoroutineContext.Key<*>, private val fragment: LemobileCoachChannelFragment) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A coroutine without a CoroutineName logs its name as null.
        LogUtils.e("coach-dynamic-LCCF", "${context[CoroutineName.Key]} \uff1a$exception")
        fragment.showNetErrorView("请点击重试刷新下")
    }
}
