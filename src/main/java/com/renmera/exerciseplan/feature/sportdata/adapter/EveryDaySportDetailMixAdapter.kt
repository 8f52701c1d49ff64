/*
 * Shows one day's sport records in a RecyclerView, grouped by kind: course items first, then free
 * training, then treadmill runs. bindData sorts incoming items into three per-kind lists by
 * outerType and rebuilds list from them. getItemViewType and onBindViewHolder then map each entry
 * in list back to one of three view holders using the same outerType tests. bindData drops items
 * with any other outerType.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.exerciseplan.feature.sportdata.constant.SportOutType
import com.renmera.exerciseplan.feature.sportdata.viewholder.SportDataCourseViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.SportDataFreeTrainingViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.SportDataRunningViewHolder

class EveryDaySportDetailMixAdapter(activity: Activity) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * These are the view type codes returned by getItemViewType and matched in onCreateViewHolder
     * and onBindViewHolder.
     */
    companion object {
        val COURSE_TYPE = 0
        var FREE_TRAINING_TYPE = 1
        var RUNNING_TYPE = 2
    }

    /**
     * Holds the rows actually shown. Only bindData rebuilds it, using the three lists below as
     * per-kind buffers.
     */
    var list: ArrayList<SportDetailResult.SportDetailItem.DetailListBean> = ArrayList()
    var courseList: ArrayList<SportDetailResult.SportDetailItem.DetailListBean> = ArrayList()
    var freeTrainingList: ArrayList<SportDetailResult.SportDetailItem.DetailListBean> = ArrayList()
    var runningList: ArrayList<SportDetailResult.SportDetailItem.DetailListBean> = ArrayList()
    /**
     * Used by LayoutInflater.from for every holder inflation.
     */
    var activity: Activity? = activity

    /**
     * Group class, camp and private coach items all share the course layout. Any unmatched
     * outerType also falls back to COURSE_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        if (SportOutType.GROUP_CLASS_ITEM.outType.toString() == list[position].outerType
                || SportOutType.CAMP_ITEM.outType.toString() == list[position].outerType
                || SportOutType.PRIVATE_COACH_ITEM.outType.toString() == list[position].outerType) {
            return COURSE_TYPE
        } else if (SportOutType.FREE_TRAINING_ITEM.outType.toString() == list[position].outerType) {
            return FREE_TRAINING_TYPE
        } else if (SportOutType.STORE_TREADMILL_ITEM.outType.toString() == list[position].outerType) {
            return RUNNING_TYPE
        }
        return COURSE_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (viewType == COURSE_TYPE) {
            val itemView = LayoutInflater.from(activity).inflate(R.layout.exercise_sportdata_viewholder_course, parent, false)
            return SportDataCourseViewHolder(itemView)
        } else if (viewType == FREE_TRAINING_TYPE) {
            val itemView = LayoutInflater.from(activity).inflate(R.layout.exercise_sportdata_viewholder_free_training, parent, false)
            return SportDataFreeTrainingViewHolder(itemView)
        } else if (viewType == RUNNING_TYPE) {
            val itemView = LayoutInflater.from(activity).inflate(R.layout.exercise_sportdata_viewholder_running, parent, false)
            return SportDataRunningViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(activity).inflate(R.layout.exercise_sportdata_viewholder_free_training, parent, false)
            return SportDataCourseViewHolder(itemView)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // Recomputes the type from list[position] so each cast below matches the holder that
        // onCreateViewHolder built for that type.
        val viewType = getItemViewType(position)
        if (viewType == COURSE_TYPE) {
            (holder as SportDataCourseViewHolder).bindData(list[position])
        } else if (viewType == FREE_TRAINING_TYPE) {
            (holder as SportDataFreeTrainingViewHolder).bindData(list[position])
        } else if (viewType == RUNNING_TYPE) {
            (holder as SportDataRunningViewHolder).bindData(list[position])
        }
    }


    fun bindData(datas: ArrayList<SportDetailResult.SportDetailItem.DetailListBean>) {
        // Empty input keeps the previous rows, but notifyDataSetChanged still runs below.
        if (datas.isNotEmpty()) {
            list.clear()
            courseList.clear()
            freeTrainingList.clear()
            runningList.clear()
            // Null entries are skipped, and a free training item is kept only when freeTrainingDto
            // is non-null. For example, input [run, class, free with null dto, camp] yields list
            // [class, camp, run].
            datas.forEach {
                if (it != null) {
                    if (SportOutType.GROUP_CLASS_ITEM.outType.toString() == it.outerType
                            || SportOutType.CAMP_ITEM.outType.toString() == it.outerType
                            || SportOutType.PRIVATE_COACH_ITEM.outType.toString() == it.outerType) {
                        courseList.add(it)
                    }
                    if (SportOutType.FREE_TRAINING_ITEM.outType.toString() == it.outerType
                            && it.freeTrainingDto != null) {
                        freeTrainingList.add(it)
                    }
                    if (SportOutType.STORE_TREADMILL_ITEM.outType.toString() == it.outerType) {
                        runningList.add(it)
                    }
                }
            }
            // Appending in this order produces the course, free training, running grouping, and
            // each group keeps its input order.
            list.addAll(courseList)
            list.addAll(freeTrainingList)
            list.addAll(runningList)
        }
        // Redraws every row, since the whole list may have been replaced.
        notifyDataSetChanged()
    }
}
