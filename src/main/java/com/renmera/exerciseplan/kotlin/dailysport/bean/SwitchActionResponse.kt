/*
 * Models the single-action completion response as one DataBean of an action's id, name and media
 * links.
 */
package com.renmera.exerciseplan.kotlin.dailysport.bean

import com.renmera.net.model.CommonResponse

import java.io.Serializable

/**
 *
 * Description:一个动作完成页接口实体
 */
open class SwitchActionResponse(var data: DataBean) : CommonResponse() {
    /**
     * Every field is var, so it can be reassigned after construction.
     */
    data class DataBean(
        var actionId: String,
        var actionName: String,
        var actionVideoUrl: String,
        var actionPicUrl: String,
        var coachUrl: String
    ) : Serializable
}
