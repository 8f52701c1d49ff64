package com.renmera.privateCoach.adapter.model

/**
 * description: 私教介绍页面的包装bean类
 */
data class TrainingPlanListBean(
    var code: String?,
    var data: ArrayList<TrainingPlanBean>
)
