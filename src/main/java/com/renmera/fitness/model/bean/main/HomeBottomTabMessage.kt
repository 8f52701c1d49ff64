/*
 * Models a reply listing bottom tabs, each Data giving label, icon, content and jump URL.
 */
package com.renmera.fitness.model.bean.main

data class HomeBottomTabMessage(
    val code: Int,
    val `data`: List<Data>,
    val msg: Any
) {
    data class Data(
        val tab: String,
        val icon: String,
        val content: String,
        val jumpUrl: String,
    )
}
