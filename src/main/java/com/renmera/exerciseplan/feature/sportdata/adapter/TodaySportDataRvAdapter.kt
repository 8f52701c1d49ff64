/*
 * Feeds today's sport summary to a RecyclerView from a mixed list of ListItem entries. Each
 * entry's runtime class picks both its view type and its holder: head, exhibition or schedule.
 * Callers fill dataList directly, and this class makes no notify call of its own.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.ListItem
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportDataExhibitionViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportDataHeadViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportDataScheduleViewHolder

/**
 * 今日运动数据 汇总分项
 */
class TodaySportDataRvAdapter(var activity: Activity) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * These are the view type codes. getItemViewType returns -1 for any other ListItem subclass.
     */
    val TPYE_TODAY_SPORT_HEAD_DATA = 0
    val TPYE_TODAY_SPORT_EXHIBITION_DATA = 1
    val TPYE_TODAY_SPORT_SCHEDULE_DATA = 2

    /**
     * Holds items in display order. After changing it, the caller has to notify the adapter for
     * RecyclerView to pick up the change.
     */
    var dataList: ArrayList<ListItem> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        return when (item) {
            is TodaySportDataHeadViewHolder.HeadSportDataItem -> {
                TPYE_TODAY_SPORT_HEAD_DATA
            }
            is TodaySportDataExhibitionViewHolder.ExhibitionItem -> {
                TPYE_TODAY_SPORT_EXHIBITION_DATA
            }
            is TodaySportDataScheduleViewHolder.ScheduleItem -> {
                TPYE_TODAY_SPORT_SCHEDULE_DATA
            }
            else -> -1
        }
    }

    /**
     * An unknown type such as -1 still gets an exhibition holder, so holder creation does not
     * fail.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            TPYE_TODAY_SPORT_HEAD_DATA -> {
                TodaySportDataHeadViewHolder.getViewHolder(activity, parent)
            }
            TPYE_TODAY_SPORT_EXHIBITION_DATA -> {
                TodaySportDataExhibitionViewHolder.getViewHolder(activity, parent)
            }
            TPYE_TODAY_SPORT_SCHEDULE_DATA -> {
                TodaySportDataScheduleViewHolder.getViewHolder(activity, parent)
            }
            else -> TodaySportDataExhibitionViewHolder.getViewHolder(activity, parent)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Dispatches on the item's class, not on the view type. An item of any other class matches no
     * branch, so its exhibition holder is left unbound.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        when (item) {
            is TodaySportDataHeadViewHolder.HeadSportDataItem -> {
                (holder as TodaySportDataHeadViewHolder).bindData(item)
            }
            is TodaySportDataExhibitionViewHolder.ExhibitionItem -> {
                (holder as TodaySportDataExhibitionViewHolder).bindData(item)
            }
            is TodaySportDataScheduleViewHolder.ScheduleItem -> {
                (holder as TodaySportDataScheduleViewHolder).bindData(item)
            }
        }
    }
}
