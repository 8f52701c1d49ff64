/*
 * Response holder with status fields, untyped msg and page, and a Data carrying display texts,
 * icon, jump URL and guide type, all nullable.
 */
package com.renmera.business.bean

data class NewUserRightsResult(
    var act: Int?,
    var code: Int?,
    var data: Data?,
    var msg: Any?,
    var page: Any?
) {
    data class Data(
        var buttonMsg: String?,
        var icon: String?,
        var jumpUrl: String?,
        var showMsg: String?,
        var guideType: String?
    )
}
