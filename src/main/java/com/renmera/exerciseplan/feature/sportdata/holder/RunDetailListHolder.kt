/*
 * Shows one month of running data as a list row: the month's total minutes and kilometres, a
 * year-month label, and a nested list of individual runs. `onCreateView` inflates the row, and
 * `onBindView` fills it from a `RunDataBean`. Tapping the header opens a year-month picker, and
 * the chosen year and month go back to the fragment through `updatuRunDetailList`. The run entries
 * go to the inner `RunDataAdapter` through `setData`. A null run list shows the empty layout in
 * place of the nested list.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.adapter.RunDetailDataAdapter
import com.renmera.exerciseplan.feature.sportdata.fragment.RunDetailDataFragment
import com.renmera.exerciseplan.feature.sportdata.model.bean.RunDetailListBean
import com.renmera.exerciseplan.util.PickerUtils
import com.renmera.exerciseplan.util.YearMonthFormatter
import com.renmera.ledian.track.LeDianTracker
import com.lvfq.pickerview.TimePickerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.ArrayList
import java.util.Calendar

class RunDetailListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    //记录列表、排行榜
    private val mRunDataRecyclerView: RecyclerView = itemView.findViewById(R.id.recycler_exercise_rank)

    /**
     * 跑步排行榜数据绑定
     */
    private val mRunDataAdapter: RunDataAdapter = RunDataAdapter(itemView.context).apply {
        // This runs while the holder is being constructed, so it relies on `mRunDataRecyclerView`
        // being declared and initialised above this field; swapping the two declarations would use
        // it before it is set.
        mRunDataRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        mRunDataRecyclerView.adapter = this
    }

    fun onBindView(fragment: RunDetailDataFragment, realData: RunDetailDataAdapter.RunDataBean?) {
        val emptyListLayout: RoundConstraintLayout = itemView.findViewById(R.id.runDetail_list_empty)
        val recyclerExerciseRank: RecyclerView = itemView.findViewById(R.id.recycler_exercise_rank)
        val clRunDetailData: ConstraintLayout? = itemView.findViewById(R.id.cl_run_detail_data)
        val tvRunDataDate: TextView = itemView.findViewById(R.id.tv_runData_date)
        var runMonthMinutesCount: String? = null
        var runMonthDistanceCount: String? = null
        if (realData?.runDetailListBean?.data?.minutes != null) {
            // Rounds to one decimal via `Math.round(x * 10) / 10F`; e.g. 12.345 becomes 123.45,
            // rounds to 123, then divides to 12.3.
            runMonthMinutesCount = (Math.round((realData.runDetailListBean?.data?.minutes ?: 0.0) * 10) / 10F).toString()
        }
        if (realData?.runDetailListBean?.data?.km != null) {
            runMonthDistanceCount = (Math.round((realData.runDetailListBean?.data?.km ?: 0.0) * 10) / 10F).toString()
        }
        // A missing total leaves the string null, so the view falls back to "0.0" instead of
        // showing blank text.
        itemView.findViewById<TextView>(R.id.tv_runMonthMinutes_count).text = if (runMonthMinutesCount.isNullOrEmpty()) "0.0" else runMonthMinutesCount
        itemView.findViewById<TextView>(R.id.tv_runMonthDistance_count).text = if (runMonthDistanceCount.isNullOrEmpty()) "0.0" else runMonthDistanceCount
        tvRunDataDate.text = "" + realData?.mYear + "年 " + realData?.mMonth + "月"
        // This starts at the current time on each bind and is captured by the click listener.
        // After a pick it holds the picked time, so reopening the picker in the same bind starts
        // from the last choice.
        var fetchSelectedTimeInMill = Calendar.getInstance().timeInMillis
        clRunDetailData?.setOnClickListener {
            PickerUtils.alertTimerPicker(fragment.context, fetchSelectedTimeInMill, TimePickerView.Type.YEAR_MONTH, "选择日期") { date ->
                fetchSelectedTimeInMill = Calendar.getInstance().apply {
                    time = date
                }.timeInMillis
                // The year and month are taken from the picked time and passed to the fragment,
                // which is responsible for reloading the data for that month.
                val year = YearMonthFormatter.getYearStr(fetchSelectedTimeInMill)
                val month = YearMonthFormatter.getMonthStr(fetchSelectedTimeInMill)
                //可回调年月日
                fragment.updatuRunDetailList(year, month)
            }
            // Click tracking runs after the picker is opened, on every tap of the header.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        val list = realData?.runDetailListBean?.data?.list
        // Only a null list shows the empty layout; a non-null empty list still shows the nested
        // RecyclerView with zero rows.
        if (list == null) {
            emptyListLayout.visibility = View.VISIBLE
            recyclerExerciseRank.visibility = View.GONE
        } else {
            emptyListLayout.visibility = View.GONE
            recyclerExerciseRank.visibility = View.VISIBLE
            mRunDataAdapter.setData(list)
        }
    }

    /**
     * 跑步数据列表适配器
     */
    class RunDataAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Owned by the adapter and replaced wholesale by `setData`; `getItemCount` and
         * `onBindViewHolder` both read it.
         */
        var dataList: ArrayList<RunDetailListBean.Item> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RunDataHolder(LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_run_detail, parent, false))
        }

        inner class RunDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemView = holder.itemView
            val tvRunDetailDate: TextView = itemView.findViewById(R.id.tv_runDetail_date)
            val runDetailTime: TextView = itemView.findViewById(R.id.tv_runDetail_time)
            val tvRunDetailDistance: TextView = itemView.findViewById(R.id.tv_runDetail_distance)
            val runDetailDuration: TextView = itemView.findViewById(R.id.tv_runDetail_duration)
            val tvRunDetailRank: TextView = itemView.findViewById(R.id.tv_runDetail_rank)
            val tvRunDetailRankShow : TextView = itemView.findViewById(R.id.tv_runDetail_rank_show)

            val dataItem = dataList[position]

            tvRunDetailDate.text = dataItem.date
            runDetailTime.text = dataItem.time

            /**
             * Same one-decimal rounding as the monthly totals; e.g. a distance of 3.46 becomes
             * 34.6, rounds to 35, and is shown as 3.5.
             */
            tvRunDetailDistance.text = (Math.round(dataItem.distance.toDouble() * 10) / 10F).toString()
            runDetailDuration.text = (Math.round(dataItem.minutes.toDouble() * 10) / 10F).toString()

            // 未上榜时显示提示，否则显示"第" + 名次
            if (dataItem.rank.contains("未上榜")){
                // When the rank text contains the not-ranked marker, the fixed hint view is shown
                // and the numeric rank view is hidden.
                tvRunDetailRank.visibility = View.VISIBLE
                tvRunDetailRankShow.visibility = View.GONE
            }else{
                tvRunDetailRank.visibility = View.GONE
                tvRunDetailRankShow.visibility = View.VISIBLE
                // Ranked entries show the rank prefixed with "第".
                tvRunDetailRankShow.text = "第" + dataItem.rank
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not affect it, and then redraws every row.
         */
        fun setData(data: List<RunDetailListBean.Item>) {
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }
    }
    companion object {
        /**
         * Inflates against the parent for layout params but does not attach the view, as
         * RecyclerView requires.
         */
        fun onCreateView(parent: ViewGroup): RunDetailListHolder {
            return RunDetailListHolder(LayoutInflater.from(parent.context).inflate(R.layout.exercise_holder_run_detail_list, parent, false))
        }
    }
}
