package com.renmera.photoselector.bridge.constants

import java.util.Locale

/**
 * Tells a media file's kind from the extension of its path or file id (FileIdManager keeps the
 * path's extension on the id, e.g. "….jpg").
 */
object MediaFileUtils {

    private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif")
    private val VIDEO_EXTENSIONS = setOf("mp4", "3gp", "mov", "m4v", "avi", "mkv", "webm", "flv", "wmv", "ts")

    @JvmStatic
    fun isImageFile(path: String?): Boolean = extensionOf(path) in IMAGE_EXTENSIONS

    @JvmStatic
    fun isVideoFile(path: String?): Boolean = extensionOf(path) in VIDEO_EXTENSIONS

    private fun extensionOf(path: String?): String {
        if (path.isNullOrEmpty()) {
            return ""
        }
        val name = path.substringBefore('?').substringAfterLast('/')
        return name.substringAfterLast('.', "").lowercase(Locale.ROOT)
    }
}
