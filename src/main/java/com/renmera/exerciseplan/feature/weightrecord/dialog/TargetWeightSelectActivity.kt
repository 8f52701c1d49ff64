/*
 * Shows a wheel for picking a target weight, starting near the current weight passed in the
 * intent, then hands the current weight, target weight and plan id on to
 * TargetDurationSelectActivity. onCreate runs parseBundle before initView, because the wheel and
 * the label are seeded from the mTargetWeight that parseBundle computes. After that, the wheel
 * listener sends every pick through setTargetWeight, which keeps the label and mTargetWeight in
 * step.
 */
package com.renmera.exerciseplan.feature.weightrecord.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.common.business.utils.HtmlUtils
import com.common.business.utils.onClick
import com.common.business.utils.toast
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.exerciseplan.feature.weightrecord.view.WeightSelectWheelView
import kotlinx.android.synthetic.main.exercise_dialog_target_weight_select.*

class TargetWeightSelectActivity : WeightBaseActivity(){
    var height = 0
    var weight = ""
    var mTargetWeight = ""
    var weightPlanId : String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_dialog_target_weight_select)
        WeightRecordHelper.setTransitionsAnimationIn(iv_header, this)
        parseBundle()
        initView()
    }

    private fun parseBundle() {
        height = intent.getIntExtra("height", 0)
        weight = intent.getStringExtra("weight")
        weightPlanId = intent.getStringExtra("weightPlanId")
        try {
            // The default target is the current weight minus 2, raised to at least 30. For
            // example, "72.5" gives 70.5, and "31" gives 29, which becomes 30. If weight is null
            // or not numeric, the helper's default weight minus 2 is used instead. If that also
            // fails, mTargetWeight stays "".
            var currentW = weight!!.toFloat() - 2
            currentW = if (currentW < 30) 30f else currentW
            // Concatenating a Float always produces a decimal form, so a current weight of "72"
            // gives "70.0".
            mTargetWeight = "" + currentW
        } catch (e : Exception){
            try {
                mTargetWeight = "" + (WeightRecordHelper.getDefaultWeight().toFloat() - 2)
            }catch (e : Exception){}
        }
    }

    private fun initView() {
        navbar.setLineColor(Color.TRANSPARENT)
        tv_tips.text = HtmlUtils.HtmlTextBuilder()
            .setHtmlText(
                "#534E63",
                "请设置目标体重,\n你的理想体重范围是"
            )
            .setHtmlText("#FF6040", WeightRecordHelper.getRecommendWeightByHeight(height))
            .build()
        // The wheel and the value label both start at the computed target.
        target_weight_wheelview.setCurrentWeight(mTargetWeight)
        setTargetWeight(mTargetWeight)
        target_weight_wheelview.addWeightSelectListener(object :
            WeightSelectWheelView.WeightSelectListener {
            override fun onWeightSelect(weight: String) {
                setTargetWeight(weight)
            }
        })
        tv_next.onClick {
            // If either weight is empty, the click does nothing.
            if (WeightRecordHelper.isNotEmpty(weight) && WeightRecordHelper.isNotEmpty(
                    mTargetWeight
                )
            ) {
                // The weights are compared as floats, so "70" and "70.0" count as equal and
                // trigger the toast.
                if(weight.toFloat() == mTargetWeight.toFloat()){
                    toast("目标体重不可以等于当前体重哦")
                } else {
                    val intent = Intent(this, TargetDurationSelectActivity::class.java)
                    intent.putExtra("currentWeight", weight)
                    intent.putExtra("targetWeight", mTargetWeight)
                    intent.putExtra("weightPlanId", weightPlanId)
                    WeightRecordHelper.startActivityWithTransitions(iv_header, this, intent)
                }
            }
        }
    }

    // Null or empty input is ignored, so the previous target and label are kept.
    fun setTargetWeight(weight: String?){
        if(TextUtils.isEmpty(weight)){
            return
        }
        tv_weight_value.text = weight
        mTargetWeight = weight.toString()
    }
}
