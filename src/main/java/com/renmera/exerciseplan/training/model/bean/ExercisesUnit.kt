/*
 * Holds one exercise unit: num as text, an integer type and a unit label, each with a default.
 */
package com.renmera.exerciseplan.training.model.bean

import java.io.Serializable

data class ExercisesUnit(
    var num: String? = "0",
    var type: Int? = 0,
    var unit: String? = ""
) : Serializable
