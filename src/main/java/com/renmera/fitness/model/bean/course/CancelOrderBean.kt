/*
 * Holds an order-cancel response: nullable numeric code, boolean result and message.
 */
package com.renmera.fitness.model.bean.course

data class CancelOrderBean(val code: Int?, val data: Boolean?, val msg: String?)
