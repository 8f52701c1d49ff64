/*
 * Popup shown over a highlighted bar, drawn centred just above the touched point. It shows the
 * text of the chart value whose list index matches the entry's x.
 */
package com.renmera.exerciseplan.feature.sportdata.barchart

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.renmera.exerciseplan.R
import com.renmera.sdk.common.utils.DensityUtils

class BarMarkerView(context: Context?, layResId: Int, private val barEntryData: ArrayList<SportBarChartHolder.ChartValue>) : MarkerView(context, layResId) {

    private val tvContent: TextView = findViewById(R.id.tvContent)
    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Rounds x to the nearest index, so every entry x must round to a valid index in
        // barEntryData.
        tvContent.text = barEntryData[Math.round(e.x)].valueText
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Half the width to the left centres the popup on the bar, and its full height plus 5dp
        // lifts it above the point.
        return MPPointF((-(width / 2)).toFloat(), (-getHeight() - DensityUtils.dip2px(5)).toFloat())
    }
}
