/*
 * Nullable data holders for a response with a status code, a message and a list of id-name items,
 * each printed through its own toString.
 */
package com.renmera.fitness.main.course3.finder.model.bean

/**
 * 菜单标签的响应体
 */
data class TabMenuResponse(
    val code: Int?,
    val data: List<TabMenuItem>?,
    val msg: String?
) {
    /**
     * Replaces the generated toString under the label TabMenuBean; equals, hashCode and copy stay
     * generated.
     */
    override fun toString(): String = "TabMenuBean(code=$code, data=$data, msg=$msg)"

    /**
     * 菜单标签数据项
     */
    data class TabMenuItem(
        val id: Int?,
        val name: String?
    ) {
        /**
         * Prints as Data(...) rather than the class name.
         */
        override fun toString(): String = "Data(id=$id, name=$name)"
    }
}
