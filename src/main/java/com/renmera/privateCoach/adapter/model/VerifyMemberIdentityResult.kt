/*
 * Holds a member-identity check response: outer status fields and a nested ResultData describing
 * any conflict, plus constants naming the type codes 1 to 4.
 */
package com.renmera.privateCoach.adapter.model

data class VerifyMemberIdentityResult(

    var act: Int?,

    var code: Int?,

    var data: ResultData?,

    var msg: Any?,

    var page: Any?
) {

    /**
     * Every field is nullable, so values absent from the response stay null.
     */
    data class ResultData(

        var conflictingDesc: String?,
        var conflictingType: Int?,
        var hasConflicting: Boolean?,
        var url: String?,
        var merchantId: String?,
        var lessonId: String?
    )

    /**
     * The codes are plain vals, not const, so they are read as companion properties.
     */
    companion object {

        /**
         * 1：开年卡
         */
        val TYPE_OPEN_CARD = 1

        /**
         * 2：购买灵活课包
         */
        val TYPE_BUY_CARD = 2

        /**
         * 3：购买约课
         */
        val TYPE_BIND_COACH = 3

        /**
         * 4：提示弹窗
         */
        val TYPE_DIALOG_TIP = 4

    }
}
