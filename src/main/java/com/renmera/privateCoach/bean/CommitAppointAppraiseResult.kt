/*
 * Immutable result holder pairing a text code and text data with a Page.
 */
package com.renmera.privateCoach.bean

data class CommitAppointAppraiseResult(val code: String,
                                       val data: String,
                                       val page: Page)
