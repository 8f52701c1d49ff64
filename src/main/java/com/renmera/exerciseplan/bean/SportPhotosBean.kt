package com.renmera.exerciseplan.bean

/**
 * The user's sport album: one group per class or sport, each with its pictures and videos.
 */
data class SportPhotosBean(
        val code: Int,
        val data: List<SportPhotoGroup>?,
        val msg: String?
)

data class SportPhotoGroup(
        var albumList: List<SportPhoto> = emptyList()
)

data class SportPhoto(
        var isPic: Boolean = true,
        var picUrl: String? = null,
        var videoThumbnailUrl: String? = null
)
