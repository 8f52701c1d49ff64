/*
 * Last setup step: shows a duration wheel that starts at 30 days and a tip built from the current
 * and target weights, then saves the plan. Tapping next builds a nested requestData map from the
 * extras, the duration label and the stored user detail, and passes the request to pend. On
 * success it closes the height, current-weight and target-weight screens and itself, then opens
 * HealthRecordActivity with showBeginToast set.
 */
package com.renmera.exerciseplan.feature.weightrecord.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.common.business.manager.UserInfoManager
import com.common.business.utils.HtmlUtils
import com.common.business.utils.ViewUtils
import com.google.gson.Gson
import com.renmera.business.utils.UserSessionUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.healthrecord.activity.HealthRecordActivity
import com.renmera.exerciseplan.feature.weightrecord.api.WeightApi
import com.renmera.exerciseplan.feature.weightrecord.constant.WeightPlanIntentKeys
import com.renmera.exerciseplan.feature.weightrecord.util.ActivityFinisher
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.exerciseplan.feature.weightrecord.view.DurationSelectWheelView
import com.renmera.net.ApiCallback
import kotlinx.android.synthetic.main.exercise_dialog_time_select.*
import java.math.BigDecimal
import java.util.HashMap

class TargetDurationSelectActivity : WeightBaseActivity() {

    //接受参数
    var currentWeight = ""
    /**
     * Read from the literal "targetWeight" extra. setTipsContent parses it as a number.
     */
    var targetWeight = ""
    var weightPlanId: String? = ""

    //ui
    var duration = 30

    var gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.exercise_dialog_time_select)
        WeightRecordHelper.setTransitionsAnimationIn(findViewById(R.id.iv_header), this)

        parseBundle()
        initView()
    }

    /**
     * Must run before initView, which parses both weights for the first tip.
     */
    private fun parseBundle() {
        currentWeight = intent.getStringExtra(WeightPlanIntentKeys.currentWeight)
        targetWeight = intent.getStringExtra("targetWeight")
        weightPlanId = intent.getStringExtra(WeightPlanIntentKeys.weightPlanId)
    }

    private fun initView() {
        navbar.setLineColor(Color.TRANSPARENT)

        // The first tip and label use the starting duration of 30 days, before the wheel reports
        // any selection.
        setTipsContent(currentWeight, targetWeight, duration)
        setDuration(duration.toString())

        duration_select_wheelview.addDurationSelectListener(object : DurationSelectWheelView.DurationSelectListener {
            // The tip is only recomputed for a non-null selection, but the label is always set to
            // what the wheel reported.
            override fun onWeightSelect(duration: String?) {
                duration?.let {
                    setTipsContent(currentWeight, targetWeight, it.toInt())
                }
                setDuration(duration)
            }
        })

        ViewUtils.onClick(tv_next) {
            saveWeightPlan()
        }
    }

    /**
     * {
     * "requestData": {
     * "gender": 1,//保存前不注意
     * "beginHeight": 175.5,//保存前不注意
     * "beginWeight": 78.5,//当前体重
     * "targetWeight": 73.5,//目标体重
     * "planDays":30//时间
     * },
     * "userId": 3//
     * }
     */
    private fun saveWeightPlan() {
        // requestData holds the plan fields, and the top-level map adds userId when the user is
        // logged in.
        val rootMap = HashMap<String, Any?>()
        val requestDataMap = HashMap<String, Any?>()

        // An "id" entry is added only when WeightRecordHelper.isNotEmpty accepts the plan id
        // passed along from the height screen.
        if (WeightRecordHelper.isNotEmpty(weightPlanId)) {
            weightPlanId?.let {
                requestDataMap["id"] = it
            }
        }
        requestDataMap["gender"] = UserSessionUtils.getSelfSex()
        // planDays is read from the label text, which mirrors the last duration shown, so it is
        // sent as a string.
        requestDataMap["planDays"] = tv_duration_value.text.toString()
        val userDetail = UserInfoManager.getInstance().userDetail
        // beginHeight comes from the stored user detail that HeightSelectActivity filled in. It is
        // left out when no detail exists.
        userDetail?.let {
            requestDataMap["beginHeight"] = it.height
        }
        // Both weights are sent as the strings received in the extras, not as numbers.
        requestDataMap["beginWeight"] = currentWeight
        requestDataMap["targetWeight"] = targetWeight
        rootMap["requestData"] = requestDataMap

        if (UserInfoManager.isLogin()) {
            rootMap["userId"] = UserSessionUtils.getUserId()
        }

        val request = WeightApi.saveWeightPlan(rootMap, object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                // Closes the earlier setup screens through ActivityFinisher so that going back
                // from HealthRecordActivity does not return to the wizard.
                ActivityFinisher.finishActivity(HeightSelectActivity::class.java)
                ActivityFinisher.finishActivity(CurrentWeightSelectActivity::class.java)
                ActivityFinisher.finishActivity(TargetWeightSelectActivity::class.java)
                this@TargetDurationSelectActivity.finish()

                val intent = Intent(this@TargetDurationSelectActivity, HealthRecordActivity::class.java)
                // Tells HealthRecordActivity to show its start notice after the plan is saved.
                intent.putExtra(com.renmera.exerciseplan.feature.weightrecord.constant.WeightPlanIntentKeys.showBeginToast, true)
                this@TargetDurationSelectActivity.startActivity(intent)
            }

        })
        pend(request)
    }

    fun setDuration(duration: String?) {
        tv_duration_value.text = duration
    }

    private fun setTipsContent(currentWeight: String, targetWeight: String, duration: Int) {
        // Only a positive difference counts as gaining, so equal weights are labeled as loss.
        // Example: current 78.5 and target 73.5 give -5.0, so the label is 减重.
        val weightMinus = targetWeight.toFloat() - currentWeight.toFloat()
        val text = if (weightMinus > 0) "增重" else "减重"
        val weightDiff = Math.abs(targetWeight.toDouble() - currentWeight.toDouble())
        //增重或减重多少KG
        val weightDiffStr = BigDecimal(weightDiff).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString()
        //平均每天增重或减重多少KG
        val weightDiffAverageStr = BigDecimal(weightDiff / duration).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble().toString()

        // Alternating colors: the plain text is one color, and the day count and daily amount are
        // highlighted in another.
        val tips = HtmlUtils.HtmlTextBuilder()
                .setHtmlText("#534E63", "你的目标是" + targetWeight + "KG,需" + text + weightDiffStr + "KG,需" + text)
                .setHtmlText("#FF6040", duration.toString() + "天")
                .setHtmlText("#534E63", ",平均每天" + text)
                .setHtmlText("#FF6040", weightDiffAverageStr + "KG")
                .build()
        tv_tips.text = tips
    }
}
