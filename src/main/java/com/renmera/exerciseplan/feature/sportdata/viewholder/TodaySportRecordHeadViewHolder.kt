/*
 * Builds the header row of a RecyclerView list from its own layout and keeps a reference to the
 * activity. ExerciseInfoItem is the adapter item for this row and holds a nullable today-exercise
 * bean.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean

class TodaySportRecordHeadViewHolder(var activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun getViewHolder(activity: Activity, parent: ViewGroup): TodaySportRecordHeadViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            val view = LayoutInflater.from(activity).inflate(R.layout.exercise_item_today_sport_data2_head, parent, false)
            return TodaySportRecordHeadViewHolder(activity, view)
        }
    }

    fun bindData(item: ExerciseInfoItem) {

    }

    /**
     * This is the adapter entry for the header, and its bean stays null until the caller sets it.
     */
    class ExerciseInfoItem : AdapterItem {
        var getTodayExerciseInfoBean: GetTodayExerciseInfoBean? = null
    }
}
