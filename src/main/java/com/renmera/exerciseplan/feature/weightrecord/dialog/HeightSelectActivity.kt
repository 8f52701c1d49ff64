/*
 * First setup step: asks for the user's height on a wheel and then opens
 * CurrentWeightSelectActivity with that height and the plan id it was given. The height is kept as
 * an Int field. Each wheel selection is parsed from its string, shown in the label and written to
 * the user detail in UserInfoManager. Closing this screen plays a custom exit animation.
 */
package com.renmera.exerciseplan.feature.weightrecord.dialog

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.manager.UserInfoManager
import com.common.business.utils.HtmlUtils
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.exerciseplan.feature.weightrecord.view.HeightSelectWheelView
import kotlinx.android.synthetic.main.exercise_dialog_height_select.*

class HeightSelectActivity : BaseActivity() {

    //传参map
    var weightPlanId: String? = ""

    //UI
    var height = WeightRecordHelper.getDefaultHeight()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.exercise_dialog_height_select)

        parseBundle()
        initView()
        // initData runs after parseBundle, so weightPlanId is already set when the next-button
        // handler captures it.
        initData()
    }

    private fun initView() {
        val tips = HtmlUtils.HtmlTextBuilder()
                .setHtmlText("#FF5D47", "让我们来制定一个体重计划吧！")
                .setHtmlText("#534E63", "首先，请输入你的身高哦~")
                .build()
        tv_tips.text = tips
    }

    private fun parseBundle() {
        weightPlanId = intent.getStringExtra("weightPlanId")
    }

    private fun initData() {
        // The wheel and label work with strings, so the default Int height is converted here.
        // setCurrentHeight also stores the default height in the user detail before any selection
        // is made.
        height_select_wheelview.setCurrentHeight(height.toString())
        setCurrentHeight(height.toString())
        height_select_wheelview.addHeightSelectListener(object : HeightSelectWheelView.HeightSelectListener {
            override fun onHeightSelect(height: String?) {
                setCurrentHeight(height)
            }
        })

        ViewUtils.onClick(tv_next) {
            val nextPageIntent = Intent(this@HeightSelectActivity, CurrentWeightSelectActivity::class.java)
            // Sent as an Int, which matches getIntExtra("height", 0) on the next screen.
            nextPageIntent.putExtra("height", height);
            nextPageIntent.putExtra("weightPlanId", weightPlanId)
            WeightRecordHelper.startActivityWithTransitions(iv_header, this@HeightSelectActivity, nextPageIntent)
        }
    }

    fun setCurrentHeight(height: String?) {
        // An empty or null selection leaves the current height, label and user detail unchanged.
        if (TextUtils.isEmpty(height)) {
            return
        }
        // Parsed to Int for the field, while the user detail below gets the original string.
        this.height = height!!.toInt()
        tv_height_value.text = height
        var userDetail = UserInfoManager.getInstance().userDetail
        if (userDetail == null) {
            userDetail = UserInfoBean.UserInfoDetail()
        }
        userDetail.height = height
        UserInfoManager.getInstance().userDetail = userDetail
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish(): no enter animation for the screen that comes back, and
        // exercise_activity_close for this one.
        overridePendingTransition(0, R.anim.exercise_activity_close)
    }
}
