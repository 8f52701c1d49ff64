/*
 * Generic envelope: nullable integer code, untyped msg, and a payload that stays reassignable.
 */
package com.renmera.business.bean

data class BaseBean<T>(val code: Int?, var data: T, val msg: Any?)
