/*
 * Reports flowBean once as a Litho flow event: businessLog converts it to JSON, then sets logOrNot
 * so later calls send nothing.
 */
package com.renmera.litholog

import com.alibaba.fastjson.JSON
import org.json.JSONObject

object LithoBusinessLog {

    var logOrNot = false

    var flowBean = LithoWorkflowBean()

    fun businessLog() {
        if(logOrNot == false){
            val mLogParams = JSONObject(JSON.toJSONString(flowBean))
            LithoYogaLog.logYogaFlowEvent(mLogParams)
            logOrNot = true
        }
    }
}
