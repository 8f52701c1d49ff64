/*
 * Shows one or two slots for health-proof images, lets the user pick a photo for each, uploads the
 * picked files to Qiniu storage and submits the remote URLs through
 * OpenDoorOcrRequest.recognizeHealthCode. The bean passed in the launching intent decides which
 * slot is visible. Each picked photo is stored as a local path under the slot that was tapped
 * last. Upload runs as a chain: getQiToken fetches a token and host, uploadImage sends the first
 * picked file and, from its completion callback, the second, and then ocrCheck submits both URLs.
 * A passing result stores a timestamp and closes only this screen; any other close also finishes
 * OpenCodeActivity.
 */
package com.renmera.fitness.main.opencode.healthcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.common.business.api.CommonApi
import com.common.business.base.BaseActivity
import com.common.business.bean.QiTokenResult
import com.common.business.bean.UploadImageInfo
import com.common.business.config.AppConfig
import com.common.business.utils.phone.PhoneUtils
import com.renmera.business.bean.FilePicInfo
import com.renmera.business.utils.PhotoFileUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.AppConstants
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.detail.view.DrawableTextView
import com.renmera.fitness.main.opencode.OpenCodeActivity
import com.renmera.fitness.main.opencode.bean.OpenDoorHealthStoreBean
import com.renmera.fitness.main.opencode.bean.OpenDoorHealthStoreOcrBean
import com.renmera.fitness.main.opencode.request.OpenDoorOcrRequest
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.io.File

