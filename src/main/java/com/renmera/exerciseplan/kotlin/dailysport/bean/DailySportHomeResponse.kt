/*
 * Models the daily-sport home response as a CommonResponse subclass holding one DataBean, which
 * carries the action, its statistics and a SceneSettingBean.
 */
package com.renmera.exerciseplan.kotlin.dailysport.bean

import com.renmera.net.model.CommonResponse
import java.io.Serializable

data class DailySportHomeResponse(
        var data: DataBean
) : CommonResponse(){

    /**
     * Counts and durations such as continousExerciseDays are Strings, so callers must parse them
     * before doing arithmetic.
     */
    data class DataBean(

            var open: Boolean,
            var actionId: String,
            var actionName: String,
            var actionPicUrl: String,
            var actionVideoUrl: String,

            var continousExerciseDays: String,
            var numOfExercisingPerson: String,

            var sceneItemDtoList: List<DailySportOptionBean>,
            var sceneSetting: SceneSettingBean,

            var todayExerciseDuration: String,

            var totalExerciseDuration: String,
            var bestActionDuration: String,

            var tipsContent: String,

            var coachUrl: String
    ) : Serializable

    /**
     * Reached through DataBean.sceneSetting; notifyTimeStr stays a raw String, so its format is
     * never checked here.
     */
    data class SceneSettingBean(
            var sceneId: String, //场景代码id
            var sceneName: String,
            var notifyTimeStr: String,
            var notify: Boolean //当日是否还需要提醒

    ) : Serializable

}
