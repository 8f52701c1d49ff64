/*
 * Shows one running record: duration in minutes, distance, calories and source text. Tapping the
 * content area opens the record's target link. Every field is found by id in the layout inflated
 * in init, so bindData depends on that inflation having run.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.log.LeoLog

/**
 * @description:${运动记录item}
 */
class SportDataRunningItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_running_sportdata, this)
    }

    fun bindData(item: SportDetailResult.SportDetailItem.DetailListBean) {
        findViewById<DinMiddleBoldTextView>(R.id.tv_duration).text = item.itemTime.toString() + "分钟"
        try {
            // Values under 1000 are shown as metres unchanged. From 1000 up they are divided into
            // kilometres and printed with one decimal, so 1234 becomes 1.234 and shows as
            // "里程1.2km".
            if (item.itemNum < 1000) {
                findViewById<TextView>(R.id.tv_distance).text = "里程" + item.itemNum + "m"
            } else {
                val km = item.itemNum / 1000.0
                findViewById<TextView>(R.id.tv_distance).text = "里程" + String.format("%.1f", km) + "km"
            }
        } catch (e: Exception) {

        }
        findViewById<TextView>(R.id.tv_kcal).text = "消耗" + item.itemKcal + "Kcal"
        findViewById<TextView>(R.id.tv_source).text = item.source
        findViewById<ConstraintLayout>(R.id.layout_content).setOnClickListener {
            // An empty or null link makes the tap do nothing, so no routing happens and no click
            // is logged.
            if (TextUtils.isEmpty(item.targetUrl)) {
                return@setOnClickListener
            }
            // The cast requires the view to have been created with an Activity context. A new
            // router is built on each tap.
            val router = UrlRouter(context as Activity)
            router.router(item.targetUrl)
            LeoLog.elementClick("SportDataItem").page("CumulativeSport").log()
        }
    }
}
