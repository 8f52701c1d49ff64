/*
 * Nullable response model for a link-data query: status fields plus nested code and content.
 */
package com.renmera.log.bean

data class LinkDataQueryResult(
    var act: Int?,

    var code: Int?,

    var data: Data?,

    var msg: Any?
) {
    data class Data(
        var code: String?,

        var content: String?
    )
}
