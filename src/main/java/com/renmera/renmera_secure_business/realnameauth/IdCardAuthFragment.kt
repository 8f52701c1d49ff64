/*
 * Runs the ID-card photo step of real-name verification. Tapping a card side requests camera
 * permission and starts OcrScanActivity for a result; onActivityResult passes the returned file
 * paths to updateUi, whose upload callbacks store frontNetUrl and backNetUrl, show the image and
 * refresh the next button. The button is enabled only when both URLs are set, and tapping it sends
 * them to checkOcr, which on success posts "next" to the activity-scoped RealNameAuthViewModel.
 * IdCardStepPage lets the surrounding flow show this fragment as one step.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.common.business.base.BaseFragment
import com.common.business.permission.PermissionGroups
import com.common.business.permission.PermissionManager
import com.common.business.utils.ClickUtils
import com.renmera.commonui.view.CustomTextView
import com.renmera.fileuploader.video.PhotoUploadManager
import com.renmera.ledian.track.ClickTracker
import com.renmera.net.ApiCallback
import com.renmera.res.R
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.json.JSONObject

class IdCardAuthFragment : BaseFragment() {
    /**
     * AuthStep 类，用于实例化实名认证组件的新一步
     */
    class IdCardStepPage : AuthStep() {
        /**
         * Each call shows a fresh fragment, so URLs from an earlier showing are not carried over;
         * commitAllowingStateLoss lets the replace proceed even after the host's state is saved.
         */
        override fun showPage(layoutId: Int, fragmentManager: FragmentManager) {
            val fragment = IdCardAuthFragment.getInstance()
            fragmentManager.beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss()
        }

        override fun getStepTitle(): String {
            return "身份证照"
        }
    }

    /**
     * Remote URLs of the uploaded images; they stay null until an upload succeeds and gate both
     * the next button and checkOcr's non-null assertions.
     */
    private var backNetUrl: String? = null
    private var frontNetUrl: String? = null
    private var mViewModel: RealNameAuthViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taking the ViewModel from the activity lets the "next" command reach other observers in
        // that activity; with no attached activity it stays null and the command is skipped.
        activity?.let {
            mViewModel = ViewModelProvider(requireActivity())[RealNameAuthViewModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated root is cached, so a recreated view reuses it and inflation happens once
        // per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.secure_bss_fragment_id_card_auth, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        view!!.findViewById<View>(R.id.iv_card_front).setOnClickListener { v: View? ->
            jump2OcrScanActivity("front")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            ClickTracker.trackViewOnClick(v)
        }
        view!!.findViewById<View>(R.id.iv_card_back).setOnClickListener { v: View? ->
            jump2OcrScanActivity("back")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            ClickTracker.trackViewOnClick(v)
        }
        (view!!.findViewById<View>(R.id.tv_card_next) as CustomTextView).setOnClickListener { v: View? ->
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                ClickTracker.trackViewOnClick(v)
                return@setOnClickListener
            }
            checkOcr()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            ClickTracker.trackViewOnClick(v)
        }
        // The button state comes from the stored URLs: disabled on first display, enabled if both
        // uploads finished before the view was recreated.
        checkNextBtnEnable()
    }

    /**
     * 申请权限再拍照
     *
     * @param scanType   扫描图片的类型 front  back
     */
    private fun jump2OcrScanActivity(scanType: String) {
        PermissionManager.requestPermission(activity, object : PermissionManager.PermissionResultCallback {
            override fun onGranted(permissions: List<String>) {
                val intent = Intent(activity, OcrScanActivity::class.java)
                intent.putExtra("scan_type", scanType)
                this@IdCardAuthFragment.startActivityForResult(intent, 100)
            }

            override fun onDenied(permissions: List<String>) {
                // An ordinary denial does nothing; only a permanent denial leads to the settings
                // dialog.
                if (PermissionManager.hasAlwaysDeniedPermission(activity, *PermissionGroups.CAREMA)) {
                    PermissionManager.showSettingDialog(activity, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限")
                }
            }
        }, *PermissionGroups.CAREMA)
    }

    /**
     * Each path is read independently, so one result can start zero, one or two uploads, and the
     * side updated follows the extra present, not the requested scan_type.
     */
    private fun updateUi(intent: Intent) {
        var backImagePath: String? = null
        var frontImagePath: String? = null

        backImagePath = if (intent.hasExtra("back_pic_path")) {
            intent.getStringExtra("back_pic_path")
        } else {
            null
        }
        if (intent.hasExtra("frontal_pic_path")) {
            frontImagePath = intent.getStringExtra("frontal_pic_path")
        }
        if (!TextUtils.isEmpty(backImagePath)) {
            uploadImage(backImagePath!!, object : PhotoUploadManager.UploadCompleteListener {
                override fun onUploadComplete(urls: List<String>?, succeed: Boolean) {
                    if (succeed) {
                        // One path is uploaded per call, so the first URL is taken; a failed
                        // upload leaves the earlier URL and image untouched.
                        backNetUrl = urls!![0]
                        // If the view is gone, the URL is still kept but the image and button
                        // refresh are skipped, since checkNextBtnEnable dereferences the view.
                        val root = view ?: return
                        Glide.with(this@IdCardAuthFragment).load(
                            backNetUrl
                        ).apply(
                            RequestOptions().signature(ObjectKey(System.currentTimeMillis()))
                        ).into((root.findViewById<View>(R.id.iv_card_back) as ImageView))
                        checkNextBtnEnable()
                    }
                }
            })
        }
        if (!TextUtils.isEmpty(frontImagePath)) {
            uploadImage(frontImagePath!!, object : PhotoUploadManager.UploadCompleteListener {
                override fun onUploadComplete(urls: List<String>?, succeed: Boolean) {
                    if (succeed) {
                        frontNetUrl = urls!![0]
                        val root = view ?: return
                        Glide.with(
                            this@IdCardAuthFragment
                        ).load(frontNetUrl
                        ).apply(
                            RequestOptions().signature(ObjectKey(System.currentTimeMillis()))
                        ).into((root.findViewById<View>(R.id.iv_card_front) as ImageView))
                        checkNextBtnEnable()
                    }
                }
            })
        }
    }

    private fun checkNextBtnEnable() {
        // isEmpty treats null and "" alike; e.g. front uploaded but back still null leaves the
        // button disabled and grey.
        if (TextUtils.isEmpty(frontNetUrl) || TextUtils.isEmpty(backNetUrl)) {
            (view!!.findViewById<View>(R.id.tv_card_next) as CustomTextView).setEnabled(false)
            (view!!.findViewById<View>(R.id.tv_card_next) as CustomTextView).setSolidColor(Color.parseColor("#D0CFD6"))
        } else {
            (view!!.findViewById<View>(R.id.tv_card_next) as CustomTextView).setEnabled(true)
            (view!!.findViewById<View>(R.id.tv_card_next) as CustomTextView).setSolidColor(resources.getColor(R.color.color_main))
        }
    }
    
    /**
     * 校验身份证正反面识别结果
     */
    private fun checkOcr() {
        // The non-null assertions hold because the only caller is the button enabled once both
        // URLs are set; onComplete hides this dialog.
        showLoadingDialog()
        pend(
            RealNameAuthRepository.checkOcr(
                frontNetUrl!!,
                backNetUrl!!,
                object : ApiCallback<String>() {
                    override fun onSuccess(response: String) {
                        val jsonObject = JSONObject(response)
                        // 解析data
                        val data = jsonObject.opt("data")
                        // Only a JSON boolean true advances; false, a missing data field or the
                        // string "true" all reach the failure toast.
                        if (data is Boolean) {
                            if (data as Boolean) {
                                mViewModel?.mCommandLiveData?.setValue("next")
                                return
                            }
                        }
                        ToastUtils.showShort("认证失败")
                    }
                    override fun onComplete() {
                        super.onComplete()
                        hideLoadingDialog()
                    }
                })
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not compared, so any successful result with data is handled as a scan
        // result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            updateUi(data)
        }
    }

    /**
     * 上传图片到服务端
     **/
    private fun uploadImage(filePath: String, completeListener: PhotoUploadManager.UploadCompleteListener) {
        val filePathList: MutableList<String> = ArrayList()
        filePathList.add(filePath)
        PhotoUploadManager.getInstance().uploadPics(filePathList, completeListener)
    }

    companion object {
        fun getInstance(): IdCardAuthFragment {
            val fragment = IdCardAuthFragment()
            return fragment
        }
        /**
         * 步骤的唯一标识
         */
        const val type = "ocrNode"
    }
}
