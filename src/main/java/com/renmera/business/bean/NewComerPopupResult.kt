/*
 * Holds a nested response: outer status fields plus Data, whose Popup splits into head, body and
 * tail sections, with the tail carrying one DefaultButton.
 */
package com.renmera.business.bean

/**
 * Every property is a nullable var with no default, so each must be passed, possibly as null, when
 * constructing.
 */
data class NewComerPopupResult(
    var act: Int?,
    var code: Int?,
    var data: Data?,
    var msg: String?
) {
    data class Data(
        var alreadyShowType: List<String?>?,
        var complete: Boolean?,
        var popup: Popup?,
        var type: String?
    )

    data class Popup(
        var body: Body?,
        var head: Head?,
        var tail: Tail?
    )

    data class Body(
        var image: String?
    )

    data class Head(
        var image: String?
    )

    data class Tail(
        var defaultButton: DefaultButton?
    )

    data class DefaultButton(
        var action: String?,
        var content: String?,
        var cornerContent: String?,
        var underlineContent: String?,
        var url: String?
    )
}
