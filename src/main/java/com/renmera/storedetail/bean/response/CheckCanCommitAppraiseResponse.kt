/*
 * Holds the server's answer to whether a review can be submitted, with message and route.
 */
package com.renmera.storedetail.bean.response

/**
 * Description : 评价相关response
 */
data class CheckCanCommitAppraiseResponse(
    var act: Int?,
    var code: Int?,
    var data: Data?,
    var msg: Any?,
    var page: Any?
) {
    data class Data(var isCanAppraise: Boolean?, var message: String?, var route: String?)
}
