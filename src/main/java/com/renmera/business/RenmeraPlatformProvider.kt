/*
 * Exposes a routed service entry that turns a task-center request into a TaskBean and hands it to
 * TaskDispatcher.
 */
package com.renmera.business

import com.renmera.business.browse.TaskBean
import com.renmera.business.browse.TaskDispatcher
import com.renmera.sdk.common.call.LKRoute
import com.renmera.sdk.common.call.LKServiceProvider
import org.json.JSONObject

@LKRoute(path = "leoaobns")
class RenmeraPlatformProvider : LKServiceProvider {

    /**
     * 任务中心的任务分发统一入口
     */
    @LKRoute(path = "leoaobns/taskCenter")
    fun taskCenter(): (JSONObject, (Any) -> Unit) -> Unit {
        // getJSONObject throws if taskProperties is missing or not an object, while a missing
        // taskType becomes an empty string. taskCallback travels on the bean to the dispatcher.
        return { jsonObj, taskCallback ->
            val taskType: String = jsonObj.optString("taskType")
            val params: JSONObject = jsonObj.getJSONObject("taskProperties")

            val taskBean = TaskBean()
            taskBean.type = taskType
            taskBean.params = params
            taskBean.taskCallback = taskCallback

            TaskDispatcher.doTask(taskBean)
        }
    }
}
