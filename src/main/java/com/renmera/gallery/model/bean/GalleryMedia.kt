/*
 * Describes one media item whose type, photo or video, selects which of two fixed addresses
 * photoUrl returns; videoCoverImg starts as a fixed cover image and can be reassigned.
 */
package com.renmera.gallery.model.bean

class GalleryMedia {
    var type = TYPE_PHOTO//类型（图片 视频）
    var videoCoverImg =
        "https://img.media-host.example/o_1emtkrt9i1ooio2hrjntq6riu28.png?vedioPagelim"//视屏封面
    val photoUrl: String
        get() = if (type == TYPE_PHOTO) "https://cdn.media-host.example/16311608079096098.954380678279.jpg" else "https://img.media-host.example/compress/o_1emtkr98sj641b9rmn0dtpa0a1d.mp4?vediolim"//图片或视频地址

    companion object {
        const val TYPE_PHOTO = 0//图片
        const val TYPE_VIDEO = 1//视频
    }
}
