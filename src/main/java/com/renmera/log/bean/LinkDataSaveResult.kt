/*
 * Nullable response model for a link-data save, whose payload carries only a code.
 */
package com.renmera.log.bean

data class LinkDataSaveResult(
    var act: Int?,

    var code: Int?,

    var data: Data?,

    var msg: Any?
) {
    data class Data(
        var code: String?
    )
}
