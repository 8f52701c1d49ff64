/*
 * Renders one course row: an icon chosen by the entry's outer type, the course name, the duration
 * in minutes, the source, and a click handler on the content area. Every field is looked up by id
 * in the layout inflated in init, so setData works only after construction. setData may be called
 * again on the same view, and it replaces the texts and the click listener each time. A tap routes
 * to the entry's targetUrl and reports the click to the analytics trackers.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.exerciseplan.feature.sportdata.constant.SportOutType
import com.renmera.log.LeoLog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SportDataCourseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sportdata_course, this)
    }

    fun setData(detailListBean: SportDetailResult.SportDetailItem.DetailListBean) {

        // Outer types are compared as strings. A type that matches none of the three branches
        // leaves the icon's background as it was, which on a reused row is the previous entry's
        // icon.
        if (SportOutType.GROUP_CLASS_ITEM.outType.toString() == detailListBean.getOuterType()) {//团课
            findViewById<ImageView>(R.id.iv_icon).setBackgroundResource(R.mipmap.exercise_icon_group_course)
        } else if (SportOutType.PRIVATE_COACH_ITEM.outType.toString() == detailListBean.getOuterType()) {//私教课
            findViewById<ImageView>(R.id.iv_icon).setBackgroundResource(R.mipmap.exercise_icon_coach_course)
        } else if (SportOutType.CAMP_ITEM.outType.toString() == detailListBean.getOuterType()) {//训练营
            findViewById<ImageView>(R.id.iv_icon).setBackgroundResource(R.mipmap.exercise_icon_training_course)
        }
        val tvCourseName = findViewById<TextView>(R.id.tv_course_name)
        tvCourseName.setText(detailListBean.itemName)

        val tvDuration = findViewById<DinMiddleBoldTextView>(R.id.tv_duration)
        // The %s placeholder takes itemTime as it is, so a value of 45 shows as 45 followed by the
        // minutes unit.
        val s = String.format("%s分钟",  detailListBean.itemTime)
        tvDuration.setText(s)

        if (!TextUtils.isEmpty(detailListBean.linkText) && !TextUtils.isEmpty(detailListBean.linkUrl)) {
            UrlRouter(context as Activity).router(detailListBean.linkUrl)

        }

        val tvSource = findViewById<TextView>(R.id.tv_sourse)
        tvSource.setText(detailListBean.source)
        // Each call installs a new listener that captures this entry, so a reused row always opens
        // the entry it currently shows.
        findViewById<ConstraintLayout>(R.id.rl_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //桩点--运动课程点击
                Tracker.onClick(view)
                // With no targetUrl the click is still reported to SensorsData, but nothing is
                // routed and no LeoLog click event is written.
                if (TextUtils.isEmpty(detailListBean.targetUrl)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // Routing relies on the view's context being an Activity; any other context throws
                // ClassCastException here.
                UrlRouter(context as Activity).router(detailListBean.targetUrl)
                LeoLog.elementClick("SportDataItem").page("CumulativeSport").log()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
        })

    }
}
