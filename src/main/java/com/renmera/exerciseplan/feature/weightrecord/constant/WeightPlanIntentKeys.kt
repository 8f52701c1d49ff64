/*
 * Intent extra key names for the weight plan screens, where each constant's value is the same as
 * its own name.
 */
package com.renmera.exerciseplan.feature.weightrecord.constant

/**
 * 传递参数的具体key类
 */
class WeightPlanIntentKeys {

    /**
     * The duration screen reads currentWeight and weightPlanId through these keys and sends
     * showBeginToast the same way.
     */
    companion object {

        /**
         * 是否需要启动身高体重设置页面
         */
        const val shouldStartHeightSelectActivity = "shouldStartHeightSelectActivity"

        /**
         * 当前体重
         */
        const val currentWeight = "currentWeight"

        /**
         * 体重计划id
         */
        const val weightPlanId = "weightPlanId"

        /**
         * 是否显示开始提示
         */
        const val showBeginToast = "showBeginToast"
    }
}
