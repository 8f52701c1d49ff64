/*
 * Label entry pairing a display name with a link url.
 */
package com.renmera.fitness.main.home5.bean.response

data class TrainingLabelListData(
    //文案名称
    val name: String,
    //跳转链接
    val url: String,
    val type: Int?
)
