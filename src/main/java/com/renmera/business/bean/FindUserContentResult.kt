/*
 * Mutable classes wrap a response code, message and list of typed content records.
 */
package com.renmera.business.bean

data class FindUserContentResult(
    var code: String?,
    var data: List<Data>?,
    var msg: String?
) {
    data class Data(
        var content: String?,
        var contentType: String?,
        var recordId: String?
    )
}
