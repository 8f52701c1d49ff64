/*
 * Holds one item of a case, with its exercise, media links, grouping and sort order, and can be
 * serialized as one object.
 */
package com.renmera.exerciseplan.training.model.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * exercisesId and pictureUrl have no default, so every construction must pass both.
 */
data class CaseItem(
    var exercisesId: Any?,
    var gifUrl: String? = "",
    var groupList: List<Group>? = ArrayList(),
    var groupNum: Int? = 0,
    var groupType: Int? = 0,
    var itemId: String? = "",
    var itemName: String? = "",
    var pictureUrl: Any?,
    var sort: Int? = 0
) : Serializable
