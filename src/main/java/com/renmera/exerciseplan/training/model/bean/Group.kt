/*
 * Serializable group of exercise targets; remark lacks a default, so every constructor call must
 * pass it.
 */
package com.renmera.exerciseplan.training.model.bean

import java.io.Serializable
import java.util.ArrayList

data class Group(
    var exercisesTargetList: ArrayList<ExercisesTarget>? = arrayListOf(),
    var groupId: String? = "",
    var groupType: Int? = 0,
    var remark: Any?,
    var sort: Int? = 0
) : Serializable
