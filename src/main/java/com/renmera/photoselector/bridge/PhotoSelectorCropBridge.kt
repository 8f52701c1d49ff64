/*
 * Hands a web page's media-picking request off to native screens and returns the result through a
 * bridge callback. chooseMedia turns the JSON parameters into integer options in a Bundle and
 * opens WukonMediaBridgeActivity. It then waits, registered on the event bus, for a BridgeEvent of
 * type 1. That event is passed to the stored callback, and the class unregisters itself. Camera
 * and album activity results are also handled here: the picked file paths go through
 * TempFileBuilder before being sent to the same callback. mCallBack, mMediaType and tempFile hold
 * state between starting a pick and receiving its result.
 */
package com.renmera.photoselector.bridge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.common.business.config.AppConfig
import com.common.business.media.image.ImageSaver
import com.common.business.utils.phone.PhoneUtils
import com.lanvivia.renmera_bridge.ActivityResultHandler
import com.lanvivia.renmera_bridge.BridgeCallback
import com.lanvivia.renmera_bridge.BridgeMethod
import com.renmera.commonui.R
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.photoselector.bridge.event.BridgeEvent
import com.renmera.photoselector.bridge.upload.TempFileBridge.TempFileBuilder
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.io.File

class PhotoSelectorCropBridge : ActivityResultHandler() {

    /**
     * Replaced on every chooseMedia call, so only the most recent request receives success or
     * failure.
     */
    private var mCallBack: BridgeCallback? = null

    /**
     * Set just before the camera starts, so a TAKE_PHOTO result can report this path; it stays
     * null if no capture was started.
     */
    private var tempFile: File? = null

    /**
     * Either 1 (image) or 2 (video), copied from the last chooseMedia call and attached to each
     * returned path in callSuccess.
     */
    private var mMediaType: Int = 0
    private var popupWindow: CustomPopupWindow? = null

    companion object {
        const val TAG = "dev-media-WukonMediaBridge"
    }

    @BridgeMethod(
        module = "Media",
        params = ["sizeType", "mediaType", "count", "maxDuration", "sourceType", "camera"],
        callback = ["tempFiles"]
    )
    fun chooseMedia(jsonObject: JSONObject, mCallBack: BridgeCallback?) {
        // The check avoids registering twice when chooseMedia is called again before an earlier
        // result has arrived and unregistered this object.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this)
        }
        // 接收调用参数
        LogUtils.i(TAG, "chooseMedia")
        this.mCallBack = mCallBack

        var count = jsonObject.optInt("count", 9)
        val mediaArray = jsonObject.optJSONArray("mediaType")
        var mediaName = "image"
        // Only the first entry of mediaType counts, so ["video","image"] gives 2 and a missing or
        // empty array gives 1.
        if (mediaArray != null && mediaArray.length() > 0) {
            mediaName = mediaArray.optString(0, "image")
        }
        var mediaType = 1 // 默认图片
        if ("video" == mediaName) {
            mediaType = 2 // 视频
        }
        mMediaType = mediaType

        // 来源, 默认相册
        val array = jsonObject.optJSONArray("sourceType")
        val sourceList = ArrayList<String>()
        // Any non-empty sourceType array is copied as given; with no array the pick falls back to
        // the album alone.
        if (array != null && array.length() > 0) {
            for (i in 0 until array.length()) {
                val item = array.optString(i)
                sourceList.add(item)
            }
        } else {
            sourceList.add("album")
        }

        // 1->相册；2->拍照或拍视频；3->相册、拍照、拍视频都有
        var sourceType = if (sourceList.size == 1) {
            if ("album" == sourceList[0]) {
                1
            } else {
                2
            }
        } else {
            3
        }
        // 如果是视频，只能从相册中选一个
        if (mediaType == 2) {
            sourceType = 1
            count = 1
        }

        // TODO 枚举
        val sizeTypeeArray = jsonObject.optJSONArray("sizeType")
        var sizeTypeName = "original"
        if (sizeTypeeArray != null && sizeTypeeArray.length() != 0) {
            sizeTypeName = sizeTypeeArray.optString(0, "original")
        }
        var sizeType = 1 // 默认压缩
        // This is a substring test on the first entry: ["compressed"] gives 1, ["original"] gives
        // 0, and a missing array also gives 0 through the "original" default.
        if ("original" in sizeTypeName) {
            sizeType = 0
        }
        // 摄像头
        val camera = jsonObject.optString("camera")
        // 拍摄最长时长
        val maxDuration = jsonObject.optInt("maxDuration")

        // These wukon_ keys are the whole interface with the intermediate activity, which answers
        // later through a BridgeEvent.
        val data = Bundle()
        data.putInt("wukon_count", count)
        data.putInt("wukon_mediaType", mediaType)
        data.putInt("wukon_sourceType", sourceType)
        data.putInt("wukon_sizeType", sizeType)
        data.putString("wukon_camera", camera)
        data.putInt("wukon_max_duration", maxDuration)

