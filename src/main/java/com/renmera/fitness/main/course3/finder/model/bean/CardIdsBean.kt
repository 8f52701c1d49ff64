/*
 * Pairs a nullable list of id strings with msg and code, as a ListItem.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem

data class CardIdsBean(
    val data: List<String>?,
    var msg: String?,
    var code: String?
) : ListItem
