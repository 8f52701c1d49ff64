/*
 * Holds a motion album result: a status code, a message and a SharePicPage, printed under the
 * label AddPhotoEntityData.
 */
package com.renmera.fitness.main.course3.detail.bean

data class MotionAlbumResponse(
    val code: Int,
    val message: String,
    val motionAlbumDto: SharePicPage
) {
    override fun toString(): String =
        "AddPhotoEntityData(code=$code, message=$message, motionAlbumDto=$motionAlbumDto)"
}
