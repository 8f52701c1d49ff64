/*
 * Wraps a typed, mutable payload together with a nullable integer code and an untyped message.
 */
package com.common.business.bean

data class BaseBean<T>(
    val code: Int?,
    var data: T,
    val msg: Any?
)
