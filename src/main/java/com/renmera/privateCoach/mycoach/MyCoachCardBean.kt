/*
 * Gives Gson a typed shape for one JSON reply. The reply is an envelope with msg and code around a
 * data object, and that object holds page-level texts and links plus a list of cards. Parsing
 * walks down the nesting, so each card becomes a ListBean and each of its nested objects becomes
 * one of the small beans declared inside it. The classes hold only immutable values and no
 * behavior, so nothing depends on call order or shared state. Keys are bound by @SerializedName
 * and not by property names, so changing an annotation string changes which JSON key is read.
 */
package com.renmera.privateCoach.mycoach

import com.google.gson.annotations.SerializedName

/**
 * 我的私教课卡片bean
 */
data class MyCoachCardBean(
        @SerializedName("msg") val msg: String,
        @SerializedName("code") val code: Int,
        @SerializedName("data") val data: Data
) {

    /**
     * Holds the payload under the data key. list is filled from a JSON array with one ListBean per
     * element in array order, and an empty array gives an empty list. The other fields are single
     * strings for the page as a whole, not for each card, such as the titles, the share text and
     * the links.
     */
    data class Data(
            @SerializedName("fitnessUrl") val fitnessUrl: String,
            @SerializedName("list") val list: List<ListBean>,
            @SerializedName("recommendMyCoachSubTitle") val recommendMyCoachSubTitle: String,
            @SerializedName("recommendMyCoachTitle") val recommendMyCoachTitle: String,
            @SerializedName("shareMsg") val shareMsg: String,
            @SerializedName("title") val title: String,
            @SerializedName("url") val url: String
    ) {
        /**
         * Describes one card. Counts are split between Int and String: canAppointmentNum,
         * onAppointNum and totalOverNum are Int, while notOverNum and totalBuyNum are String. An
         * Int field accepts a JSON number or numeric text, and Gson throws when other text arrives
         * there. The key canAppointmentNum is an Int here but a String inside LessonInfo, so
         * values from the two levels must be converted before they are compared. Only the four
         * nested bean slots and availFitnessUrl are declared nullable.
         */
        data class ListBean(
                @SerializedName("availCommonBean") val availCommonBean: AvailCommonBean?,      //点课私教
                @SerializedName("availFitnessUrl") val availFitnessUrl: String?,
                @SerializedName("availStatus") val availStatus: Int,
                @SerializedName("availTimeBean") val availTimeBean: AvailTimeBean?,        //期限私教
                @SerializedName("basicId") val basicId: String,
                @SerializedName("canAppointmentNum") val canAppointmentNum: Int,
                @SerializedName("coachCapImg") val coachCapImg: String,
                @SerializedName("coachId") val coachId: Int,
                @SerializedName("coachLevelKey") val coachLevelKey: String,
                @SerializedName("coachLevelValue") val coachLevelValue: String,
                @SerializedName("coachMobile") val coachMobile: String,
                @SerializedName("coachStageName") val coachStageName: String,
                @SerializedName("coachUserId") val coachUserId: String,
                @SerializedName("doingDiscountCardBean") val doingDiscountCardBean: DoingDiscountCardBean?,      //额外信息，为打折卡信息
                @SerializedName("goodsAvailId") val goodsAvailId: String,
                @SerializedName("goodsNo") val goodsNo: String,
                @SerializedName("isCanAppointmentMsg") val isCanAppointmentMsg: String,
                @SerializedName("isCanAppointmentStatus") val isCanAppointmentStatus: Int,
                @SerializedName("isExperience") val isExperience: String,
                @SerializedName("isOver") val isOver: Int,
                @SerializedName("lessonInfo") val lessonInfo: List<LessonInfo>,      //定制私教，限时私教
                @SerializedName("lessonNum") val lessonNum: Int,
                @SerializedName("lessonNumMsg") val lessonNumMsg: String,
                @SerializedName("noCoachClassName") val noCoachClassName: String,
                @SerializedName("noCoachMsg") val noCoachMsg: String,
                @SerializedName("notOverNum") val notOverNum: String,
                @SerializedName("onAppointNum") val onAppointNum: Int,
                @SerializedName("onAppointNumAndOverNumMsg") val onAppointNumAndOverNumMsg: String,
                @SerializedName("overMsg") val overMsg: String,
                @SerializedName("storeAreaId") val storeAreaId: String,
                @SerializedName("storeAreaName") val storeAreaName: String,
                @SerializedName("totalBuyNum") val totalBuyNum: String,
                @SerializedName("totalOverNum") val totalOverNum: Int,
                @SerializedName("trialClass") val trialClass: TrialClassBean?,
                @SerializedName("userAvailId") val userAvailId: Int,
                @SerializedName("noWorryTransfer") val noWorryTransfer: String,
                @SerializedName("noWorryTransferImg") val noWorryTransferImg: String
        ) {

            /**
             * 额外信息，为打折卡信息
             */
            data class DoingDiscountCardBean(
                    @SerializedName("existHistoryCard") val existHistoryCard: String, // 	N:无	history:已结束	current：进行中
                    @SerializedName("currentPeriod") val currentPeriod: String,//	前端使用，userPeriodId
                    @SerializedName("discountAmount") val discountAmount: String?,//	前端使用，打折卡优惠金额
                    @SerializedName("surplusCount") val surplusCount: String,//	前端使用，打折卡总天数
                    @SerializedName("surplusDays") val surplusDays: String,//	前端使用，打折卡剩余天数
                    @SerializedName("nextUrl") val nextUrl: String//	前端使用
            )

            // Maps a card's nullable trialClass object, with num read as a JSON number. When the
            // key is absent or null, the card's trialClass is null.
            data class TrialClassBean(
                    @SerializedName("title") val title: String,
                    @SerializedName("url") val url: String,
                    @SerializedName("num") val num: Int
            )

            // Uses the same seven keys as AvailCommonBean but is a separate type bound to the
            // availTimeBean key. A card can therefore carry either bean, both or neither, and
            // editing one class's keys leaves the other untouched. All values are read as strings,
            // including the counts.
            data class AvailTimeBean(
                    @SerializedName("availName") val availName: String,
                    @SerializedName("availRemindNum") val availRemindNum: String,
                    @SerializedName("availRemindUnit") val availRemindUnit: String,
                    @SerializedName("availTotalNum") val availTotalNum: String,
                    @SerializedName("availTotalUnit") val availTotalUnit: String,
                    @SerializedName("availTotalMsg") val availTotalMsg: String,
                    @SerializedName("subscript") val subscript: String
            )


            /**
             * 定制私教，限时私教
             */
            data class LessonInfo(
                    @SerializedName("availNumInfoMsg") val availNumInfoMsg: String,        //如：限时私教	0总剩余课数	0已完成	0预约
                    @SerializedName("availType") val availType: String,
                    @SerializedName("buyNum") val buyNum: String,                    //	课程总数
                    @SerializedName("canAppointmentNum") val canAppointmentNum: String,
                    @SerializedName("lessonId") val lessonId: String,
                    @SerializedName("lessonOvered") val lessonOvered: String,        //	(直客专用)	1：是 ；0（null）：否
                    @SerializedName("name") val name: String,
                    @SerializedName("onAppointNum") val onAppointNum: Int,                //	(泛教练专用)	预约课数
                    @SerializedName("onOverNum") val onOverNum: String,            //	(直客专用)	0为即将到期状态
                    @SerializedName("overNum") val overNum: String,
                    @SerializedName("remindDays") val remindDays: String,                //	课程可使用剩余天数
                    @SerializedName("totalDays") val totalDays: String,            //	课程使用总天数
                    @SerializedName("type") val type: String
            )

            // Bound to the availCommonBean key. Its fields match AvailTimeBean key for key, so the
            // two beans differ only in which card key fills them.
            data class AvailCommonBean(
                    @SerializedName("availName") val availName: String,
                    @SerializedName("availRemindNum") val availRemindNum: String,
                    @SerializedName("availRemindUnit") val availRemindUnit: String,  //	(直客专用)	"节课"或者"天"
                    @SerializedName("availTotalNum") val availTotalNum: String,
                    @SerializedName("availTotalUnit") val availTotalUnit: String,
                    @SerializedName("availTotalMsg") val availTotalMsg: String,
                    @SerializedName("subscript") val subscript: String
            )
        }
    }
}
