/*
 * Lets the user pick their current weight on a wheel and save it. The starting value comes from
 * the "currentWeight" extra, or from the helper's default when that extra is missing or empty.
 * Each wheel pick overwrites currentWeight. Submit sends currentWeight through
 * WeightApi.saveWeight; on success, the weight is written into the cached user detail, an empty
 * WeightPlanBean is posted on the event bus, and the activity closes. The activity fades in on
 * create and fades out on every finish.
 */
package com.renmera.exerciseplan.feature.weightrecord.dialog

import android.os.Bundle
import android.widget.TextView
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.manager.UserInfoManager
import com.common.business.utils.onClick
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.api.WeightApi
import com.renmera.exerciseplan.feature.weightrecord.bean2.WeightPlanBean
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.exerciseplan.feature.weightrecord.view.WeightSelectWheelView
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils

class WeightRecordActivity : BaseActivity() {


    var weight_select_wheelview: WeightSelectWheelView? = null
    /**
     * This value is the fallback until parseBundle reads the intent.
     */
    var currentWeight: String? = WeightRecordHelper.getDefaultWeight()
    var tvCancel: TextView? = null
    var tvTitle: TextView? = null

    var tvSubmit: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(com.renmera.share.R.anim.alpha_in_100, 0)
        setContentView(R.layout.exercise_dialog_weight_select)
        parseBundle()
        initView()
        // This must run after initView, because the listeners attach to views found there. Without
        // those views, the ?.apply blocks would be skipped and the buttons would do nothing.
        initListener()
    }

    private fun parseBundle() {
        val bundle = intent?.extras
        bundle?.apply {
            // currentWeight is overwritten only when the key is present. A null or empty value
            // stored under the key is replaced with the default by the check that follows.
            if (bundle.containsKey("currentWeight")) {
                currentWeight = intent.getStringExtra("currentWeight")
            }
        }
        if (!WeightRecordHelper.isNotEmpty(currentWeight)) {
            currentWeight = WeightRecordHelper.getDefaultWeight()
        }
        LogUtils.d(TAG, "currentWeight:$currentWeight")
    }

    private fun initListener() {
        tvCancel?.apply {
            onClick(this) {
                finish()
            }
        }
        tvSubmit?.apply {
            onClick(this) {
                // Only onSuccess is overridden, so when the save fails, the activity stays open
                // with the picked weight.
                WeightApi.saveWeight(currentWeight.toString(), object : ApiCallback<String>() {
                    override fun onSuccess(result: String?) {
                        var userDetail = UserInfoManager.getInstance().userDetail
                        // If there is no cached detail, a new one is created so the saved weight
                        // is still stored locally.
                        if (userDetail == null) {
                            userDetail = UserInfoBean.UserInfoDetail()
                        }
                        userDetail.weight = currentWeight
                        UserInfoManager.getInstance().userDetail = userDetail
                        // The posted WeightPlanBean is empty; it only notifies event bus
                        // subscribers that the weight was saved.
                        EventBusManager.getInstance().post(WeightPlanBean())
                        finish()
                    }

                })
            }
        }
    }

    private fun initView() {
        tvCancel = findViewById(R.id.tvCancel)
        tvTitle = findViewById(R.id.tvTitle)
        tvSubmit = findViewById(R.id.tvSubmit)
        tvTitle?.text = "体重"
        weight_select_wheelview = findViewById(R.id.weight_select_wheelview)
        weight_select_wheelview?.setCurrentWeight(currentWeight)
        weight_select_wheelview?.addWeightSelectListener(object :
            WeightSelectWheelView.WeightSelectListener {
            override fun onWeightSelect(weight: String) {
                currentWeight = weight
            }

        })
    }

    /**
     * Both cancel and a successful save go through this override, so each gets the fade-out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.renmera.share.R.anim.alpha_out_100)
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }
}
