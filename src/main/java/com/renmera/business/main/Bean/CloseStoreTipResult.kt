/*
 * Nullable fields mirror a response envelope; Data holds the store, its planned close day, a link
 * and a confirmation flag.
 */
package com.renmera.business.main.Bean

data class CloseStoreTipResult(
    var act: String?,
    var code: String?,
    var `data`: Data?,
    var msg: Any?,
    var page: Any?
) {
    data class Data(
        var hasConfirm: Boolean?,
        var link: String?,
        var planCloseTime: String?,
        var storeName: String?,
        var storeId: String?
    )
}
