/*
 * Shows one page of exercise statistics as a bar chart inside a RecyclerView row. onBind toggles
 * an empty-data mask and builds a fresh SportBarChart through initView. setBarData then turns the
 * page's details into ChartValue rows, styles the chart by motion type in setBarChart, and loads
 * entries in setBarChartData, which pre-selects the current period through setHighlight. The
 * mChart field is shared state and is replaced on every bind, so setBarData must run after
 * initView or its !! and cast fail. Each bar sits at x equal to its list index, and the x-axis
 * formatter and the marker view get lists in that same order.
 */
package com.renmera.exerciseplan.feature.sportdata.barchart

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.util.WeekMonthUtil
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils

/**
 * 运动信息柱状图
 */
class SportBarChartHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnChartValueSelectedListener {

    companion object {
        /**
         * Inflates the row without attaching it to parent; the layout must contain parentLayout
         * and tv_data_mask, which onBind and initView look up.
         */
        fun onCreateView(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.exercise_item_sport_bar_chart, parent, false)
        }
    }

    /**
     * Null until the first onBind, then replaced by a new chart instance on each bind rather than
     * reused.
     */
    private var mChart: SportBarChart? = null

    /**
     * Clearing parentLayout first means a rebound row holds exactly one chart, never the old one
     * plus the new one. The colours set here are later overwritten when setBarChart calls
     * setBarStyle on the same chart.
     */
    private fun initView(colors: List<String>) {
        val context = itemView.context
        mChart = SportBarChart(context)
        val layout = itemView.findViewById<FrameLayout>(R.id.parentLayout)
        layout.removeAllViews()
        layout.addView(mChart)
        mChart?.setOnChartValueSelectedListener(this)
        mChart?.setBarStyle(colors)
        mChart?.setNoDataText("加载中...")
        mChart?.setNoDataTextColor(Color.parseColor("#BBBBBB"))
    }

    /**
     * One bar: rawValue becomes the bar height, and date is the period start that setHighlight
     * compares and msList feeds to the axis formatter.
     */
    class ChartValue(
        var valueText: String,
        var rawValue: Long,
        var date: Long
    )

    var tv_data_mask: TextView? = null

    /**
     * The mask shows only when every detail's value string equals "0"; an empty details list also
     * leaves hasData false, so the mask shows then too.
     */
    fun onBind(sportBarPage: BarChartDataStore.SportBarPage) {
        tv_data_mask = itemView.findViewById(R.id.tv_data_mask)
        var hasData = false
        for (sportBar in sportBarPage.details) {
            if (sportBar.value != "0") {
                hasData = true
                break
            }
        }
        tv_data_mask?.visibility = if (hasData) View.GONE else View.VISIBLE
        val list = mutableListOf<String>()
        list.add("#99FB5C3B")
        list.add("#FFFB5C3B")
        initView(list)
        setBarData(sportBarPage)
    }

    private fun setBarData(page: BarChartDataStore.SportBarPage) {
        // 数据源
        var chartValue: ArrayList<ChartValue> = ArrayList()
        var rawList = ArrayList<Long>()
        page.details.forEach {
            // Null valueText and rawValue fall back to "0" and 0, but time is forced with !!, so a
            // detail without a time throws here.
            val d1 = ChartValue(it.valueText ?: "0", it.rawValue ?: 0,it.time!!)
            chartValue.add(d1)
            rawList.add(it.rawValue ?: 0)
        }
        // 设置柱状图状态
        setBarChart(page.motionType, itemView.context, mChart!!)
        // 设置柱状图数据
        setBarChartData(page.statisTimeType, mChart as BarChart, chartValue, true)
    }

    private fun getMaxValue(rawValueList: List<Long>): Long {
        return if (rawValueList.isNotEmpty()) {
            var maxValue = rawValueList[0]
            for (value in rawValueList) {
                if (value > maxValue) {
                    maxValue = value
                }
            }
            maxValue
        } else {
            0
        }
    }

    /**
     * A null or unrecognised motionType gets the same colours as courseTimes; each branch adds the
     * same colour twice.
     */
    private fun setBarChart(motionType: String?, context: Context, mChart: SportBarChart) {
        // 设置柱状图样式
        val stringList = arrayListOf<String>()
        // 根据不同类型设置颜色
        if (motionType != null) {
            when (motionType) {
                "courseTimes" -> {
                    stringList.add("#FFFF5A20")
                    stringList.add("#FFFF5A20")
                }
                "campTimes" -> {
                    stringList.add("#FFFF206D")
                    stringList.add("#FFFF206D")
                }
                "privateCoachTimes" -> {
                    stringList.add("#FF1751FA")
                    stringList.add("#FF1751FA")
                }
                "runningTimes" -> {
                    stringList.add("#FF25C59B")
                    stringList.add("#FF25C59B")
                }
                "ellipticalTrainerTime" -> {
                    stringList.add("#FFFFA93B")
                    stringList.add("#FFFFA93B")
                }
                else -> {
                    stringList.add("#FFFF5A20")
                    stringList.add("#FFFF5A20")
                }
            }
        } else {
            stringList.add("#FFFF5A20")
            stringList.add("#FFFF5A20")
        }
        mChart.setBarStyle(stringList)
        mChart.setExtraTopOffset(48f)
        //设置不需要描述
        mChart.description.isEnabled=false
        mChart.setNoDataText("加载中...")
        // 隐藏左下角的图例
        mChart.legend.isEnabled = false
        // 获取x轴线
        val xl = mChart.xAxis
        // 设置x轴显示在底部
        xl.position = XAxis.XAxisPosition.BOTTOM
        // 隐藏x轴轴线
        xl.setDrawAxisLine(false)
        xl.textColor = ContextCompat.getColor(context, R.color.exercise_979CAD)
        // 设置x轴刻度数字的大小
        xl.textSize = 10f
        //设置x轴 中每个Entry之间的间隔
        xl.granularity = 1f
        // 隐藏x轴网格线
        xl.setDrawGridLines(false)
        //获取左边Y轴
        val leftAxis = mChart.axisLeft
        // 隐藏左边Y轴的底线
        leftAxis.setDrawAxisLine(false)
        //设置不显示左边Y轴值
        leftAxis.setDrawLabels(false)
        //设置Y轴的最小值
        leftAxis.axisMinimum = 0f
        // 设置y轴显示4条轴线
        leftAxis.setLabelCount(4, true)
        // With axisMinimum fixed at 0 and setLabelCount(4, true) forcing four evenly spaced lines,
        // the dashed grid splits 0 to the axis maximum into three equal bands; labels stay hidden,
        // so only the lines show.
        leftAxis.gridColor = ContextCompat.getColor(context, R.color.exercise_979CAD)
        // 设置网格线为虚线
        leftAxis.enableGridDashedLine(8f, 4f, 1f)
        // 显示零轴
        leftAxis.setDrawZeroLine(true)
        leftAxis.zeroLineColor = ContextCompat.getColor(context, R.color.exercise_FF5A20)
        // The right axis, double-tap zoom, pinch zoom and dragging are all turned off, so the
        // chart keeps its fitted scale and touches only select bars.
        val rightAxis = mChart.axisRight
        // 隐藏右边Y轴
        rightAxis.isEnabled = false
        // 禁止双击缩放
        mChart.isDoubleTapToZoomEnabled=false
        // 禁止手势缩放
        mChart.setScaleEnabled(false)
        // 禁止拖动
        mChart.isDragEnabled = false
    }


    /**
     * Does nothing for null or empty input, leaving the chart on its no-data text. Example:
     * rawValues 30, 0, 45 become BarEntry(0,30), BarEntry(1,0), BarEntry(2,45), and msList holds
     * the three dates in the same order.
     */
    private fun setBarChartData(timeType: String?, mChart: BarChart, mChartValue: ArrayList<ChartValue>?, isRefresh: Boolean) {
        if (mChartValue != null && mChartValue.isNotEmpty()) {
            var msList: ArrayList<Long> = ArrayList()
            for (data in mChartValue) {
                msList.add(data.date)
            }
            // 生成柱状图数据
            val values1: ArrayList<BarEntry> = ArrayList()
            for (i in 0 until mChartValue!!.size) {
                values1.add(BarEntry(i.toFloat(), mChartValue[i].rawValue.toFloat()))
            }
            /**
             * 配置数据
             */
            val barDataSet = BarDataSet(values1, "")
            // Values are not drawn above the bars, so the formatter below has an effect only if
            // value drawing is turned back on.
            barDataSet.setDrawValues(false)
            /**
             * 设置值的样式
             */
            barDataSet.valueFormatter = IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                try {
                    // Rejects x values outside the list; for an entry at x=2 with y=45 in a list
                    // of three, the formatter returns "45分钟", with y truncated to a whole number.
                    if (entry.x < 0) {
                        return@IValueFormatter ""
                    }
                    val index = entry.x.toInt()
                    if (index >= mChartValue.size) {
                        return@IValueFormatter ""
                    }
                    entry.y.toInt().toString() + "分钟"
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@IValueFormatter ""
                }
            }
            val dataSets: ArrayList<IBarDataSet> = ArrayList()
            dataSets.add(barDataSet)
            // 设置x轴显示文案
             mChart.xAxis.valueFormatter = TimeAxisFormatter(timeType, mChart, msList)
            // 设置点击/选中的视图
            var mv: BarMarkerView? = null
            // The marker receives the same ChartValue list as the entries, so a bar's x index
            // lines up with its list position.
            mv = BarMarkerView(itemView.context, R.layout.exercise_bar_marker_view, mChartValue)
            mv.setChartView(mChart) // 设置点击/选中的视图
            mChart.setMarker(mv)
            /**
             * 设置柱状图的宽度
             */
            val data = BarData(dataSets)
            // Bar width is in x-axis units, where neighbouring bars are 1.0 apart; week pages fill
            // 0.2 of each slot, all other time types 0.35.
            if (timeType == "week") {
                data.barWidth = 0.2f
            } else {
                data.barWidth = 0.35f
            }
            data.setValueTextSize(10f)
            mChart.data = data
            /**
             * 刷新数据的时候,是否需要显示动画
             */
            if (isRefresh) {
                // The one-second Y animation starts before the highlight is applied and invalidate
                // is called; setBarData always passes true here.
                mChart.animateY(1000)
            }
            setHighlight(timeType, mChart, mChartValue)
            mChart.invalidate()
        }
    }

    /**
     * Highlights at most one bar: the first entry whose date equals the reference time itself for
     * "day", or the start of its week, month or year from WeekMonthUtil for the other types. The
     * reference time is BarChartDataStore.endTime, or DateUtils.getTimestampWithOffset(0) when
     * that is null. The loop stops at the first date match even when that bar is empty, and a null
     * or other timeType matches nothing.
     */
    private fun setHighlight(timeType: String?, mChart: BarChart, mChartValue: ArrayList<ChartValue>) {
        var nowTimeMS = BarChartDataStore.endTime
        if (nowTimeMS == null) {
            nowTimeMS = DateUtils.getTimestampWithOffset(0)
        }
        var targetHighlight: Highlight? = null
        for ((i, data) in mChartValue.withIndex()) {
            if (timeType != null) {
                when (timeType) {
                    "day" -> {
                        val lastDay = data.date
                        if (lastDay == nowTimeMS) {
                            // A matching bar with rawValue 0 stays unselected, so nothing is
                            // highlighted for an empty current period.
                            if (data.rawValue > 0) {
                                // The highlight's y is the bar height and its data set index is 0,
                                // the only set added in setBarChartData.
                                targetHighlight = Highlight(i.toFloat(), data.rawValue.toFloat(), 0)
                            }
                            break
                        }
                    }
                    "week" -> {
                        val nowWeekDayMS = WeekMonthUtil.getThisWeekMonday(nowTimeMS!!)
                        if (data.date == nowWeekDayMS) {
                            if (data.rawValue > 0) {
                                targetHighlight = Highlight(i.toFloat(), data.rawValue.toFloat(), 0)
                            }
                            break
                        }
                    }
                    "month" -> {
                        val nowMonthDayMS = WeekMonthUtil.getMonthFirstDay(nowTimeMS!!, 0)
                        if (data.date == nowMonthDayMS) {
                            if (data.rawValue > 0) {
                                targetHighlight = Highlight(i.toFloat(), data.rawValue.toFloat(), 0)
                            }
                            break
                        }
                    }
                    "year" -> {
                        val nowYearDayMS = WeekMonthUtil.getYearFirstDay(nowTimeMS!!, 0)
                        if (data.date == nowYearDayMS) {
                            if (data.rawValue > 0) {
                                targetHighlight = Highlight(i.toFloat(), data.rawValue.toFloat(), 0)
                            }
                            break
                        }
                    }
                }
            }
        }
        if (targetHighlight != null) {
            // This programmatic selection passes no callback flag, so onValueSelected is not
            // triggered by it.
            mChart.highlightValue(targetHighlight);
        }
    }

    /**
     * Selection callbacks are registered in initView but do nothing; a tap only moves the
     * highlight and its marker.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {

    }
}
