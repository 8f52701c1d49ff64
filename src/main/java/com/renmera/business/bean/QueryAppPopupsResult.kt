/*
 * Wraps a nullable popup item list, with code held as a String.
 */
package com.renmera.business.bean

import com.renmera.business.main.Bean.AllDialogResponseBean

data class QueryAppPopupsResult(
    var code: String?,
    var data: List<AllDialogResponseBean.PopupDialogItem>?,
    var msg: String?
)
