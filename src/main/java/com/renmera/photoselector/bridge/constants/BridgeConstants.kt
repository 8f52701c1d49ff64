/*
 * Defines the bridge parameter keys and the codes they carry for media type, source, size, count,
 * camera facing and maximum duration.
 */
package com.renmera.photoselector.bridge.constants

/**
 * 参数条件
 */
class BridgeConstants {
    companion object {
        const val KEY_MEDIA_TYPE = "wukon_mediaType"
        const val KEY_SOURCE_TYPE = "wukon_sourceType"
        const val KEY_SIZE_TYPE = "wukon_sizeType"
        const val KEY_COUNT = "wukon_count"
        const val KEY_CAMERA = "wukon_camera"

        const val KEY_MAX_DURATION="wukon_max_duration"

        const val MEDIA_IMAGE = 1
        const val MEDIA_VIDEO = 2

        const val ALBUM = 1
        const val CAMERA = 2
        const val ALBUM_OR_CAMERA = 3


        /**
         * The size codes differ from the others: ORIGINAL is 0, not a value counted from 1.
         */
        const val COMPRESSED = 1
        const val ORIGINAL = 0

        const val CAMERA_FRONT = "front"
        const val CAMERA_BACK = "back"


    }
}
