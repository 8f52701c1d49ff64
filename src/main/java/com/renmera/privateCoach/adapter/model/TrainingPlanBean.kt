package com.renmera.privateCoach.adapter.model

/**
 * description: 私教介绍页的训练计划类
 */
data class TrainingPlanBean(
    var userId: String?,
    var trainingPlanId: String?,
    var trainingPlanName:String?,
    var progress: Int,
    var courseTotal: Int,
    var detailH5LinkUrl: String?
)
