/*
 * Holds a nullable list of class tabs, each with a category id, a name and a displayOrder list of
 * ints, plus msg and code.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem

data class ClassTabBean(
    val data: List<ClassTab>?,
    var msg: String?,
    var code: String?
) : ListItem {

    data class ClassTab(
        var classTabCategoryId: Int?,
        var name: String?,
        var displayOrder: List<Int>?

    )

}
