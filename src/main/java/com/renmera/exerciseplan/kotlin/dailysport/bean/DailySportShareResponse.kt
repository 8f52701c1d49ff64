/*
 * Models the reply that gives the share QR code. Its data wraps ShareData, which holds the
 * consecutive-day count, QR and avatar URLs, nickname and the share-image texts, all as Strings.
 */
package com.renmera.exerciseplan.kotlin.dailysport.bean

import com.renmera.net.model.CommonResponse

/**
 *   日常运动分享之获取分享二维码
 */
data class DailySportShareResponse(val data: ShareData) : CommonResponse() {

    /**
     * All six fields are non-null vals, so the generated equals and hashCode compare all six.
     */
    data class ShareData(

            // 连续运动天数
            val continousExerciseDays: String,
            // 二维码
            val qrUrl: String,
            // 分享图片底部文案
            val tipsIntroduction: String,
            // 分享图片底部标题
            val tipsTitle: String,
            // 用户头像
            val userHeadImgUrl: String,
            // 用户昵称
            val userNickName: String

    ) {
        /**
         * Overrides the data-class default and prints all six fields in constructor order under
         * the label DataBean.
         */
        override fun toString(): String =
                "DataBean(continousExerciseDays=$continousExerciseDays, qrUrl=$qrUrl, " +
                        "tipsIntroduction=$tipsIntroduction, tipsTitle=$tipsTitle, " +
                        "userHeadImgUrl=$userHeadImgUrl, userNickName=$userNickName)"
    }

}
