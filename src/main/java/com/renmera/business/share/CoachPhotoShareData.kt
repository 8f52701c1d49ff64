/*
 * Serializable holder for sharing a coach picture or video; the QR-code bitmap is transient, so it
 * is dropped when the object is serialized.
 */
package com.renmera.business.share

import android.graphics.Bitmap

import java.io.Serializable

/**
 * 教练照片分享数据实体
 */
class CoachPhotoShareData : Serializable {
    var coachId: Long? = null
    var picUrl: String? = null

    /**
     * 视频链接
     */
    var videoUrl: String? = null

    /**
     * 视频封面图，可空
     */
    var videoThumbnailUrl: String? = null

    /**
     * Defaults to 1, which isPic reads as a picture; any other value makes isPic false.
     */
    var picType: Int = 1
    var itemName: String? = null

    /**
     * Bitmap缩放比例
     */
    var bitmapScaleFactor: Float = 1.0f

    /**
     * 二维码Bitmap
     */
    @Transient
    var qrcodeBitmap: Bitmap? = null

    val isPic: Boolean
        get() = picType == 1
}