        // 中间页
        WukonMediaBridgeActivity.start(data)
    }

    private fun scheduleChooseMedia(count: Int, mediaType: Int, sourceType: Int, sizeType: Int, camera: String?, maxDuration: Int) {
        LogUtils.i(TAG, "count = $count, mediaType = $mediaType, sourceType = $sourceType, sizeType = $sizeType")

        val appManager = AppManager.getAppManager()
        val topActivity = appManager.topActiveActivity

        // 如果是视频的话，只能从相册中选一个
        if (mediaType == 2) {
            chooseVideoFromAlbum(topActivity, AppConfig.PICK_PHOTO)
            return
        }

        if (sourceType == 3) {
            popupWindow = CustomPopupWindow(topActivity, View.OnClickListener { v ->
                com.bytedance.applog.tracker.Tracker.onClick(v)
                when (v.id) {
                    R.id.tv_popup1 -> {
                        tempFile = null
                        // 前置摄像头调用
                        val isFront: Boolean = "front" == camera
                        chooseImageFromCamera(isFront)
                    }
                    R.id.tv_popup2 -> chooseImageFromAlbum(topActivity, count, sizeType, AppConfig.PICK_PHOTO)
                }
                if (null != popupWindow) {
                    popupWindow!!.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }, 3)
            // 在 UI 线程中从底部弹出
            topActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    val typhoonRootContent = topActivity.findViewById<ViewGroup>(android.R.id.content)
                    val container = typhoonRootContent.getChildAt(0)
                    popupWindow!!.showAtLocation(container, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            })

        } else if (sourceType == 1) {
            LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALUMB")
            chooseImageFromAlbum(topActivity, count, sizeType, AppConfig.PICK_PHOTO)
        } else {
            LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.CAMERA")
            tempFile = null
            // 前置摄像头调用
            val isFront: Boolean = "front" == camera
            chooseImageFromCamera(isFront)
        }
    }

    /**
     * Every posted event arrives here. Anything other than a BridgeEvent of type 1 is ignored and
     * leaves the subscription in place.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is BridgeEvent) {
            if (1 != event.type) {
                return
            }
            LogUtils.e(TAG, "wukon 回调，" + "isSuccess:" + event.isSuccess + "|" + "jsonOut:" + event.jsonOut)
            if (event.isSuccess) {
                // If the callback throws, the stack trace is printed and unregistering still goes
                // ahead.
                try {
                    mCallBack?.onSuccess(event.jsonOut)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                mCallBack?.onFail()
            }
            // 解绑eventbus
            EventBusManager.getInstance().unregister(this)
        }
    }

    /**
     * 调用相机去选图
     *
     * @param isFront true：前置，false：后置
     */
    private fun chooseImageFromCamera(isFront: Boolean) {
        tempFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName())
        val intent = Bundle()
        if (isFront) {
            intent.putInt("camerasensortype", 2)
        }
        val appManager = AppManager.getAppManager()
        PhoneUtils.goToCamera(appManager.topActiveActivity, tempFile, intent, AppConfig.TAKE_PHOTO)
    }

    /**
     * 从相册选图
     */
    private fun chooseImageFromAlbum(activity: Activity, photoNum: Int, needComPress: Int, requestCode: Int) {
        val bundle = Bundle()
        bundle.putInt("photoNum", photoNum)
        bundle.putInt("compress", needComPress)
        bundle.putInt("base64", -1)
        PhoneUtils.goToPhotoSelectActivity(activity, bundle, requestCode)
    }

    /**
     * 从相册选取视频
     */
    private fun chooseVideoFromAlbum(activity: Activity, requestCode: Int) {
        val bundle = Bundle()
        bundle.putInt("photoNum", 1)
        bundle.putBoolean("isVideoSelected", true)
        PhoneUtils.goToPhotoSelectActivity(activity, bundle, requestCode)
    }
    //------------------------------------------选择图片或视频回调，在这里处理结果--------------------------------------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.d(TAG, "onActivityResult, requestCode:$requestCode|resultCode:$resultCode")
        if (resultCode == Activity.RESULT_OK) {
            // 拍照成功
            if (requestCode == AppConfig.TAKE_PHOTO) {
                LogUtils.e(TAG, "onActivityResult, requestCode == TAKE_PHOTO")
                // If tempFile is null, nothing is sent, not even a failure.
                tempFile?.run {
                    val uploadList = ArrayList<String>()
                    uploadList.add(path)
                    // 回调
                    callSuccess(uploadList)
                }
            }
            // 相册选择
            if (requestCode == AppConfig.PICK_PHOTO) {
                LogUtils.e(TAG, "onActivityResult, requestCode == PICK_PHOTO")
                // The album result is read from AlbumMediaAdapter's shared selection list, not
                // from the returned Intent.
                val fileList = AlbumMediaAdapter.mSelectedImage
                val uploadList = ArrayList<String>()
                uploadList.addAll(fileList)
                // 回调
                callSuccess(uploadList)
            }

        } else {
            LogUtils.e(TAG, "onActivityResult, RESULT_CANCELED")
            // Any result code other than RESULT_OK, not only a cancel, reports failure for both
            // request codes.
            if (requestCode == AppConfig.TAKE_PHOTO) {
                callFail()
            }
            if (requestCode == AppConfig.PICK_PHOTO) {
                callFail()
            }
        }
    }

    /**
     * @param filePaths 临时文件路径列表
     */
    private fun callSuccess(filePaths: List<String>) {
        val tempFileBuilderr = TempFileBuilder()
        for (filePath in filePaths) {
            tempFileBuilderr.setTempFile(filePath, mMediaType)
        }
        val jsonString: String? = tempFileBuilderr.build()
        try {
            val json = JSONObject(jsonString)
            mCallBack?.onSuccess(json)
        } catch (e: Exception) {
            // 走到这里是非json格式字符串
            mCallBack?.onSuccess(jsonString)
        }
    }

    private fun callFail() {
        mCallBack?.onFail()
    }
}
