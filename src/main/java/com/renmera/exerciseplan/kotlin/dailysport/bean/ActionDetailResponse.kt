/*
 * Models an action-detail reply: a CommonResponse wrapping one Serializable DataBean that holds
 * the action's ids, name, picture and video URLs and best duration as strings.
 */
package com.renmera.exerciseplan.kotlin.dailysport.bean

import com.renmera.net.model.CommonResponse
import java.io.Serializable

data class ActionDetailResponse(val data: DataBean) : CommonResponse(){


    data class DataBean(val actionId: String,
                        val actionName: String,
                        val actionPicUrl: String,
                        val actionVideoUrl: String,
                        val bestActionDuration: String,
                        val sceneId: String):Serializable
}
