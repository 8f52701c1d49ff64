package com.renmera.exerciseplan.feature.sportdata.barchart

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * X axis labels of the sport bar chart: bar i is the time slot starting at dates[i] (milliseconds),
 * shown as the day ("MM/dd"), the week's Monday ("MM/dd"), the month ("M月") or the year ("yyyy")
 * of the chart's time type.
 */
class TimeAxisFormatter(
        private val timeType: String?,
        private val chart: BarLineChartBase<*>,
        private val dates: List<Long>
) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val index = Math.round(value)
        if (value < 0 || index >= dates.size) {
            return ""
        }
        val pattern = when (timeType) {
            "month" -> "M月"
            "year" -> "yyyy"
            else -> "MM/dd"
        }
        return SimpleDateFormat(pattern, Locale.CHINA).format(dates[index])
    }
}
