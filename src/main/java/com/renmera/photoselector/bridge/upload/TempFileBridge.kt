/*
 * Builds a JSON list of temporary file entries for the bridge. Each path given to
 * TempFileBuilder.setTempFile is registered with FileIdManager as a temp id. The entry stores that
 * id rather than the raw path, along with the file size and an image or video label. build wraps
 * the accumulated list in a TempFileRequest and serializes it with JsonUtils.
 */
package com.renmera.photoselector.bridge.upload

import com.renmera.photoselector.bridge.constants.BridgeConstants
import com.renmera.photoselector.util.FileIdManager
import com.renmera.sdk.common.core.json.JsonUtils
import com.renmera.sdk.common.utils.FileUtils

class TempFileBridge {
    class TempFileRequest {
        var tempFiles: List<TempFile>? = null
            get() = field
            set(tempFiles) {
                field = tempFiles
            }

    }

    class TempFile {
        var path: String? = null
            get() = field
            set(path) {
                field = path
            }
        var size: Long? = null
            get() = field
            set(size) {
                field = size
            }

        //"image/video"
        var fileType: String? = null
            get() = field
            set(fileType) {
                field = fileType
            }
    }

    class TempFileBuilder {
        private val tempFiles: MutableList<TempFile>


        init {
            tempFiles = ArrayList()
        }

        fun setTempFile(path: String, fileType: Int): TempFileBuilder {
            val fileId: String? =
                FileIdManager.generateFileIdAndPut(path, true)
            val tempFile = TempFile()
            // Holds the generated id, not the local path; it is null when the given path is empty,
            // and then nothing is stored in FileIdManager.
            tempFile.path = fileId
            tempFile.size = FileUtils.getFileSize(path)
            // Any code other than MEDIA_IMAGE, such as MEDIA_VIDEO or an unknown 0, is labelled
            // video.
            tempFile.fileType = if (BridgeConstants.MEDIA_IMAGE == fileType) "image" else "video"
            tempFiles.add(tempFile)
            return this
        }

        fun build(): String? {
            val response = TempFileRequest()
            response.tempFiles = tempFiles
            TempFileBridge()
            return JsonUtils.beanToJson(response)
        }
    }
}
