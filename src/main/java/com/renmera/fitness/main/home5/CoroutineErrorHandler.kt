/*
 * Handles uncaught home-page coroutine failures. It logs the coroutine's name with the exception,
 * ends the refresh as failed, shows the network error view with a retry prompt and sets the light
 * status bar.
 */
package com.renmera.fitness.main.home5

import com.renmera.lithoengine.log.TagLogger
import com.renmera.screenadaptation.util.StatusBarUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName

class CoroutineErrorHandler(private val fragment: HomePageFragment) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        TagLogger.getLog().info("${context[CoroutineName]} ：$exception")
        fragment.refreshLayout?.finishRefresh(false)
        fragment.showNetErrorView("请点击重试刷新下")
        StatusBarUtils.setWindowLightBar(fragment.activity, true)
    }

}
