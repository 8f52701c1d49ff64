/*
 * Card for one free-training record. bindData fills the title from the body parts, the total
 * duration in minutes and the nested list of sport items, and makes the edit area open the
 * record-sport page for this record. The constructor inflates the card's layout, and every lookup
 * in bindData relies on the ids in that layout.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDto
import com.renmera.exerciseplan.feature.sporttab.util.BodyPartsFormatter
import com.renmera.exerciseplan.util.DateUtils2
import com.renmera.exerciseplan.util.ExercisePlanNavigator

/**
 * 自由训练
 */
class SporttabFreeTrainingView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_free_training, this)
    }

    fun bindData(date: String, item: QueryFreeTrainingDto) {

        //部位
        if (!TextUtils.isEmpty(item.bodyParts)) {
            // When bodyParts is empty the title is not touched, so it keeps whatever text it
            // already had.
            val bodyPartsName = BodyPartsFormatter.getNameWithBodyParts(item.bodyParts)
            val tvTitle = findViewById(R.id.tv_free_training_title) as TextView
            val titleSb = StringBuilder()
            titleSb.append("自由训练")
            titleSb.append(bodyPartsName)
            tvTitle.text = titleSb
        }

        //时长
        var sb = StringBuilder()
        val tvDuration = findViewById(R.id.tv_duration) as TextView
        // For example a totalDuration of 30 shows as "30分钟".
        sb.append(item.totalDuration).append("分钟")
        tvDuration.text = sb


        //项目列表
        val rv = findViewById(R.id.rv) as SporttabFreeTrainingSubRecycleView
        rv.bindData(item.sportItems)
        //编辑按钮
        var edit = findViewById(R.id.cl_edit) as ConstraintLayout?
        ViewUtils.onClick(edit) {
            // Prefers the record's own targetDate. If that is empty, it converts the date passed
            // in, read with the yyyyMMdd pattern, through DateUtils2.date2TimeStamp. The view's
            // context is cast to Activity for the navigation.
            var targetDate = item.targetDate
            if (TextUtils.isEmpty(item.targetDate)) {
                targetDate = DateUtils2.date2TimeStamp(date, "yyyyMMdd")
            }
            //跳转编辑页面
            ExercisePlanNavigator.gotoRecordSportActivity(context as Activity?, item, targetDate);
        }

    }

}
