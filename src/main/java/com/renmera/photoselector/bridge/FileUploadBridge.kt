/*
 * Exposes one bridge method that uploads a single local image or video and answers through a
 * BridgeCallback. uploadFile reads the JSON, resolves the file id to a local path with
 * FileIdManager, and picks the image or video upload by file type. Images go to PhotoUploadManager
 * and videos to VideoCompressController. Both paths answer success with a MediaResult whose status
 * is 1, and answer every failure with a bare onFail that carries no message.
 */
package com.renmera.photoselector.bridge

import com.lanvivia.renmera_bridge.BridgeCallback
import com.lanvivia.renmera_bridge.BridgeMethod
import com.renmera.fileuploader.video.PhotoUploadManager
import com.renmera.fileuploader.video.VideoCompressController
import com.renmera.fileuploader.video.VideoCompressController.VideoTaskCallback
import com.renmera.fileuploader.video.VideoInfo
import com.renmera.photoselector.bridge.constants.MediaFileUtils
import com.renmera.photoselector.bridge.upload.MediaResult.MediaResultBuilder
import com.renmera.photoselector.util.FileIdManager
import com.renmera.sdk.common.utils.LogUtils
import org.json.JSONObject

/**
 * 媒体上传 桥接模块
 */
class FileUploadBridge {

    @BridgeMethod(module = "UploadFile", params = ["filePath", "poster"], callback = ["meidaUrl", "coverUrl", "status"])
    fun uploadFile(jsonObject: JSONObject, callBack: BridgeCallback?) {
        val filePath = jsonObject.optString("filePath")
        val poster = jsonObject.optString("poster")
        // This return and the one below end the call after reporting failure through callBack.
        if (filePath.isNullOrEmpty()) {
            callBack?.onFail()
            return
        }

        // The id must resolve to a non-empty path; an unresolved id fails the same way an empty
        // filePath does.
        val realPath = FileIdManager.getPathByFileId(filePath)
        if (realPath.isNullOrEmpty()) {
            callBack?.onFail()
            return
        }

        // Type is judged from the file id, but the upload uses the resolved path. A file that is
        // neither image nor video is reported as a failure.
        if (MediaFileUtils.isImageFile(filePath)) {
            val pathList = mutableListOf<String>()
            pathList.add(realPath)
            uploadPics(pathList, callBack)
        } else if (MediaFileUtils.isVideoFile(filePath)) {
            uploadVideo(realPath, callBack)
        } else {
            callBack?.onFail()
        }
    }

    /**
     * Only the first CDN URL returned is reported, so a one-element list maps to exactly one
     * mediaUrl.
     */
    private fun uploadPics(pathList: MutableList<String>, callBack: BridgeCallback?) {
        PhotoUploadManager.getInstance().uploadPics(pathList) { imageCdnList: List<String>?, isSuccess ->
            if (imageCdnList.isNullOrEmpty() || !isSuccess) {
                callBack?.onFail()
            } else {
                val mediaResult = MediaResultBuilder()
                        .setMediaUrl(imageCdnList[0])
                        .setStatus(1)
                        .build()
                // An exception thrown by the caller's onSuccess is caught and logged here, so it
                // does not escape the upload completion handler.
                try {
                    callBack?.onSuccess(mediaResult)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e(TAG, "图片上传结果回调异常: " + e.message)
                }
                // This log runs after the try, so it is written even when the callback threw.
                LogUtils.e(TAG, "图片上传成功！！！")
            }
        }
    }

    /**
     * Compression and upload both run inside VideoCompressController. A failure in either step
     * calls onFail and drops the message.
     */
    private fun uploadVideo(realPath: String, callBack: BridgeCallback?) {
        VideoCompressController.getInstance().uploadVideo(realPath, object : VideoTaskCallback {
            // Progress updates are ignored, so the caller learns only the final result.
            override fun onProgress(type: Int, progress: Int) {

            }

            override fun onUploadFail(msg: String?) {
                callBack?.onFail()
            }

            override fun onCompressFail(msg: String?) {
                callBack?.onFail()
            }

            override fun onSuccess(videoInfo: VideoInfo?) {
                LogUtils.e(TAG, videoInfo.toString())
                // If videoInfo is null, both URLs are set to null but status is still 1. Unlike
                // the image path, onSuccess below is not wrapped in a try.
                val mediaResult = MediaResultBuilder()
                        .setMediaUrl(videoInfo?.videoCDNUrl)
                        .setCoverUrl(videoInfo?.videoCoverCDNUrl)
                        .setStatus(1)
                        .build()
                callBack?.onSuccess(mediaResult)
            }

        })
    }

    companion object {
        const val TAG = "devuser-media-WukonFileUploadBridge"

    }
}
