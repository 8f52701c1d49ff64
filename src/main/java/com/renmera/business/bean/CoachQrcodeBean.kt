/*
 * Holds a response whose code and message wrap a list of QR code image entries.
 */
package com.renmera.business.bean

data class CoachQrcodeBean(
    val code: Int?,
    val data: List<QrcodeInfo>?,
    val msg: String?
) {
    data class QrcodeInfo(
        val bgImage: String?,
        val detailImage: String?,
        val qrCode: String?,
        val value: String?
    )
}
