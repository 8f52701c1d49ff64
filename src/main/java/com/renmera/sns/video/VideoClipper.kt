/*
 * Trims a video by passing the paths and start and end times to MediaClipper with the VIDEO media
 * type.
 */
package com.renmera.sns.video

import kotlin.jvm.JvmStatic

object VideoClipper {

    /**
     * 视频裁剪
     */
    @JvmStatic
    fun clip(inputPath: String, outputPath: String, startTime: Float, endTime: Float) {
        MediaClipper.clip(inputPath, outputPath, startTime, endTime, MediaClipper.Companion.MEDIA_TYPE.VIDEO)
    }
}
