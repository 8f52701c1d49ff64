/*
 * Runs one task at a time: doTask cancels the current task, then starts the handler that matches
 * the bean's type.
 */
package com.renmera.business.browse

import org.json.JSONException

object TaskDispatcher {

    var currentTask: TaskHandler? = null

    @Throws(JSONException::class)
    fun doTask(taskBean: TaskBean) {
        currentTask?.cancel()
        currentTask = null
        when (taskBean.type) {
            BrowseTask.typeName -> {
                currentTask = BrowseTask()
            }
        }
        // An unknown type leaves currentTask null, so the bean is dropped without any action.
        currentTask?.doAction(taskBean)
    }
}
