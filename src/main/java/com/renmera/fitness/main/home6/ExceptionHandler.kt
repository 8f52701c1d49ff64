/*
 * A coroutine exception handler tied to one home page fragment. On an uncaught failure it logs the
 * coroutine's name with the exception and ends any pending pull-to-refresh as failed. It then
 * shows the network error view with a retry prompt and sets the window's light status bar.
 */
package com.renmera.fitness.main.home6

import com.renmera.lithoengine.log.LithoEngineLog
import com.renmera.screenadaptation.util.StatusBarUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ExceptionHandler(key: CoroutineContext.Key<*>, private val fragment: HomePageFragment) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LithoEngineLog.getLog().info(context[CoroutineName].toString() + " ：" + exception)
        fragment.refreshLayout?.finishRefresh(false)
        fragment.showNetErrorView("请点击重试刷新下")
        StatusBarUtils.setWindowLightBar(fragment.activity, true)

    }
}
