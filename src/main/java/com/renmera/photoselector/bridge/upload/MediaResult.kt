/*
 * Serializes one media result (media URL, cover URL and status) to JSON. MediaResultBuilder fills
 * a private MediaResultData and returns JsonUtils.beanToJson of it. The outer result property is
 * not touched by the builder.
 */
package com.renmera.photoselector.bridge.upload

import com.renmera.sdk.common.core.json.JsonUtils

class MediaResult {
    companion object {
        const val SUCCESS: Int = 1
        const val FAILED: Int = 2
    }

    var result: MediaResultData? = null
        get() = field
        set(result) {
            field = result
        }

    class MediaResultData {
        var mediaUrl: String? = null
            get() = field
            set(mediaUrl) {
                field = mediaUrl
            }
        var coverUrl: String? = null
            get() = field
            set(coverUrl) {
                field = coverUrl
            }
        /**
         * Defaults to FAILED, so a result built without setStatus reports failure.
         */
        var status: Int = FAILED
            get() = field
            set(status) {
                field = status
            }
    }

    class MediaResultBuilder {
        private val data = MediaResultData()

        fun setMediaUrl(mediaUrl: String?): MediaResultBuilder {
            data.mediaUrl = mediaUrl
            return this
        }

        fun setCoverUrl(coverUrl: String?): MediaResultBuilder {
            data.coverUrl = coverUrl
            return this
        }

        fun setStatus(status: Int): MediaResultBuilder {
            data.status = status
            return this
        }

        /**
         * Each call serializes the same data object, so setters called after one build change what
         * the next build returns.
         */
        fun build(): String? {
            return JsonUtils.beanToJson(data)
        }
    }
}
