/*
 * Models a coach search response whose optional data list holds coaches, each with a styled action
 * button.
 */
package com.renmera.exerciseplan.bean

data class SportSearchCoachResult(
    val act: Int,
    val code: Int,
    val data: ArrayList<Data>?
) {
    data class Data(
        val button: Button,
        val coachId: Int,
        val greeting: String,
        val headImage: String,
        val nickName: String
    )

    data class Button(
        val canClick: Boolean,//是否可点击
        val context: String,//上下文说明
        val name: String,//按钮显示文案
        val redirectUrl: String,//跳转URL
        val style: Style
    )

    /**
     * Style values stay raw strings, and nothing here parses colors or fonts.
     */
    data class Style(
        val backgroundColor: String,
        val borderColor: String,
        val textColor: String,
        val textFont: String
    )
}
