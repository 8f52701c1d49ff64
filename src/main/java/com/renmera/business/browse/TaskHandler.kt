/*
 * Contract for each task type: start it from a bean, and cancel it when the dispatcher replaces
 * it.
 */
package com.renmera.business.browse

import org.json.JSONException

interface TaskHandler {
    @Throws(JSONException::class)
    fun doAction(task: TaskBean)
    fun cancel()
}
