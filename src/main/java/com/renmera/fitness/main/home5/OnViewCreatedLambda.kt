/*
 * Callback that only writes a debug line to the TemplatePage log.
 */
package com.renmera.fitness.main.home5

import com.renmera.lithoengine.log.TagLogger

object OnViewCreatedLambda : () -> Unit {
    override fun invoke() {
        TagLogger.getLog("TemplatePage").debug("调用")
    }
}
