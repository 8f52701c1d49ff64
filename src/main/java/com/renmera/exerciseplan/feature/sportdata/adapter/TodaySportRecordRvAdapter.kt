/*
 * Serves a RecyclerView list that mixes two row kinds: an exercise-info header and schedule items.
 * getItemViewType maps each item's class to a type number. onCreateViewHolder uses that number to
 * build the matching holder, and onBindViewHolder checks the item's class again before casting the
 * holder and binding it.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportRecordHeadViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportRecordScheduleViewHolder

class TodaySportRecordRvAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Callers replace or edit this list directly and must notify the adapter themselves.
     */
    var dataList = ArrayList<AdapterItem>()


    /**
     * The private setter lets code outside this class read the value but not change it.
     */
    var TYPE_TODAY_SPORT_HEAD_DATA = 0
        private set

    val TYPE_TODAY_SPORT_SCHEDULE_DATA = 1


    override fun getItemViewType(position: Int): Int {
        val item = dataList.get(position);
        if (item is TodaySportRecordHeadViewHolder.ExerciseInfoItem) {
            return TYPE_TODAY_SPORT_HEAD_DATA;
        }
        if (item is TodaySportRecordScheduleViewHolder.ScheduleItem) {
            return TYPE_TODAY_SPORT_SCHEDULE_DATA
        }
        // Items of any other class get -1. That value matches neither type, so it falls through to
        // the default in onCreateViewHolder.
        return -1;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_TODAY_SPORT_HEAD_DATA) {
            return TodaySportRecordHeadViewHolder.getViewHolder(activity, parent)
        }
        if (viewType == TYPE_TODAY_SPORT_SCHEDULE_DATA) {
            return TodaySportRecordScheduleViewHolder.getViewHolder(activity, parent)
        }
        // An unknown type still gets a header holder. onBindViewHolder then binds nothing to it,
        // because the item matches neither class.
        return TodaySportRecordHeadViewHolder.getViewHolder(activity, parent);
    }

    /**
     * The holder casts follow from getItemViewType, which gave this position the type that built
     * this holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = dataList.get(position);
        if (item is TodaySportRecordHeadViewHolder.ExerciseInfoItem) {
            val todaySportRecordHeadViewHolder = holder as TodaySportRecordHeadViewHolder
            todaySportRecordHeadViewHolder.bindData(item as TodaySportRecordHeadViewHolder.ExerciseInfoItem)
        }
        if (item is TodaySportRecordScheduleViewHolder.ScheduleItem) {
            val todaySportRecordScheduleViewHolder = holder as TodaySportRecordScheduleViewHolder
            todaySportRecordScheduleViewHolder.bindData(item)
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