import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class CodeHealthCodeCheckActivity : BaseActivity() {

    /**
     * Set only by getData. If the intent extra is missing or is another type, the first read in
     * initView throws UninitializedPropertyAccessException.
     */
    lateinit var healthDoorStoreBean: OpenDoorHealthStoreBean.DataBean
    var clickPosition = 1 /** 1 or 2 */
    /**
     * Local path of the photo picked for slot 1. An empty string means nothing was picked, and
     * both the upload button and getQiToken check for that.
     */
    var nucleicAcidCodeImgUrl = ""
    var travelCodeImgUrl = ""

    /**
     * Remote URLs in the form host + "/" + key, filled by uploadImage when that slot's upload
     * returns. A slot that was never picked stays empty when ocrCheck receives it.
     */
    var nucleicAcidCodeImgUrlUped = ""
    var travelCodeImgUrlUped = ""

    /**
     * Becomes true only when the recognition result passes. finishOrFinishAll uses it to decide
     * whether OpenCodeActivity is closed as well.
     */
    var passOrNot = false
    /**
     * True means the upload in flight is the last one, so its completion goes straight to ocrCheck
     * instead of starting the travel-code upload.
     */
    var uploadFinish = false

    var filePicInfoList = ArrayList<FilePicInfo>()

    private var startUploadQiNiuTime: Long = 0
    private var uploadManager: UploadManager? = null
    /**
     * Token and host from the latest getQiToken response. The host is used as the prefix of each
     * uploaded file's full URL.
     */
    private var qiToken = ""
    private var qiHost = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_code_health_code_check)
        StatusBarUtils.setWindowLightBar(this@CodeHealthCodeCheckActivity, true)
        changeAppBrightness(this@CodeHealthCodeCheckActivity, 0.5f)
        // getData must run before initView, because initView reads healthDoorStoreBean right away.
        getData()
        initView()
    }

    private fun initView() {
        /** 前端文案 */
        val descTxt = findViewById<TextView>(R.id.code_open_healthcode_desc_txt)
        descTxt.text = healthDoorStoreBean.desc
        /** 上传图片选择 */

        val bundle = Bundle()
        // Both slots share this bundle, so the picker is always asked for a single photo.
        bundle.putInt("photoNum", 1)
        findViewById<ConstraintLayout>(R.id.code_open_healthcode_upload_1_layout)
            .setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                // Tells onActivityResult which slot should receive the next selection.
                clickPosition = 1
                PhoneUtils.goToPhotoSelectActivity(this, bundle, AppConfig.PICK_PHOTO)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        findViewById<ConstraintLayout>(R.id.code_open_healthcode_upload_2_layout)
            .setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                clickPosition = 2
                PhoneUtils.goToPhotoSelectActivity(this, bundle, AppConfig.PICK_PHOTO)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        /** 上传按钮 */
        findViewById<CustomTextView>(R.id.code_open_healthcode_upload_btn).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            // Only visible slots must have a picked photo, so a slot hidden by the proof type
            // never blocks upload.
            if (findViewById<ConstraintLayout>(R.id.code_open_healthcode_upload_1_layout).visibility == View.VISIBLE && ("" == nucleicAcidCodeImgUrl)) {
                ToastUtils.showLong("请选择健康码")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (findViewById<ConstraintLayout>(R.id.code_open_healthcode_upload_2_layout).visibility == View.VISIBLE && ("" == travelCodeImgUrl)) {
                ToastUtils.showLong("请选择行程码")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // The dialog stays up until a failure callback, an upload error, or the ocrCheck
            // response hides it.
            showLoadingDialog()
            getQiToken()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        /** 关闭按钮 */
        findViewById<DrawableTextView>(R.id.code_open_healthcode_navi)
            .setDrawableClick(object : DrawableTextView.DrawableClickListener {
                override fun onDrawableLeftClickListener(view: View) {
                    finishOrFinishAll()
                }

                override fun onDrawableRightClickListener(view: View) {

                }
            })
        /** 根据后端返回的类型统一显示 */
        if (healthDoorStoreBean.healthProofs != null && healthDoorStoreBean.healthProofs.size == 1) {
            // proofId "1" keeps slot 1 only. Any other id, for example "2", hides slot 1 and keeps
            // slot 2. The remaining slot is then centered by resetLayout.
            if ("1" == healthDoorStoreBean.healthProofs[0].proofId) {
                /** 显示核酸码 */
                val uploadLayout1 = findViewById<ConstraintLayout>(R.id.code_open_healthcode_upload_1_layout)
                val uploadLayoutText1 = findViewById<TextView>(R.id.code_open_healthcode_upload_1_layout_txt)

                val uploadLayout2 = findViewById<ConstraintLayout>(R.id.code_open_healthcode_upload_2_layout)
                val uploadLayoutText2 = findViewById<TextView>(R.id.code_open_healthcode_upload_2_layout_txt)

                uploadLayout2.visibility = View.GONE
                uploadLayoutText2.visibility = View.GONE

                resetLayout(uploadLayout1, uploadLayoutText1)
            } else {
                /** 默认行程卡 */
                val uploadLayout1 = findViewById<ConstraintLayout>(R.id.code_open_healthcode_upload_1_layout)
                val uploadLayoutText1 = findViewById<TextView>(R.id.code_open_healthcode_upload_1_layout_txt)

                uploadLayout1.visibility = View.GONE
                uploadLayoutText1.visibility = View.GONE

                val uploadLayout2 = findViewById<ConstraintLayout>(R.id.code_open_healthcode_upload_2_layout)
                val uploadLayoutText2 = findViewById<TextView>(R.id.code_open_healthcode_upload_2_layout_txt)
                resetLayout(uploadLayout2, uploadLayoutText2)
            }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. The selection is read from AlbumMediaAdapter.mSelectedImage,
        // which is shared state, whatever the picker's result was.
        if (requestCode == AppConfig.PICK_PHOTO) {
            /** 取最后一张选中的图片 */
            var imgUrl = ""
            // Iterating to the end leaves the last path in the set. An empty set leaves imgUrl as
            // "", and both slots stay unchanged.
            for (path in AlbumMediaAdapter.mSelectedImage) {
                imgUrl = path
            }
            // For example, tapping slot 2 and then picking a photo sets travelCodeImgUrl and shows
            // that slot's button, while slot 1 keeps its earlier pick.
            if (clickPosition == 1 && imgUrl != "") {
                // 加载图片的圆角规则
                val corner = DensityUtils.dip2px(4)
                ImageUrlUtils.loadImgWithRadius(findViewById<ImageView>(R.id.code_open_healthcode_upload_1_layout_upload_img), imgUrl, corner)
                findViewById<CustomTextView>(R.id.code_open_healthcode_upload_1_layout_upload_btn).visibility = View.VISIBLE
                nucleicAcidCodeImgUrl = imgUrl
            }
            if (clickPosition == 2 && imgUrl != "") {
                val corner = DensityUtils.dip2px(4)
                ImageUrlUtils.loadImgWithRadius(findViewById<ImageView>(R.id.code_open_healthcode_upload_2_upload_img), imgUrl, corner)
                findViewById<CustomTextView>(R.id.code_open_healthcode_upload_2_layout_upload_btn).visibility = View.VISIBLE
                travelCodeImgUrl = imgUrl
            }
        }
    }


    /** 只显示一项时，将其水平对齐到顶部布局 */
    private fun resetLayout(destLayout: ConstraintLayout, destTextView: View) {
        if (destLayout.layoutParams is ConstraintLayout.LayoutParams) {
            val lp = destLayout.layoutParams as ConstraintLayout.LayoutParams
            lp.leftToLeft = R.id.code_open_healthcode_upload_top_layout
            lp.rightToRight = R.id.code_open_healthcode_upload_top_layout
            lp.leftMargin = 0
            lp.rightMargin = 0
            destLayout.layoutParams = lp
        }
        if (destTextView.layoutParams is ConstraintLayout.LayoutParams) {
            val lp = destTextView.layoutParams as ConstraintLayout.LayoutParams
            lp.leftToLeft = R.id.code_open_healthcode_upload_top_layout
            lp.rightToRight = R.id.code_open_healthcode_upload_top_layout
            lp.leftMargin = 0
            lp.rightMargin = 0
            destTextView.layoutParams = lp
        }
    }

    override fun needWhiteStatusBar(): Boolean {
        return true
    }

    override fun closeChangeStatusBar() {
        super.closeChangeStatusBar()
        isSetStatusBar = true
    }

    private fun getData() {
        val bundle: Bundle? = intent.extras
        // The bean is read as a Serializable extra. A null bundle yields null, and the type check
        // below then leaves the field unset.
        val s = bundle?.getSerializable(AppConstants.OPEN_DOOR_HEALTH_BEAN)
        if (s is OpenDoorHealthStoreBean.DataBean) {
            healthDoorStoreBean = s
        }
        // The upload client is created once per screen, is configured for HTTPS, and is reused for
        // every upload in the chain.
        uploadManager = UploadManager(Configuration.Builder().useHttps(true).build(), 5)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // finishOrFinishAll runs first, and the key event is then still passed on to the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishOrFinishAll()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun finishOrFinishAll() {
        // Once recognition has passed, only this screen closes. Otherwise OpenCodeActivity is also
        // closed, so the user leaves the whole door-opening flow.
        if (passOrNot) {
            finish()
        } else {
            /** 需要逐级退出 */
            AppManager.getAppManager().finishActivity(OpenCodeActivity::class.java)
            finish()
        }
    }

    private fun ocrCheck(nucleicAcidCodeImgUrl: String, travelCodeImgUrl: String) {
        val request = OpenDoorOcrRequest.recognizeHealthCode(nucleicAcidCodeImgUrl, travelCodeImgUrl, object : ApiCallback<OpenDoorHealthStoreOcrBean>() {
            override fun onSuccess(response: OpenDoorHealthStoreOcrBean) {
                hideLoadingDialog()
                if (response.data != null) {
                    // A response that does not pass only hides the dialog and leaves the screen
                    // open, so the user can pick again.
                    if (response.data.pass) {
                        passOrNot = true
                        // Saves the moment of the pass under OPEN_DOOR_HEALTH_TIME in preferences
                        // before closing.
                        PreferenceHelper.getInstance().setLong(AppConstants.OPEN_DOOR_HEALTH_TIME, System.currentTimeMillis())
                        finish()
                    }
                } else {
                    ToastUtils.showLong("发生错误，返回再次尝试下")
                }
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
                super.onFailure(request, callback, httpResponse)
                hideLoadingDialog()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                hideLoadingDialog()
            }
        })
        pend(request)
    }

    fun getQiToken() {
        startUploadQiNiuTime = System.currentTimeMillis()
        pend(CommonApi.getQiNiuToken(object : ApiCallback<QiTokenResult>() {
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
                super.onFailure(request, callback, httpResponse)
                hideLoadingDialog()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                hideLoadingDialog()
            }

            override fun onSuccess(qiTokenResult: QiTokenResult) {
                qiToken = qiTokenResult.data.uptoken
                qiHost = qiTokenResult.data.host
                var url = ""
                // Picks the first local path that is set. If both are set, the nucleic-acid file
                // goes first with uploadFinish false. If only the travel file is set, it goes
                // first with uploadFinish true, so its completion calls ocrCheck directly.
                uploadFinish = false
                if (nucleicAcidCodeImgUrl != "") {
                    url = nucleicAcidCodeImgUrl
                } else if (travelCodeImgUrl != "") {
                    url = travelCodeImgUrl
                    uploadFinish = true
                }
                if (url != "") {
                    // The width and height decoded from the file are used by uploadImage to build
                    // the storage key.
                    val picInfo = FilePicInfo(url,
                        PhotoFileUtils.getBitmapOption(url).outWidth, PhotoFileUtils.getBitmapOption(url).outHeight)
                    uploadImage(picInfo, qiHost, qiToken)
                }
            }
        })
        )
    }

    fun uploadImage(picInfo: FilePicInfo, qiHost: String, qiToken: String?) {
        // The storage key is derived only from the image dimensions through
        // PhotoFileUtils.getPhotoFileName.
        val key = PhotoFileUtils.getPhotoFileName(picInfo.width, picInfo.height)
        uploadManager?.put(picInfo.filePicUrl, key, qiToken, object : UpCompletionHandler {
            override fun complete(key: String?, info: ResponseInfo?, jsonObject: JSONObject?) {
                // A response that is not OK is logged with its status code, its message, whether
                // the file exists and its length, and whether the network is available. The code
                // then still checks jsonObject.
                if (info != null && !info.isOK) {
                    try {
                        var statusLog = JSONObject()
                        statusLog.put("statusCode", info.statusCode)
                        statusLog.put("message", info.toString())
                        val file = File(picInfo.filePicUrl)
                        if (file.exists() && file.isFile) {
                            statusLog.put("fileStatus", "file exists,length=" + file.length())
                        } else {
                            statusLog.put("fileStatus", "file not exists")
                        }
                        statusLog.put("network", NetworkStatusHelper.hasNetworkAvailable())
                        LeoLog.logBusiness("PostFeed_QiNiu_Upload_Error", statusLog)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // A non-null response body counts as success. It is parsed into UploadImageInfo to
                // read the stored key.
                if (jsonObject != null) {
                    val result = com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), UploadImageInfo::class.java)
                    // For example, host "h" and key "k" give fullUrl "h/k". That URL goes into
                    // whichever slot's local path matches the uploaded file.
                    result.fullUrl = qiHost + "/" + result.key
                    result.url = result.key
                    if (picInfo.filePicUrl == nucleicAcidCodeImgUrl) {
                        nucleicAcidCodeImgUrlUped = result.fullUrl
                    }
                    if (picInfo.filePicUrl == travelCodeImgUrl) {
                        travelCodeImgUrlUped = result.fullUrl
                    }

                    // With both photos picked: the first completion sees uploadFinish false and a
                    // travel path, so it starts the travel upload and sets the flag. The second
                    // completion sees the flag and calls ocrCheck with both URLs. With only slot 1
                    // picked, the travel path is empty and ocrCheck runs right after the first
                    // upload.
                    if (!uploadFinish) {
                        if (travelCodeImgUrl != "") {
                            uploadImage(FilePicInfo(travelCodeImgUrl,
                                PhotoFileUtils.getBitmapOption(travelCodeImgUrl).outWidth,
                                PhotoFileUtils.getBitmapOption(travelCodeImgUrl).outHeight), qiHost, qiToken)
                            uploadFinish = true
                        } else {
                            /** 图片都上传成功了 */
                            ocrCheck(nucleicAcidCodeImgUrlUped, travelCodeImgUrlUped)
                        }
                    } else {
                        /** 图片都上传成功了 */
                        ocrCheck(nucleicAcidCodeImgUrlUped, travelCodeImgUrlUped)
                    }

                } else {
                    // The toast is posted through runOnUiThread, and the dialog is hidden in
                    // either case.
                    if (!NetworkStatusHelper.hasNetworkAvailable()) {
                        // With no network available, the shared NetworkErrorToast is shown;
                        // otherwise a general error toast is shown.
                        runOnUiThread(NetworkErrorToast)
                    } else {
                        runOnUiThread { ToastUtils.showLong("发生错误，返回再次尝试下") }
                    }
                    hideLoadingDialog()
                }
            }
        }, null)
    }

    fun changeAppBrightness(activity: Activity, brightness: kotlin.Float) {
        val window = activity.window
        val lp = window.attributes
        // Values in (0, 1] become the window brightness; for example, onCreate passes 0.5. Zero,
        // negatives, or values above 1 such as 1.5 fall back to BRIGHTNESS_OVERRIDE_NONE.
        if (brightness <= 0 || brightness > 1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            lp.screenBrightness = brightness
        }
        window.attributes = lp
    }


}
