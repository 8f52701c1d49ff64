/*
 * Holds a parsed response envelope whose data field carries a motion album result.
 */
package com.renmera.fitness.main.course3.detail.bean

data class EditPhotoEntity(
    val act: Int,
    val code: Int,
    val `data`: MotionAlbumResponse,
    val msg: Any,
    val `page`: Any
)
