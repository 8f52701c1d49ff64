/*
 * Models a response envelope whose data holds filter groups, each with options, plus a list of
 * sorts; options and sorts carry mutable selection flags.
 */
package com.renmera.privateCoach.bean

/**
 * @desc: 私教筛选数据Bean
 */
data class CoachBigFilterBeanV3(val code : Int?,val data : Data?,val msg : String?){

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var callback: ((data: Any?, isBack: Boolean) -> Any?)? = null

    data class Data(

        val filters: List<Filter>?,
        val sorts: List<Sort>?
    )

    data class Filter(

        val filterKey: String?,
        val title: String?,
        val descIcon: String?,
        val jumpUrl: String?,
        val multiChoose: Boolean?,
        val options: List<Option>?
    )

    /**
     * isSelected is a constructor property, so toggling it changes equals and hashCode results.
     */
    data class Option(

        val id: Int?,
        val label: String?,
        var isSelected: Boolean = false
    )

    data class Sort(

        val id: Int?,
        val label: String?,
        var isSelected: Boolean = false
    )

}
