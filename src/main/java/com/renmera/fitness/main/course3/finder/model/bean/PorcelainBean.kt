/*
 * Holds a nullable code, message and Data payload; within Data, module1 carries a list of Module
 * entries while module2 and module3 carry one each.
 */
package com.renmera.fitness.main.course3.finder.model.bean

data class PorcelainBean(
    val code: Int?,
    val `data`: Data?,
    val msg: Any?
) {
    data class Data(
        val advertiseBoxId: String?,
        val advertisePlaceInfo: Any?,
        val boxTemplateId: Any?,
        val boxTemplatePlaceNum: String?,
        val intro: Any?,
        val module1: List<Module>?,
        val module2: Module?,
        val module3: Module?,
        val name: String?,
        val type: String?
    )

    /**
     * Every Module field is nullable, so each reader must handle a missing value.
     */
    data class Module(
        val advertisePlaceId: String?,
        val boxTemplatePlace: String?,
        val concernment: Int?,
        val linkUrl: String?,
        val name: String?,
        val pictureUrl: String?,
        val subhead: Any?
    )
}
