/*
 * Models a coach lookup reply whose status fields wrap a single nested Data record.
 */
package com.renmera.fitness.model.bean.main

data class FindCoachResponse(
    val act: Int,
    val code: Int,
    val `data`: Data,
    val msg: Any,
    val page: Any
){
    data class Data(
        val coachId: String,
        val greeting: String,
        val headImage: String,
        val nickName: String
    )
}
