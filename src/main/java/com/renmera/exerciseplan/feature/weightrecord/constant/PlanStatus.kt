/*
 * Integer codes for a plan's status: 0 no plan, 1 in progress, 2 complete, as compile-time
 * constants.
 */
package com.renmera.exerciseplan.feature.weightrecord.constant

/**
 * 计划的状态
 *
 */

class PlanStatus {

    companion object {

        /**
         * 没有计划
         */
        const val NO_PLAN = 0
        /**
         * 正在计划中
         */
        const val PLANING = 1

        /**
         * 计划完成
         */
        const val PLAN_COMPLETE = 2
    }
}
