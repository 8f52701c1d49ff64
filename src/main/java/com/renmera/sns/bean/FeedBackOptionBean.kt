/*
 * A response holding feedback options as a list of key-value string pairs, all nullable.
 */
package com.renmera.sns.bean

/**
 * 反馈选项model
 */
data class FeedBackOptionBean(
    var act: Int?,
    var code: Int?,
    var data: Data?,
    var msg: Any?,
    var page: Any?
) {
    data class Data(
        var list: List<ListBean>?
    )

    data class ListBean(
        var key: String?,
        var value: String?,
    )
}
