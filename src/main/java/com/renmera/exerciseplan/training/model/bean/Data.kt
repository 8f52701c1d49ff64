/*
 * Models a user's case with its item list, status and total time.
 */
package com.renmera.exerciseplan.training.model.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a default, so Data() builds an empty case with an empty item list.
 */
data class Data(
    var caseId: String? = "",
    var caseItemList: List<CaseItem>? = ArrayList(),
    var caseName: String? = "",
    var status: Int? = 0,
    var totalTime: Long? = 0,
    var userId: String? = ""
) : Serializable
