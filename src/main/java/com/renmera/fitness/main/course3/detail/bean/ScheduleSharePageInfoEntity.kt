/*
 * Models the payload for a schedule share page. CommonResponse supplies the common response
 * fields, and data holds the class, coach, store and user details. SharePoster holds the logo and
 * QR values for the poster.
 */
package com.renmera.fitness.main.course3.detail.bean

import com.renmera.net.model.CommonResponse
import java.io.Serializable

data class ScheduleSharePageInfoEntity(val data: Data) : CommonResponse() {
    /**
     * Implements Serializable, so it can be put into an Intent or Bundle extra. myScheduleInfo,
     * score and userLevel are typed as Any.
     */
    data class Data (
        val classCalorie:  Int,
        val classImg:String,
        val className : String,
        val classTime : String,
        val coachAvatar: String,
        val coachImg: String,
        val coachName : String,
        val endTime : Int,
        val lanviviaUserAmount: String,
        val myScheduleInfo : Any,
        val qrUrl : String,
        val score:Any,
        val shareImgs : String,
        val sharePoster : SharePoster,
        val shareText:String,
        val startTime: Int,
        val storeName : String,
        val userLevel : Any,
        val userNick : String,
        val userPic :String
    ): Serializable

    data class SharePoster (
        val logo : String,
        val qrImg : String,
        val qrText: String
    ): Serializable
}
