/*
 * Models the old daily-sport home page reply, where data holds the scene list, the open flag, the
 * scene setting, and duration, day and person counts, plus the action id, picture, video and name.
 * Every field except open is lateinit, so it must be filled, normally by deserialization, before
 * it is read.
 */
package com.renmera.exerciseplan.kotlin.dailysport.bean

import com.renmera.net.model.CommonResponse
import java.io.Serializable

/**
 * 日常运动首页
 */
class DailySportHomeResponseOld : CommonResponse() {

    /**
     * lateinit means reading data before it is set, or after a reply without data leaves it null,
     * throws UninitializedPropertyAccessException instead of returning null.
     */
    lateinit var data: DataBean

    /**
     * Implements Serializable, so Java serialization also walks its fields; SceneSettingBean below
     * is Serializable too.
     */
    class DataBean : Serializable {

        // 场景列表
        lateinit var sceneItemDtoList: List<DailySportOptionBean>
        /**
         * The only field with a default, so it reads false until something sets it.
         */
        var open:Boolean = false // 运动列表是否打开, 默认关闭
        // 场景设置
        lateinit var sceneSetting:SceneSettingBean
        // 今日运动时长
        lateinit var todayExerciseDuration:String
        // 累计运动时长
        lateinit var totalExerciseDuration:String
        // 连续运动天数
        lateinit var continousExerciseDays:String
        // 在运动人数
        lateinit var numOfExercisingPerson:String
        // 动作id
        lateinit var actionId:String
        // 动作图片地址
        lateinit var actionPicUrl:String
        // 动作视频地址
        lateinit var actionVideoUrl:String
        // 动作名称
        lateinit var actionName:String
    }

    // 单个场景设置
    class SceneSettingBean :Serializable{
        // 当前场景id
        lateinit var sceneId:String
        // 场景名称
        lateinit var sceneName:String
        // 是否通知
        lateinit var notify:String
        // 通知时间
        lateinit var notifyTimeStr:String
    }

}
