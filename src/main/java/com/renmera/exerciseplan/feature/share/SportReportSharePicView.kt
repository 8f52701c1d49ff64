package com.renmera.exerciseplan.feature.share

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.util.SportDataCache
import com.renmera.share.sharepic.view.SingleWallPageBase

/**
 * Shows the monthly report picture the report page took (kept in SportDataCache) as the picture to
 * share.
 */
class SportReportSharePicView : SingleWallPageBase() {
    private lateinit var rootView: ViewGroup
    private lateinit var content: ViewGroup
    private lateinit var goneView: ViewGroup

    override fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View {
        rootView = LayoutInflater.from(activity).inflate(R.layout.exercise_share_sport_report, parent, false) as ViewGroup
        content = rootView.findViewById(R.id.report_share_content)
        goneView = rootView.findViewById(R.id.report_share_gone)
        rootView.findViewById<ImageView>(R.id.iv_report).setImageBitmap(SportDataCache.getSportBitmap())
        return rootView
    }

    override fun initData() {}

    override fun appointShareView(): ViewGroup = content

    override fun appointShareGoneView(): ViewGroup = goneView

    override fun operationList(): List<View> = emptyList()

    override val title: String
        get() = "运动月报"
}
