/*
 * Generic response pairing a code and message with T data.
 */
package com.renmera.exerciseplan.training.model.bean

data class BaseBean2<T>(
    val code: Int?,
    var data: T,
    val msg: Any?
) {
    override fun toString() = "BaseBean(code=$code, data=$data, msg=$msg)"
}
