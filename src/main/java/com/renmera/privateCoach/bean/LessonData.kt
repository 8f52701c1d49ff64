/*
 * Immutable lesson record in which every field is non-null, including storeName, which is declared
 * Any rather than Any?.
 */
package com.renmera.privateCoach.bean

/**
 * Because storeName is typed Any, code reading it must check or cast its type before use.
 */
data class LessonData(val endTimeMsg: String,
                      val goodsImg: String,
                      val goodsName: String,
                      val lessonWay: String,
                      val status: Int,
                      val statusMsg: String,
                      val storeName: Any,
                      val type: Int,
                      val usedAndBuyNumCountMsg: String,
                      val userAvailId: Int)
