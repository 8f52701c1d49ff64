/*
 * Runs the fourth cold-start step, where the user is offered a generated avatar and nickname, can
 * replace the avatar with a picked photo, and then submits or skips. On start it requests a
 * generated pair, and the refresh icon repeats that request. Picking an image fetches an upload
 * token, uploads the file, and stores the resulting URL in qiniuAvatar. Both the sure and jump
 * buttons call postUserinfo, which sends intent extras plus userName and qiniuAvatar.
 * PostUserinfoCallback then updates the cached user detail, posts an event and closes this and the
 * earlier cold-start activities.
 */
package com.renmera.exerciseplan.feature.coldstart.activity

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.common.business.api.CommonApi
import com.common.business.bean.QiTokenResult
import com.common.business.bean.UploadImageInfo
import com.common.business.bean.user.UserMessageResult
import com.common.business.media.image.ImageSaver as FileNames
import com.common.business.manager.UserInfoManager
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.api.ExercisePlanApi
import com.renmera.exerciseplan.feature.coldstart.bean.ExerciseColdStartGenerateBean
import com.renmera.exerciseplan.util.PickerUtils
import com.renmera.exerciseplan.view.RoundRectImageView
import com.renmera.ledian.DynamicDataProvider
import com.renmera.ledian.LedianNodeBinder
import com.renmera.ledian.track.LeDianTracker
import com.renmera.login.api.LoginApi
import com.renmera.net.ApiCallback
import com.renmera.net.event.ApiCallbacks
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.photoselector.activity.ChangeImageActivity
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.call.CallRouter as ObserverRegistry
import com.renmera.sdk.common.app.AppContext
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * 冷启动 第4步：头像和昵称
 */
class ColdStartStep4Activity : ChangeImageActivity() {
    /**
     * Set to this in initview. Both dialog helpers return early while it is null, so dialogs can
     * only appear after initview has run.
     */
    private var activity: Activity? = null
    /**
     * Holds only the most recently shown dialog, because each show replaces the reference;
     * hideProgressDialogInner can dismiss only that one.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Filled from the needsPtguide extra in postUserinfo and sent as that flag.
     */
    private var selectType: Boolean = false
    var tempFile: File? = null
    /**
     * Becomes true after a successful upload and is not reset in this class. From then on,
     * generated avatars are ignored, but generated names are still applied.
     */
    private var userChangeImage: Boolean = false
    /**
     * Written by initview's default, by a generate response while userChangeImage is false, and by
     * a finished upload. It is cleared on skip. The dynamic-data provider and PostUserinfoCallback
     * read whatever value it holds at that moment.
     */
    var qiniuAvatar: String = ""
    var userName: String = ""
    /**
     * Starts as "0" and is set to "1" when a generate response allows regeneration; nothing here
     * sets it back. A later response with another value hides the refresh icon, but "1" is still
     * sent.
     */
    private var canGenerateInfo: String = "0"

