package com.renmera.exerciseplan.bean

/**
 * The user's private-class album: one group a class, each with its pictures and videos
 * (picType 2); classCount and classUnit are the total record's private-class count, set by the page.
 */
data class PrivateCoachAlbum(
        val code: Int,
        val data: List<CoachPhotoGroup>?,
        val msg: String?
) {
    var classCount: String? = null
    var classUnit: String? = null
}

data class CoachPhotoGroup(
        var albumList: List<CoachPhoto>? = null
)

data class CoachPhoto(
        var picType: Int? = null,
        var picUrl: String? = null,
        var videoThumbnailUrl: String? = null
)
