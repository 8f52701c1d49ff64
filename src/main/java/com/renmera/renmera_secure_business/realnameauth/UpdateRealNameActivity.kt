/*
 * Lets the user submit a new real name. The ID number passed as the idCardNo extra is shown
 * read-only, and the commit button sends the typed name through
 * RealNameAuthRepository.updateRealName. A loading dialog goes up before the request and comes
 * down in onComplete. A data value of true shows a success toast and finishes the activity, and
 * the detail screen that opens this one refetches on resume. An empty name only shows a toast and
 * sends nothing.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsTitleActivity
import com.renmera.commonui.view.CustomTextView
import com.renmera.secure.R
import com.renmera.renmera_secure_business.realnameauth.model.UpdateRealNameResponse
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renmera.ledian.track.LeDianTracker

class UpdateRealNameActivity : AbsTitleActivity() {


    override fun getContentViewId(): Int {
        return R.layout.secure_bss_activity_update_real_name
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        mTopLayout?.setTitle("更新姓名")
        // Null when the extra is missing, which leaves the ID number field showing no text.
        val idCardNumber = intent.getStringExtra("idCardNo")
        findViewById<TextView>(R.id.tv_id_card_number).text = idCardNumber
        findViewById<CustomTextView>(R.id.tv_to_commit).setOnClickListener { view ->
            val name = findViewById<EditText>(R.id.et_real_name).text?.toString()
            if (!TextUtils.isEmpty(name)){
                updateRealName(name!!)
            }else {
                ToastUtils.showShort("请输入真实姓名")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
        // The content view is shown at once because the screen needs no initial request.
        showContentView()
    }

    private fun updateRealName(name:String) {
        showLoadingDialog()
        pend(RealNameAuthRepository.updateRealName(name, object : ApiCallback<UpdateRealNameResponse>() {
            override fun onSuccess(response: UpdateRealNameResponse) {
                // A null or false data counts as failure, and the screen stays open for another
                // attempt.
                if (response.data == true){
                    ToastUtils.showShort("更新成功")
                    finish()
                }else{
                    ToastUtils.showShort("更新失败")
                }
            }
            // The dialog shown at the start of updateRealName is hidden only here; onSuccess
            // leaves it up.
            override fun onComplete() {
                super.onComplete()
                hideLoadingDialog()
            }
        }))
    }

    /**
     * Like the detail screen, these lifecycle overrides wrap their super call in
     * ActivityAgent.onTrace start and end markers.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.UpdateRealNameActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.UpdateRealNameActivity", "onCreate", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.UpdateRealNameActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.UpdateRealNameActivity", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.UpdateRealNameActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.UpdateRealNameActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.UpdateRealNameActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.UpdateRealNameActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.renmera_secure_business.realnameauth.UpdateRealNameActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
