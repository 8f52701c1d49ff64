/*
 * Second setup step: lets the user pick a current weight on a wheel and forwards it to the target
 * weight screen, along with the height and plan id received from the height screen. onCreate reads
 * the extras before building the view. Every wheel change updates the shown value and also writes
 * the weight into the user detail held by UserInfoManager.
 */
package com.renmera.exerciseplan.feature.weightrecord.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.common.business.bean.UserInfoBean
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.exerciseplan.feature.weightrecord.view.WeightSelectWheelView
import kotlinx.android.synthetic.main.exercise_dialog_current_weight_select.*

class CurrentWeightSelectActivity : WeightBaseActivity() {

    // Set from the Int extra "height" that HeightSelectActivity puts in; it stays 0 when that
    // extra is missing.
    var height = 0
    // Passed on unchanged; getStringExtra gives null when the caller sent no "weightPlanId".
    var weightPlanId: String? = ""

    //ui
    var weight = WeightRecordHelper.getDefaultWeight();

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.exercise_dialog_current_weight_select)
        WeightRecordHelper.setTransitionsAnimationIn(findViewById(R.id.iv_header), this)

        parseBundle()
        initView()
    }

    private fun parseBundle() {
        height = intent.getIntExtra("height", 0)
        weightPlanId = intent.getStringExtra("weightPlanId")
    }

    private fun initView() {
        navbar.setLineColor(Color.TRANSPARENT)

        weight_select_view.setCurrentWeight(weight)
        // Runs once with the default weight, so the label is filled and the user detail gets a
        // weight even if the wheel is never moved.
        setCurrentWeight(weight)

        weight_select_view.addWeightSelectListener(object : WeightSelectWheelView.WeightSelectListener {
            override fun onWeightSelect(weight: String) {
                setCurrentWeight(weight)
            }
        })

        ViewUtils.onClick(tv_next) {
            val nextPageIntent = Intent(this@CurrentWeightSelectActivity, TargetWeightSelectActivity::class.java)
            nextPageIntent.putExtra("height", height)
            nextPageIntent.putExtra("weight", weight)
            nextPageIntent.putExtra("weightPlanId", weightPlanId)
            WeightRecordHelper.startActivityWithTransitions(iv_header, this@CurrentWeightSelectActivity, nextPageIntent)
        }
    }

    /**
     * 设置当前用户体重，同时更新到UserInfo中
     */
    private fun setCurrentWeight(weight: String) {
        this.weight = weight
        tv_weight_value.text = weight

        var userDetail = UserInfoManager.getInstance().userDetail
        // If no detail is stored yet, a new one is created so the weight can still be saved to
        // UserInfoManager.
        if (userDetail == null) {
            userDetail = UserInfoBean.UserInfoDetail()
        }
        userDetail.weight = weight
        UserInfoManager.getInstance().userDetail = userDetail
    }
}
