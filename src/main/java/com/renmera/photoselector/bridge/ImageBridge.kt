/*
 * Exposes two Media bridge methods. previewImage opens the gallery route with a list of image
 * sources. editImage starts photo editing and answers later. editImage registers this object on
 * the EventBus and stores the callback in mCallBack. onEvent then waits for a BridgeEvent of type
 * 2, answers through that callback and unregisters. A second editImage before that event replaces
 * mCallBack, so only the latest caller is answered.
 */
package com.renmera.photoselector.bridge

import android.os.Bundle
import android.text.TextUtils
import com.common.business.router.RouterHelper
import com.lanvivia.renmera_bridge.BridgeCallback
import com.lanvivia.renmera_bridge.BridgeMethod
import com.renmera.photoselector.bridge.event.BridgeEvent
import com.renmera.photoselector.util.PhotoSelectOptions
import com.renmera.photoselector.util.FileIdManager
import com.renmera.photoselector.util.PhotoNavigator
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.utils.LogUtils
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * 媒体gallery 桥接模块
 */
class ImageBridge {

    /**
     * Set by editImage and read only by onEvent; it stays held after unregistering.
     */
    private var mCallBack: BridgeCallback? = null

    @BridgeMethod(module = "Media", params = ["urls", "index"])
    fun previewImage(jsonObject: JSONObject) {
        val jsonArray = jsonObject.optJSONArray("urls")
        // optInt gives 0 when index is missing.
        var index = jsonObject.optInt("index")
        if (jsonArray == null || jsonArray.length() == 0) return
        val dataList = arrayListOf<String?>()
        val length = jsonArray.length()
        (0 until length).forEach {
            val ret = jsonArray.optString(it)
            // Entries starting with LKResource are file ids resolved to local paths. Ones that
            // don't resolve are dropped, so later entries move up and index is shifted back for
            // each one dropped before it.
            if (ret.startsWith("LKResource")) {
                val realPath = FileIdManager.getPathByFileId(ret)
                LogUtils.e(TAG, "realPath = $realPath")
                if (!TextUtils.isEmpty(realPath)) {
                    dataList.add(realPath)
                } else if (it < index) {
                    index--
                }
            } else {
                dataList.add(ret)
            }
        }
        val bundle = Bundle()
        bundle.putBoolean("allow_save_pic", false)
        // Saving is turned off for the preview. The adjusted index and the filtered list are
        // passed together under the keys the gallery route reads.
        bundle.putInt("Look_Image_List_Position", index)
        bundle.putStringArrayList("Look_Image_List", dataList)
        RouterHelper.goRouter(AppManager.getAppManager().topActiveActivity, "/gallery/lookPic", bundle)
    }

    @BridgeMethod(module = "Media", params = ["src", "needCrop", "needStick", "cropRatios", "recommendCrop", "recommendCropRatio"], callback = ["tempFilePath"])
    fun editImage(jsonObject: JSONObject, mCallBack: BridgeCallback?) {
        LogUtils.i("devuser-media-WukonMediaBridge", "editImage")
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this)
        }
        this.mCallBack = mCallBack
        // needCrop defaults to true and needStick to false. Both are written into the
        // PhotoSelectOptions instance before the editor opens.
        val needCrop = jsonObject.optBoolean("needCrop", true)
        PhotoSelectOptions.getInstance().setNeedCrop(needCrop)
        val needStick = jsonObject.optBoolean("needStick", false)
        PhotoSelectOptions.getInstance().setNeedStick(needStick)
        val src = jsonObject.optString("src")
        // Unlike previewImage, src is always treated as a file id, with no LKResource prefix
        // check.
        val cropImagePath = FileIdManager.getPathByFileId(src)
        PhotoNavigator.editPhoto(cropImagePath)
    }

    /**
     * Receives every posted event. Only a BridgeEvent of type 2 ends the subscription; any other
     * event leaves it registered.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is BridgeEvent) {
            when (event.type) {
                2 -> {
                    LogUtils.e(TAG, "wukon 回调，isSuccess:${event.isSuccess}" + "|jsonOut:" + event.jsonOut)
                    if (event.isSuccess) {
                        try {
                            // jsonOut is passed as the success payload, and an exception from the
                            // callback is caught so unregistering below still runs.
                            mCallBack?.onSuccess(event.jsonOut)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        mCallBack?.onFail()
                    }
                    // 回调处理完后取消订阅
                    EventBusManager.getInstance().unregister(this)

                }
            }
        }
    }

    companion object {
        const val TAG = "devuser-media-WukonImageBridge"
    }
}
