/*
 * A no-argument function object that logs one debug line under the TemplatePage tag.
 */
package com.renmera.fitness.main.home6

import com.renmera.lithoengine.log.TagLogger

internal object LithoLogLambda : Function0<Unit> {
    override fun invoke() {
        TagLogger.getLog("TemplatePage").debug("调用")
    }
}
