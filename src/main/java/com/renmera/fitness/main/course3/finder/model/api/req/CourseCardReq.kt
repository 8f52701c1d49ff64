/*
 * Course card request holder with id, action and module lists, plus coordinates kept as nullable
 * strings.
 */
package com.renmera.fitness.main.course3.finder.model.api.req

import java.io.Serializable

class CourseCardReq: Serializable {
    var idList: List<String>? = null
    var lat: String? = null
    var lng: String? = null
    var actionList: List<String>? = null
    var moduleList: List<String>? = null

}
