/*
 * Uploads one video for the post screen through VideoCompressController and publishes the
 * resulting VideoInfo on a LiveData returned to the caller. A video with no local path but a CDN
 * URL is published at once without any upload. While the task runs, compression and upload
 * progress are merged into one percentage on the activity's upload dialog, reached through a weak
 * reference. recycle() cleans the controller task and drops that reference, after which callbacks
 * no longer reach the dialog.
 */
package com.renmera.sns.utils.upload

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.renmera.fileuploader.video.VideoCompressController
import com.renmera.fileuploader.video.VideoInfo
import com.renmera.sns.activity.PostFeedActivity
import java.lang.ref.WeakReference

class VideoUploadManager (activity: PostFeedActivity) {

    private var videoTaskRecord : VideoCompressController.TaskRecord? = null
    /**
     * One LiveData is reused across calls, so an observer sees each later result on the same
     * object.
     */
    private var liveData: MutableLiveData<VideoInfo> = MutableLiveData()
    private var weakReference : WeakReference<PostFeedActivity>?=null

    init {
        weakReference = WeakReference(activity)
    }

    fun uploadVideo(videoInfo: VideoInfo, activity: PostFeedActivity): MutableLiveData<VideoInfo> {
        if(TextUtils.isEmpty(videoInfo.videoOriginPath) && !TextUtils.isEmpty(videoInfo.videoCDNUrl)){
            liveData.value = videoInfo
            return liveData
        }

        videoTaskRecord = VideoCompressController.getInstance().doSingleUpload(activity,videoInfo, object :VideoCompressController.VideoTaskCallback {
            override fun onSuccess(info: VideoInfo?) {
                liveData.value = info
            }

            // Neither failure sets liveData, so observers get no value; only the dialog is closed.
            override fun onCompressFail(msg: String?) {
                weakReference?.get()?.uploadProgressDialog?.dismiss()
            }

            override fun onUploadFail(msg: String?) {
                weakReference?.get()?.uploadProgressDialog?.dismiss()
            }

            // Compression fills 0 to 50 and upload 50 to 100: compress progress 60 shows 30,
            // upload progress 60 shows 80. Other type values are ignored.
            override fun onProgress(type: Int, progress: Int) {
                // type 0: compressing (first half), type 1: uploading (second half)
                if(type == 0){
                    if(weakReference?.get()?.uploadProgressDialog != null && weakReference?.get()?.uploadProgressDialog!!.isShowing){
                        weakReference?.get()?.uploadProgressDialog!!.setPercent(progress/2)
                    }
                }
                else if(type == 1){
                    if(weakReference?.get()?.uploadProgressDialog != null && weakReference?.get()?.uploadProgressDialog!!.isShowing){
                        weakReference?.get()?.uploadProgressDialog!!.setPercent(50 + progress/2)
                    }
                }
            }
        })

        return liveData
    }

    companion object {
        const val TAG = "VideoUploadManager"
    }

    fun recycle(){
        VideoCompressController.getInstance().clean(videoTaskRecord)
        weakReference = null
    }
}
