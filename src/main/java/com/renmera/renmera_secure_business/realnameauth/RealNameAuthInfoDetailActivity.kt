/*
 * Shows the user's real-name verification details. On every resume it requests the info through
 * RealNameAuthRepository, keeps the result in resultData, and fills the name, ID number, face and
 * ID-card OCR rows. The delete button reads resultData at click time. It routes to deletion only
 * when canRemove is set; otherwise it shows the prompt text. Row clicks route to the matching
 * verification flow or open UpdateRealNameActivity with the ID number. An A/B switch decides
 * whether the face row is visible. Error and failure callbacks switch to error views, and
 * onNetReload repeats the request.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsTitleActivity
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.abconfig.AbConfigManager
import com.renmera.commonui.view.CustomTextView
import com.renmera.secure.R
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.ledian.track.LeDianTracker
import com.renmera.renmera_secure_business.realnameauth.model.RealNameInfoResponse
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import okhttp3.Request

class RealNameAuthInfoDetailActivity : AbsTitleActivity() {

    /**
     * Latest info from a successful request. It is null until the first success, and each later
     * success replaces it, with null if response.data is null.
     */
    var resultData: RealNameInfoResponse.RealNameInfo? = null

    override fun getContentViewId(): Int {
        return R.layout.secure_bss_activity_real_name_auth_info_detail
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity", "onResume", true)
        super.onResume()
        // Refetching on every resume, not only on create, lets the rows show fresh status after
        // returning from a verification flow, the update screen or the delete route.
        getRealNameAuthInfo()
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity", "onResume", false)
    }

    private fun initView(){
        mTopLayout?.setTitle("实名认证")
        // The outcome follows whatever resultData holds when clicked. With no info loaded the
        // click is only tracked, and every branch calls both trackers before leaving.
        findViewById<CustomTextView>(R.id.tv_to_delete).setOnClickListener { view ->
            if (resultData == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                LeDianTracker.trackViewOnClick(view)
                return@setOnClickListener
            }
            if (resultData!!.canRemove){
                RouterHelper.goRouter(this, "/login/deleteRealNameAuth")
            }else{
                // A null or empty prompt makes the click do nothing visible.
                if (!TextUtils.isEmpty(resultData!!.canNotRemovePromptText)){
                    ToastUtils.showShort(resultData!!.canNotRemovePromptText)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
        // The switch defaults to false, so the face row stays hidden unless the config returns
        // exactly true.
        if (AbConfigManager.getAbConfig("Real_name_face_recognition_switch",false) == true) {
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).visibility = View.VISIBLE
        }else {
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).visibility = View.GONE
        }
    }

    private fun getRealNameAuthInfo() {
        // The callbacks choose the page state: content on success, the page error view on an error
        // response, and the network error view on a request failure.
        pend(RealNameAuthRepository.getRealNameAuthInfo(object : ApiCallback<RealNameInfoResponse>() {
            override fun onSuccess(response: RealNameInfoResponse) {
                // Stored before handleData so the delete button acts on the same info the rows
                // display.
                resultData = response.data
                showContentView()
                handleData(response.data)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                showPageErrorView()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                showNetErrorView()
            }
        }))
    }


    /**
     * The retry from the error views reruns the same request that onResume makes.
     */
    override fun onNetReload(v: View?) {
        super.onNetReload(v)
        getRealNameAuthInfo()
    }

    // Status values: 1 = verified, 0 = not verified, 2 = expired
    private fun handleData(data: RealNameInfoResponse.RealNameInfo?) {
        // With null data the rows keep whatever they showed before, even though onSuccess has
        // already switched to the content view.
        if (data == null){
            return
        }
        findViewById<TextView>(R.id.tv_real_name).text = data.realName
        findViewById<TextView>(R.id.tv_id_card_number).text = data.idCardNo
        // Each status sets the label, its colour and whether the row is enabled. Status 1 disables
        // the row; 0 and 2 enable it and attach a listener routing to the liveness scene. Any
        // other value leaves the row's previous text, colour and listener untouched.
        if (data.livePersonStatus == 1) {
            findViewById<TextView>(R.id.tv_face_body_status).text = "已认证"
            findViewById<TextView>(R.id.tv_face_body_status).setTextColor(Color.parseColor("#534E63"))
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).isEnabled = false
        }else if(data.livePersonStatus == 0){
            findViewById<TextView>(R.id.tv_face_body_status).text = "去认证"
            findViewById<TextView>(R.id.tv_face_body_status).setTextColor(resources.getColor(R.color.color_main))
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).isEnabled = true
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).setOnClickListener { view ->
                val url = "exampleapp://app.example/platform/realNameAuth?sceneCode=livePersonAuthProcess"
                UrlRouter(this).router(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                LeDianTracker.trackViewOnClick(view)
            }
        }else if (data.livePersonStatus == 2){
            findViewById<TextView>(R.id.tv_face_body_status).text = "已过期"
            findViewById<TextView>(R.id.tv_face_body_status).setTextColor(resources.getColor(R.color.color_main))
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).isEnabled = true
            findViewById<RoundRelativeLayout>(R.id.layout_face_body).setOnClickListener { view ->
                val url = "exampleapp://app.example/platform/realNameAuth?sceneCode=livePersonAuthProcess"
                UrlRouter(this).router(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                LeDianTracker.trackViewOnClick(view)
            }
        }
        // The OCR row uses the same three-way mapping as the face row, routing to the OCR scene
        // instead. Values outside 0 to 2 again leave the row as it was.
        if (data.ocrStatus == 1){
            findViewById<TextView>(R.id.tv_id_card_ocr).text = "已认证"
            findViewById<TextView>(R.id.tv_id_card_ocr).setTextColor(Color.parseColor("#534E63"))
            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).isEnabled = false
        }else if (data.ocrStatus == 0){
            findViewById<TextView>(R.id.tv_id_card_ocr).text = "去认证"
            findViewById<TextView>(R.id.tv_id_card_ocr).setTextColor(resources.getColor(R.color.color_main))
            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).isEnabled = true
            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).setOnClickListener{ view ->
                val url = "exampleapp://app.example/platform/realNameAuth?sceneCode=ocrAuthProcess"
                UrlRouter(this).router(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                LeDianTracker.trackViewOnClick(view)
            }
        } else if (data.ocrStatus == 2){
            findViewById<TextView>(R.id.tv_id_card_ocr).text = "已过期"
            findViewById<TextView>(R.id.tv_id_card_ocr).setTextColor(resources.getColor(R.color.color_main))
            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).isEnabled = true
            findViewById<RoundRelativeLayout>(R.id.layout_id_card_ocr).setOnClickListener{ view ->
                val url = "exampleapp://app.example/platform/realNameAuth?sceneCode=ocrAuthProcess"
                UrlRouter(this).router(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                LeDianTracker.trackViewOnClick(view)
            }
        }
        // The listener captures this call's data, so the ID number it sends comes from the
        // response that set it; each success replaces the listener. The extra key must match the
        // one UpdateRealNameActivity reads.
        findViewById<RoundRelativeLayout>(R.id.layout_update_name).setOnClickListener { view ->
            val intent = Intent(this, UpdateRealNameActivity::class.java)
            intent.putExtra("idCardNo",data.idCardNo)
            startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }

    /**
     * The onCreate, onRestart and onStart overrides wrap their super call in
     * ActivityAgent.onTrace, with true before and false after.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity", "onCreate", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity", "onRestart", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
