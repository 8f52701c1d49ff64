/*
 * Response with a code, a message and optional case items.
 */
package com.renmera.exerciseplan.training.model.bean

data class AddCaseListBean(
    var code: Int?,
    var data: List<CaseItem>? = null,
    var msg: Any? = ""
)
