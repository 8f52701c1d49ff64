/*
 * Models a response made of a code and a data payload: a purchase URL, a list of titled content
 * items with icons, a list of per-store membership identities (each with an optional coach), and a
 * training plan.
 */
package com.renmera.privateCoach.adapter.model

data class CoachMonthlyVipBean(
        var code: String?,
        var data: Data?
) {
    /**
     * Declared in the class body, not the constructor, so it is left out of the generated equals,
     * hashCode, copy and toString.
     */
    var onlyRefreshVip: Boolean = false

    companion object {
        val STATUS_1: Int = 1
        val STATUS_2: Int = 2
        val STATUS_3: Int = 3
        val STATUS_6: Int = 6
    }

    data class Data(
            var buyMemberUrl: String?,
            var contents: ArrayList<Content>?,
            var identitys: ArrayList<Identity>?,
            var trainingPlanList: TrainingPlanBean?
    )

    data class Content(
            var content: String?,
            var title: String?,
            var icon: String?
    )

    data class Identity(
            var actionUrl: String?,
            var endTime: Long?,
            var memberDetailUrl: String?,
            var merchantId: String?,
            var remainDays: Int?,
            var startTime: Long?,
            var status: Int?,
            var statusButtonShowMsg: String?,
            var statusStr: String?,
            var storeId: String?,
            var storeName: String?,
            var statusMessage: String?,
            var coach: Coach?,
            var subscriptMsg: String?
    ){

        /**
         * A missing coach or name counts as length 0. For example, nickName "" gives false even
         * when headImage is set, so both must be non-empty.
         */
        fun hasChiefCoach():Boolean{
            if (coach?.nickName?.length ?: 0 > 0 && coach?.headImage?.length?:0>0){
                return  true
            }
            return  false
        }
    }

    data class Coach(
            var nickName: String?,
            var phone: String?,
            var headImage: String?
            )
}
