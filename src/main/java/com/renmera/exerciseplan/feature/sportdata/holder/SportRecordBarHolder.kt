/*
 * Binds one bar-chart card in the total sport record list. It sets the title and subheading from
 * the motion type name and shows a "more data" link only for names in `detailList`. The chart
 * itself is drawn by `SportBarChartView`, with the fragment acting as its data fetcher. Tapping
 * the link opens the sport detail route with a `sport_index` chosen from the record list.
 * `onCreateView` returns only the inflated view, so the caller must wrap it in this holder.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.RouterHelper
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.feature.sportdata.barchart.BarChartDataStore
import com.renmera.exerciseplan.feature.sportdata.barchart.SportBarChartView
import com.renmera.exerciseplan.feature.sportdata.constant.SportConstants
import com.renmera.exerciseplan.feature.sportdata.fragment.TotalSportRecordFragment
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.storage.PreferenceHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 柱状图布局
 */
class SportRecordBarHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Only motion type names in this array get the "more data" link.
     */
    val detailList: Array<String> = arrayOf("私教","团课","跑步距离")

    companion object {
        fun onCreateView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_sport_data_bar, parent, false)
        }
    }

    fun onBindView(fragment: TotalSportRecordFragment, sportBarMotion: BarChartDataStore.BarChartEntry, position: Int, getTotalExerciseRecordBean: GetTotalExerciseRecordBean.Data) {
        val motionTypeName = SportConstants.getMotionTypeName(sportBarMotion.motionType)
        val tvDataTitle: TextView = itemView.findViewById(R.id.tv_data_title)
            tvDataTitle.text = motionTypeName

        itemView.findViewById<TextView>(R.id.tv_data_subheading).text = motionTypeName
        if (detailList.contains(motionTypeName)) {
            itemView.findViewById<TextView>(R.id.tv_more_data).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_more_data).setOnClickListener {
                onClick(position,getTotalExerciseRecordBean)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        } else {
            itemView.findViewById<TextView>(R.id.tv_more_data).visibility = View.GONE
            // Holders are recycled, so the listener is cleared here; otherwise a reused row would
            // keep the previous row's click action.
            itemView.findViewById<TextView>(R.id.tv_more_data).setOnClickListener(null)
        }
        updateBarChart(fragment, sportBarMotion)
    }

    private fun onClick(position: Int,getTotalExerciseRecordBean: GetTotalExerciseRecordBean.Data){
        //跳转到运动数据详情页
        val bundle = Bundle()
        val list = mutableListOf<GetTotalExerciseRecordBean.SportDetail>()
        for (sportDetail in getTotalExerciseRecordBean.list) {
            // Entries whose trimmed name is "自由训练" are dropped before indexing.
            if (sportDetail.name.trim() != "自由训练") {
                list.add(sportDetail)
            }
        }
        val sportDetailList = mutableListOf<GetTotalExerciseRecordBean.SportDetail>().apply { addAll(list) }
        // `position - 5` maps the adapter position to an index in the filtered list; e.g. position
        // 5 reads index 0. This needs a position of at least 5 that stays within the filtered
        // list's size, or the lookup throws.
        if ("私教" == sportDetailList[position-5].name) {
            bundle.putInt("sport_index", 0)
            RouterHelper.goRouter(itemView.context, "/exerciseplan/sportDataDetail", bundle)
        } else if ("团课" == sportDetailList[position-5].name) {
            // Resets the `mmkv_group_has_tip` flag to false before opening the group-class detail.
            PreferenceHelper.getInstance().setBoolean("mmkv_group_has_tip", false)
            bundle.putInt("sport_index", 1)
            RouterHelper.goRouter(itemView.context, "/exerciseplan/sportDataDetail", bundle)
        } else if ("跑步" == sportDetailList[position-5].name) {
            // A name matching none of the three branches leads to no navigation.
            bundle.putInt("sport_index", 2)
            bundle.putString("totalRunningDays", getTotalExerciseRecordBean.totalRunningDays)
            RouterHelper.goRouter(itemView.context, "/exerciseplan/sportDataDetail", bundle)
        }
    }

    private fun updateBarChart(fragment: TotalSportRecordFragment, sportBarMotion: BarChartDataStore.BarChartEntry) {
        // The fragment must implement `BarChartFetcher`, or this cast throws `ClassCastException`.
        itemView.findViewById<SportBarChartView>(R.id.bar_chart_lay).bindData(
                fragment as SportBarChartView.BarChartFetcher,
                sportBarMotion)
    }
}
