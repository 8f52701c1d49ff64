/*
 * Shows the recent weight trend card. init inflates the layout and wires the see-all link to
 * WeightHistoryListActivity. setData either shows the empty-state holder or fills
 * WeightPlanWeightChart from up to six entries of weightTrendData. Each entry feeds two lists:
 * chart records that pair a weight with a formatted date, and plain floats used only to size the
 * chart scale. An entry whose weight or date cannot be read is charted as zero, so it keeps its
 * slot instead of being dropped.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.common.business.utils.ViewUtils
import com.renmera.business.view.UserIconFontTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.WeightHistoryListActivity
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import com.renmera.exerciseplan.util.DateUtils2
import com.renmera.exerciseplan.util.ExercisePlanUiHelper
import com.renmera.exerciseplan.view.WeightPlanWeightChart
import com.renmera.log.LeoLog

class WeightRecordTrendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_weight_record_trendview,this)
        //查看记录
        val view = findViewById<UserIconFontTextView>(R.id.tv_see_all)
        ViewUtils.onClick(view) {
            context.startActivity(Intent(context, WeightHistoryListActivity::class.java).apply {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
            LeoLog.logElementClick("HistoryClick", "WeightRecord")
        }

    }

    fun setData(rendarData:WeightPageData) {
        val weightTrendData = rendarData.weightTrendData
        val dataList  = weightTrendData?.data
        // A null or empty list shows the no-record holder and hides the chart.
        if (dataList!=null&& dataList.size > 0) {
            ViewUtils.setVisible(findViewById<NoWeightRecordHolder>(R.id.no_record_holder), false)
            ViewUtils.setVisible(findViewById<WeightPlanWeightChart>(R.id.body_weight), true)
            val weightRecords = mutableListOf<WeightPlanWeightChart.WeightRecord>()
            val bodyWeightFloats = ArrayList<Float>()
            // Lists longer than five are cut to their first six entries, so eight records chart
            // six while five records chart all five.
            val newDateList = if (dataList.size > 5) dataList.subList(0, 6) else dataList
            for (weightRecord in newDateList) {
                // An empty or unparsable weight adds 0f, so this list stays the same length as
                // newDateList.
                if (TextUtils.isEmpty(weightRecord.weight)) {
                    bodyWeightFloats.add(0f)
                } else {
                    try {
                        val weight = weightRecord.weight.toFloat()
                        bodyWeightFloats.add(weight)
                    } catch (e: Exception) {
                        bodyWeightFloats.add(0f)
                    }

                }
                // A chart record needs both values. An empty idxDate, a weight that fails to parse
                // or an idxDate that is not a Long each give WeightRecord(0f, "").
                if (TextUtils.isEmpty(weightRecord.idxDate)) {
                    weightRecords.add(WeightPlanWeightChart.WeightRecord(0f, ""))
                } else {
                    try {
                        val weight = weightRecord.weight.toFloat()
                        val day = DateUtils2.getTimeString(weightRecord.idxDate.toLong(), "yyyy.MM.dd")
                        weightRecords.add(WeightPlanWeightChart.WeightRecord(weight, day))
                    } catch (e: Exception) {
                        weightRecords.add(WeightPlanWeightChart.WeightRecord(0f, ""))
                    }

                }
            }
            findViewById<WeightPlanWeightChart>(R.id.body_weight).setBodyWeightData(weightRecords)

            //计算width
            val max = ExercisePlanUiHelper.getMaxValue(bodyWeightFloats)/3
            val widthValue =  max* 4
            findViewById<WeightPlanWeightChart>(R.id.body_weight).setBodyWeightScale(0f,
                widthValue, widthValue / 4)
        } else {
            ViewUtils.setVisible(findViewById<NoWeightRecordHolder>(R.id.no_record_holder), true)
            ViewUtils.setVisible(findViewById<WeightPlanWeightChart>(R.id.body_weight),false)
        }
    }
}