    /**
     * initview must run before showProgressDialogInner, since it assigns activity; with the order
     * reversed, the first loading dialog would be silently skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_activity_cold_start_step4)
        initview()
        getExtra()
        showProgressDialogInner("请求中")
        getAvatarNickName()
    }

    private fun getExtra() {
        intent.extras ?: return
    }

    /**
     * Asks the server for a generated nickname and avatar; the "1" and nulls are passed as given.
     * Every outcome hides the loading dialog. The refresh icon also calls this method without
     * opening a dialog first.
     */
    private fun getAvatarNickName() {
        pend(ExercisePlanApi.generateNickAndHead(null, "1", null, object : ApiCallback<ExerciseColdStartGenerateBean>() {
            override fun onSuccess(response: ExerciseColdStartGenerateBean?) {
                val bean = response?.data
                // If the response or its field is null, Kotlin's toString() yields the text
                // "null", and that text is stored.
                if (!userChangeImage) qiniuAvatar = bean?.qiniuAvatar.toString()
                userName = bean?.userName.toString()
                if (!userChangeImage) {
                    ImageLoadFactory.getLoad().loadRoundImage(findViewById<RoundRectImageView>(R.id.rel_coldstart_step4_avatar_img), qiniuAvatar, DensityUtils.dip2px(48), R.drawable.default11)
                }
                findViewById<TextView>(R.id.rel_coldstart_step4_avatar_name).text = userName
                // Only the exact string "1" shows the refresh icon; any other value, null
                // included, hides it.
                if (response?.data?.canGenerateInfo == "1") {
                    canGenerateInfo = "1"
                    findViewById<ImageView>(R.id.rel_coldstart_step4_refresh).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.rel_coldstart_step4_refresh).visibility = View.GONE
                }
                hideProgressDialogInner()
            }

            override fun _onError(apiRequest: ApiRequest?, apiResponse: ApiResponse?) {
                super._onError(apiRequest, apiResponse)
                hideProgressDialogInner()

            }

            override fun _onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?, reason: ApiCallbacks.ApiResultBase?) {
                super._onFailure(request, callback, response, reason)
                hideProgressDialogInner()
            }
        }))

    }

    private fun initview() {
        activity = this

        // Submits without skipping, so the current generated or uploaded name and avatar are sent.
        findViewById<CustomTextView>(R.id.main_coldstart_step4_sure_btn).setOnClickListener {
            postUserinfo(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        findViewById<RelativeLayout>(R.id.rel_coldstart_step4_back).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        // Submits as a skip; postUserinfo blanks the name and avatar before sending.
        findViewById<RelativeLayout>(R.id.rel_coldstart_step4_jump).setOnClickListener {
            postUserinfo(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        findViewById<ImageView>(R.id.rel_coldstart_step4_refresh).setOnClickListener {
            getAvatarNickName()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        // Each tap shows the picker popup and registers the image listener again. A null bitmap
        // means no image was delivered, so nothing is uploaded.
        findViewById<RoundRectImageView>(R.id.rel_coldstart_step4_avatar_img).setOnClickListener {
            showPopupWindow(findViewById<RoundRectImageView>(R.id.rel_coldstart_step4_avatar_img), DensityUtils.dip2px(this, 100f))

            setOnImageListener { bm, file ->
                if (bm != null) {
                    // tempFile must be set before getQiToken, because uploadUserHeader reads it
                    // once the token arrives.
                    tempFile = File(file)
                    getQiToken()
                    showProgressDialogInner("上传中...")
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        // Gives the avatar a value before the generate request returns, so it shows something even
        // if that request fails. A later response replaces it unless the user has uploaded a
        // photo.
        qiniuAvatar = "https://img.cdn.example/avatar01673417697333.png"
        ImageLoadFactory.getLoad().loadRoundImage(findViewById<RoundRectImageView>(R.id.rel_coldstart_step4_avatar_img), qiniuAvatar, DensityUtils.dip2px(48), R.drawable.default11)

        // Registers the container as a page node and binds the jump and sure buttons as child
        // nodes under the given codes.
        LedianNodeBinder.initPage("269", findViewById<RelativeLayout>(R.id.layout_container), this)
        LedianNodeBinder.bindChildNodeCode("270", findViewById<RelativeLayout>(R.id.rel_coldstart_step4_jump))
        LedianNodeBinder.bindChildNodeCode("271", findViewById<CustomTextView>(R.id.main_coldstart_step4_sure_btn))
        // The properties are built each time they are asked for, so nickName and qiniuAvatar
        // reflect the values at that moment. With no extras it returns null.
        LedianNodeBinder.setSelfDynamicData("269", findViewById<RelativeLayout>(R.id.layout_container), object : DynamicDataProvider {
            @Throws(JSONException::class)
            override fun getDynamicProperties(): JSONObject? {
                val bundle = intent.extras ?: return null
                val sex = bundle.getString("sex")
                var birthday = bundle.getString("birthday")
                // A birthday of "0" is reported as an empty string.
                if ("0" == birthday) birthday = ""
                val needsPtguide = bundle.getBoolean("needsPtguide")
                // Answer lists are joined with commas, so [2, 5] becomes "2,5"; an absent or empty
                // list gives "".
                val fitnessFundamentalAnswerList = intent.extras?.getIntegerArrayList("fitnessFundamentalAnswerList")?.let { list ->
                    if (list.isEmpty()) "" else list.joinToString(",")
                } ?: ""
                val fitnessObjectiveAnswerList = intent.extras?.getIntegerArrayList("fitnessObjectiveAnswerList")?.let { list ->
                    if (list.isEmpty()) "" else list.joinToString(",")
                } ?: ""
                val json = JSONObject()
                json.put("sex", sex)
                json.put("birthday", birthday)
                json.put("needsPtguide", needsPtguide)
                json.put("fundamentalAnswerList", fitnessFundamentalAnswerList)
                json.put("objectiveAnswerList", fitnessObjectiveAnswerList)
                json.put("nickName", userName)
                json.put("qiniuAvatar", qiniuAvatar)
                return json
            }
        })

    }

    /**
     * On success, the token and host go to the upload and the dialog stays open until the upload
     * ends. Failure and error close the dialog, and the picked file is not uploaded.
     */
    private fun getQiToken() {
        pend(CommonApi.getQiNiuToken(object : ApiCallback<QiTokenResult>() {
            override fun onSuccess(qiTokenResult: QiTokenResult) {
                val qiToken = qiTokenResult.data.uptoken
                val qiHost = qiTokenResult.data.host
                uploadUserHeader(qiHost, qiToken)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                hideProgressDialogInner()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                hideProgressDialogInner()
            }
        }))
    }

    /**
     * Uploads tempFile over HTTPS under a key from FileNames.getPhotoFileName(). The completion
     * handler hides the dialog first in every case.
     */
    private fun uploadUserHeader(qiHost: String, qiToken: String) {
        val uploadManager = UploadManager(Configuration.Builder().useHttps(true).build())
        uploadManager.put(tempFile, FileNames.getPhotoFileName(), qiToken,
                { key, info, response ->
                    hideProgressDialogInner()
                    // A null response leaves the previous avatar and the temporary file in place
                    // and only shows a toast.
                    if (response == null) {
                        showToast("图片上传失败，网络不佳")
                        return@put
                    }
                    val uploadImageInfo = JSON.parseObject(response.toString(), UploadImageInfo::class.java)
                    uploadImageInfo.fullUrl = qiHost + "/" + uploadImageInfo.key
                    uploadImageInfo.url = uploadImageInfo.key
                    qiniuAvatar = uploadImageInfo.fullUrl

                    // Marks the avatar as user-chosen, so a later refresh cannot overwrite it with
                    // a generated one.
                    userChangeImage = true
                    deleteImg()

                    ImageLoadFactory.getLoad().loadRoundImage(findViewById<RoundRectImageView>(R.id.rel_coldstart_step4_avatar_img), qiniuAvatar, DensityUtils.dip2px(48), R.drawable.default11)
                }, null)
    }

    /**
     * Removes the local copy once it is uploaded; tempFile itself keeps pointing at the removed
     * path.
     */
    private fun deleteImg() {
        if (tempFile != null) {
            if (tempFile!!.exists()) {
                tempFile!!.delete()
            }
        }
    }

    /**
     * Returns without sending anything, and leaves the activity open, when the intent has no
     * extras.
     */
    private fun postUserinfo(isSkip: Boolean) {
        val bundle = intent.extras ?: return
        val sex = bundle.getString("sex")
        val postBirthday = bundle.getString("birthday")
        selectType = bundle.getBoolean("needsPtguide")

        if (isSkip) {
            // The blanks persist in the fields, so PostUserinfoCallback also copies empty values
            // into the cached user detail.
            userName = ""
            qiniuAvatar = ""
        }

        // The flag is stored before the request is sent, so it is set whether or not submission
        // succeeds.
        PreferenceHelper.getInstance().setBoolean("IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE",true)
        pend(ExercisePlanApi.coldStartPostUserinfo(canGenerateInfo, sex, postBirthday, selectType, userName, null, qiniuAvatar, intent.extras?.getIntegerArrayList("fitnessFundamentalAnswerList"), intent.extras?.getIntegerArrayList("fitnessObjectiveAnswerList"), PostUserinfoCallback(postBirthday, sex, this, isSkip)))
    }

    /**
     * Holds the activity and reads its userName and qiniuAvatar when the response arrives, not
     * when the request was sent.
     */
    class PostUserinfoCallback(private val postBirthday: String?, private val sex: String?, private val activity: ColdStartStep4Activity, private val isSkip: Boolean) : ApiCallback<CommonResponse>() {
        override fun onSuccess(response: CommonResponse?) {
            val userDetail = UserInfoManager.getInstance().userDetail
            if (userDetail != null) {
                // The birthday extra is parsed as a number and formatted as yyyy-MM-dd by
                // DateUtils2.DateFormat3.
                val birthday = DateUtils2.DateFormat3(postBirthday!!.toLong(), "yyyy-MM-dd")
                userDetail.sex = sex
                // A sex value missing from SEX_MAP leaves sex_name null.
                userDetail.sex_name = PickerUtils.SEX_MAP[sex]
                userDetail.birthday = birthday
                userDetail.user_name = activity.userName
                userDetail.qiniu_avatar = activity.qiniuAvatar
                UserInfoManager.getInstance().userDetail = userDetail
            }

            // 通过反射创建事件并发送
            try {
                // The event class is loaded by name, so there is no compile-time reference to it:
                // "my info changed", which the home page answers. If it cannot be found or
                // instantiated, the exception is swallowed and no event is posted.
                var fireEventCls = Class.forName("com.renmera.fitness.main.home4.fragment.event.IPMyInfoEvent")
                var fireEvent = fireEventCls.newInstance()
                EventBusManager.getInstance().post(fireEvent)
            } catch (e: Exception) {

            }

            // After a skip the cache holds blank name and avatar, so a fresh user detail is
            // requested; UserDetailCallback keeps no reference to this activity.
            if (isSkip) {
                activity.getUserInfo()
            }
            // Failure and error close the same four activities, but they skip the cache update,
            // the event and the two router calls.
            activity.finish()
            AppContext.getAppManager().finishActivity(ColdStartStep1NewActivity::class.java)
            AppContext.getAppManager().finishActivity(ColdStartStep2NewActivity::class.java)
            AppContext.getAppManager().finishActivity(GatherSurveyExerciseActivity::class.java)

            ObserverRegistry.callForever("fitness/ReceiveExperienceCardAB", true)
            ObserverRegistry.callForever("/register/gatherInfoDown", true)
        }

        override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
            super.onFailure(apiRequest, callback, request)
            activity.finish()
            AppContext.getAppManager().finishActivity(ColdStartStep1NewActivity::class.java)
            AppContext.getAppManager().finishActivity(ColdStartStep2NewActivity::class.java)
            AppContext.getAppManager().finishActivity(GatherSurveyExerciseActivity::class.java)

        }

        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)
            activity.finish()
            AppContext.getAppManager().finishActivity(ColdStartStep1NewActivity::class.java)
            AppContext.getAppManager().finishActivity(ColdStartStep2NewActivity::class.java)
            AppContext.getAppManager().finishActivity(GatherSurveyExerciseActivity::class.java)
        }
    }

    /**
     * The finishing state is checked before posting and again inside the runnable, since the
     * activity may start finishing in between. The dialog is created cancelable.
     */
    fun showProgressDialogInner(message: String) {
        if (activity == null || activity!!.isFinishing) return
        activity?.runOnUiThread {
            if (activity?.isFinishing != true) {
                progressDialog = ProgressDialog.show(activity, null, message, false, true)
                progressDialog?.show()
            }
        }
    }

    /**
     * Only dismisses a dialog that is still showing; with no dialog, or after finishing begins, it
     * does nothing.
     */
    fun hideProgressDialogInner() {
        if (activity == null || activity!!.isFinishing) return
        activity?.runOnUiThread {
            if (activity != null && !activity!!.isFinishing) {
                if (activity != null) {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Replaces the cached user detail only when the response, its data and user_info are all
     * non-null; otherwise the cache is left as it was.
     */
    class UserDetailCallback : ApiCallback<UserMessageResult>() {
        override fun onSuccess(response: UserMessageResult?) {
            if (response != null && response.data != null && response.data.user_info != null) {
                UserInfoManager.getInstance().userDetail = response.data.user_info
            }
        }
    }

    fun getUserInfo() {
        pend(LoginApi.getUserInfoDetail(UserDetailCallback()))
    }
}
