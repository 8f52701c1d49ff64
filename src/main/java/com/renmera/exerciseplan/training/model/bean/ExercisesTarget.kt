/*
 * Describes one exercise target with its units, media links, record status and rest interval, and
 * can be serialized so a whole target is passed as one object.
 */
package com.renmera.exerciseplan.training.model.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * pictureUrl has no default, so callers of this constructor must supply it or use the no-argument
 * constructor.
 */
data class ExercisesTarget(var exercisesId: String? = "",
                           var exercisesName: String? = "",
                           var exercisesUnitList: List<ExercisesUnit>? = ArrayList<ExercisesUnit>(),
                           var gifUrl: String? = "",
                           var pictureUrl: Any?,
                           var recordStatus: Int? = 0,
                           var restInterval: String? = "60") : Serializable {

    // Empty target; unlike the parameter defaults, the rest interval is left empty here
    constructor() : this("", "", ArrayList<ExercisesUnit>(), "", "", 0, "")
}
