/*
 * Holds a nullable list of entries whose fields are all nullable strings, including an action URL.
 */
package com.renmera.fitness.main.home5.bean

data class HomeRightAddBean(var list: List<ListBean>?) {

    data class ListBean(
        var actionUrl: String?,
        var icon: String?,
        var name: String?,
        var needAppendStoreId: String?,
        var trackEventName: String?
    )
}
