/*
 * Three meal-card check-in states: complete, incomplete, and NEVER.
 */
package com.renmera.sns.configs

enum class FoodClockStatus {

    COMPLETE,          //完成补餐卡打卡

    UNCOMPLETE,       //未完成补餐卡打卡

    NEVER
}
