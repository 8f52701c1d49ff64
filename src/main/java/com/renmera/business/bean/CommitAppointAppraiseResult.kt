/*
 * Immutable result pairing a non-null string code with string data.
 */
package com.renmera.business.bean

data class CommitAppointAppraiseResult(val code: String, val data: String)
