/*
 * Fills the weight record page's header card from a WeightPageData. weightPlanStatus picks the
 * title, description, button text and button background. weightSignPlanDto inside topData supplies
 * the day counts shown in the description. The status branch also writes eventName, which the
 * button's click handler reads only when tapped, so the logged event follows the most recent
 * status that was applied.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import com.renmera.exerciseplan.util.ExercisePlanNavigator
import com.renmera.log.LeoLog
import kotlin.math.abs

class WeightRecordTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set by each handled branch of setData and read only at click time; it keeps its previous
     * value when the status is not 0, 1 or 2.
     */
    var eventName = "StartPlanClick"

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_weight_record_topview,this)
    }

    fun setData(rendarData: WeightPageData) {
        val status = rendarData.weightPlanStatus
        // This is null when topData or any level down to weightSignPlanDto is missing, so the day
        // counts below then read as null.
        val dto = rendarData.topData?.data?.weightSignPlanDto
        // Statuses other than 0, 1 and 2 match no branch, which leaves the texts, background and
        // eventName as they were before.
        when (status) {
           0 ->{
               findViewById<TextView>(R.id.tv_title).text = "制定体重计划"
               eventName = "StartPlanClick"
               findViewById<TextView>(R.id.tv_desc).text = "减脂塑形第一步：定个小目标"
               findViewById<TextView>(R.id.button).text = "我要制定计划"
               findViewById<TextView>(R.id.button).setBackgroundResource(R.drawable.exercise_weight_record_button_bg_red)
            }
           1 -> {
               findViewById<TextView>(R.id.tv_title).text = "我的体重计划"
               eventName = "AdjustPlanClick"
               // Without leftDays, for example when the top request failed, the description is
               // left as it was.
               if ((dto?.leftDays?.toInt() ?: 0) > 0) {
                   findViewById<TextView>(R.id.tv_desc).text =  String.format("已经开始%s天啦，距离结束还剩%s天", dto?.beginDays, dto?.leftDays)
               }else if(dto?.leftDays?.toInt() == 0){
                   findViewById<TextView>(R.id.tv_desc).text =  String.format("已经开始%s天啦,今天就要结束了", dto?.beginDays)
               }else if (dto?.leftDays != null){
                   findViewById<TextView>(R.id.tv_desc).text =  String.format("已经开始%s天啦，超出预期时间%s天", dto?.beginDays, abs(dto?.leftDays?.toInt() ?: throw NullPointerException()).toString())
               }

               findViewById<TextView>(R.id.button).text = "调整计划"
               findViewById<TextView>(R.id.button).setBackgroundResource(R.drawable.exercise_weight_record_button_bg_white)
            }
           2->{
               findViewById<TextView>(R.id.tv_title).text = "我的体重计划"
               findViewById<TextView>(R.id.tv_desc).text =String.format("%s天达成目标",dto?.costDays)
               eventName = "StartPlanClick"

               findViewById<TextView>(R.id.button).text = "开启下一阶段"
               findViewById<TextView>(R.id.button).setBackgroundResource(R.drawable.exercise_weight_record_button_bg_white)
            }
        }
        val button = findViewById<TextView>(R.id.button)
        // Every status shares this handler. It opens the height select screen with the plan id and
        // then logs eventName as it stands at click time.
        ViewUtils.onClick(button) {
            ExercisePlanNavigator.gotoHeightSelectActivity(context, rendarData.weightPlanId)
            LeoLog.logElementClick(eventName, "WeightRecord")
        }
    }


}
