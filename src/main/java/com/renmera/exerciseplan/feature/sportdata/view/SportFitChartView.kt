/*
 * Shows one sport-statistics card, made of a row of summary TextViews and an LKFitChart donut.
 * onFinishInflate sizes the chart once the inflated children exist. initView fills placeholder
 * labels for one of four card types. A setData overload then writes real figures over those
 * placeholders. The chart overload turns each detail into a coloured FitValue measured against the
 * card total, while the store overload draws one value whose sweep comes from the beyond fraction.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.commonui.chart.donut.widget.LKFitChart
import com.renmera.commonui.chart.donut.model.FitValue
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportFitChartsBean
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils

class SportFitChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Eight radii fit across the screen width minus 24dp of padding
        val maxRadius = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(24)) / 8
        LogUtils.e("devuser-chart", "radius = " + DensityUtils.px2dip(maxRadius) + "dp")
        // This runs in onFinishInflate because findViewById only finds data_chart once the
        // children have been inflated.
        findViewById<LKFitChart>(R.id.data_chart).setRadius(maxRadius)
    }


    fun initView(type: String) {
        // An unmatched type leaves the labels exactly as the layout inflated them.
        when (type) {
            "sport_store" -> {
                findViewById<TextView>(R.id.data_name).text = "打卡门店"
                findViewById<TextView>(R.id.tv_tag).text = "超过"
                findViewById<TextView>(R.id.tv_count).text = "0%"
                findViewById<TextView>(R.id.tv_unit).text = "健友"

            }
            "sport_times" -> {
                findViewById<TextView>(R.id.data_name).text = "次数分布"
                findViewById<TextView>(R.id.tv_tag).text = "共"
                findViewById<TextView>(R.id.tv_count).text = "0"
                findViewById<TextView>(R.id.tv_unit).text = "次"

            }
            "sport_kcal" -> {
                findViewById<TextView>(R.id.data_name).text = "热量分布"
                findViewById<TextView>(R.id.tv_tag).text = "共"
                findViewById<TextView>(R.id.tv_count).text = "0"
                findViewById<TextView>(R.id.tv_unit).text = "kcal"

            }
            "sport_time" -> {
                findViewById<TextView>(R.id.data_name).text = "时长分布"
                findViewById<TextView>(R.id.tv_tag).text = "共"
                findViewById<TextView>(R.id.tv_count).text = "0"
                findViewById<TextView>(R.id.tv_unit).text = "小时"

            }
        }
    }

    private fun updateView(chartBean: SportFitChartsBean.SportFitChart?) {
        // A label is only replaced when the new string is non-empty, so the placeholders set by
        // initView stay in place when the bean has no value.
        if (!chartBean?.statisValue.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_count).text = chartBean?.statisValue
        }
        if (!chartBean?.statisUnit.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_unit).text = chartBean?.statisUnit
        }
    }

    fun setData(chartBean: SportFitChartsBean.SportFitChart?) {
        // A null bean or null details list returns early, leaving the labels and the chart
        // untouched.
        chartBean?.details ?: return
        // A total that is null or zero also returns early, which keeps the non-null assertion on
        // statisRawValue below from failing.
        if ((chartBean.statisRawValue ?: 0) == 0) {
            return
        }
        updateView(chartBean)
        val chartDataList: List<FitValue> = ArrayList<FitValue>().apply {
            for (detail in chartBean.details!!) {
                // A detail is skipped when its statisValue, taken as 0 if null, equals 0, so it
                // gets no slice.
                if (detail.statisValue ?: 0 == 0) {
                    continue
                }
                var fitColorValue = 0
                // Known source types map to fixed colours, and "other" shares its grey with every
                // unrecognised type.
                when (detail.sourceType) {
                    "course" -> {
                        fitColorValue = resources.getColor(R.color.exercise_FF5A20)
                    }
                    "camp" -> {
                        fitColorValue = resources.getColor(R.color.exercise_FF206D)
                    }
                    "other" -> {
                        fitColorValue = resources.getColor(R.color.exercise_F0F0F0)
                    }
                    "ellipticalTrainer" -> {
                        fitColorValue = resources.getColor(R.color.exercise_FFA93B)
                    }
                    "privateCoach" -> {
                        fitColorValue = resources.getColor(R.color.exercise_1751FA)
                    }
                    "running" -> {
                        fitColorValue = resources.getColor(R.color.exercise_25C59B)
                    }
                    "userFreeTraining" -> {
                        fitColorValue = resources.getColor(R.color.exercise_30ADFF)
                    }
                    else -> {
                        fitColorValue = resources.getColor(R.color.exercise_F0F0F0)
                    }
                }
                add(FitValue(detail.statisRawValue?.toFloat() ?: 0f, fitColorValue, detail.statisUnit
                        ?: "").apply {
                    // valueExtra carries the displayed statisValue and falls back to the raw value
                    // the slice is drawn with.
                    valueExtra = detail.statisValue?.toFloat() ?: value
                })
            }
        }
        // The card's raw total becomes the chart maximum, and every detail's raw value is set
        // against it.
        findViewById<LKFitChart>(R.id.data_chart).maxValue = chartBean.statisRawValue!!.toFloat()
        findViewById<LKFitChart>(R.id.data_chart).setValues(chartDataList)
    }

    fun setData(storeStatsBean: SportFitChartsBean.SportStore?) {
        if (storeStatsBean == null) {
            return
        }
        // Example: a beyond value of 0.5 shows "50%", while a null or zero value keeps the
        // existing count text.
        if ((storeStatsBean.beyond ?: 0f) != 0f) {
            findViewById<TextView>(R.id.tv_count).text = "${(storeStatsBean.beyond!! * 100).toInt()}%"
        }
        val fitValue = FitValue((storeStatsBean.total ?: 0).toFloat(), resources.getColor(R.color.exercise_FF204C), "家")
        // The beyond fraction is turned into degrees, so 0.5 sweeps 180 and a null value sweeps 0.
        fitValue.sweepAngle = 360 * (storeStatsBean.beyond ?: 0f)
        fitValue.colorExtra = resources.getColor(R.color.exercise_FFC043)
        findViewById<LKFitChart>(R.id.data_chart).setValue(fitValue, false)
    }

    /**
     * This fills the chart with six hard-coded slices that add up to 100.
     */
    fun testData() {
        val values = ArrayList<FitValue>()
        values.add(FitValue(10.0f, resources.getColor(R.color.exercise_1751FA), "次"))
        values.add(FitValue(20.0f, resources.getColor(R.color.exercise_FF5A20), "次"))
        values.add(FitValue(15.0f, resources.getColor(R.color.exercise_FF206D), "次"))
        values.add(FitValue(25.0f, resources.getColor(R.color.exercise_FFA93B), "次"))
        values.add(FitValue(15.0f, resources.getColor(R.color.exercise_25C59B), "次"))
        values.add(FitValue(15.0f, resources.getColor(R.color.exercise_30ADFF), "次"))
        findViewById<LKFitChart>(R.id.data_chart).setValues(values)
    }

}
