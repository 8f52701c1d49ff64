/*
 * Immutable nested value types: the result holds integer act and code plus one Data, which carries
 * an Option list and a nextDialogBean whose ButtonBean list is mutable.
 */
package com.renmera.business.bean

data class UserAppraiseResult(val act: Int, val code: Int, val data: Data) {

    data class Data(val time: Long, val coachId: String, val name: String, val optionList: List<Option>,
                    val questionId: String, val referenceId: String, val title: String, val avatar: String,
                    val finishTipContent: String,
                    val nextDialog: nextDialogBean,
                    val commitTip: String,
                    val scene: Int)

    data class Option(val icon: String, val id: String, val name: String)

    data class nextDialogBean(val title: String, val avatar: String, val content: String, val buttonList: MutableList<ButtonBean>)

    /**
     * style is typed Any, so readers must check its runtime type before using it.
     */
    data class ButtonBean(val id: String, val style: Any, val name: String, val route: String)

}
