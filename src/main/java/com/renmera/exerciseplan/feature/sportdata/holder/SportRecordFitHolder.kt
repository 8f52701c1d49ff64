/*
 * Renders one fit-data row of the sport record list: four SportFitChartView charts plus a store
 * summary with a nested list of per-city details. The companion's onCreateView only inflates the
 * row layout and returns the View, so the caller wraps it in this holder. Its init attaches one
 * SportCityAdapter to the nested RecyclerView for the holder's lifetime. Each onBindView takes
 * mSportFitChartsBean from the merge bean and drives both the charts and the store section from
 * it; a null bean or null data reaches every chart as null.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportFitChartsBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportRecordBean
import com.renmera.exerciseplan.feature.sportdata.view.SportFitChartView

class SportRecordFitHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        /**
         * Type keys: each chart is initialised with one of these, and the first three also pick
         * their series through getSportFitChart.
         */
        const val TYPE_DURATION = "sport_time"
        const val TYPE_TIMES = "sport_times"
        const val TYPE_KCAL = "sport_kcal"
        const val TYPE_STORE = "sport_store"

        fun onCreateView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_sport_data_fit, parent, false)
            return view
        }

    }

    private val mRecyclerView: RecyclerView = itemView.findViewById(R.id.store_data)
    private val mAdapter: SportCityAdapter = SportCityAdapter(itemView.context)

    init {
        mRecyclerView.adapter = mAdapter
    }


    fun onBindView(bean: SportRecordBean.SportMergeBean) {
        updateFitChart(bean.mSportFitChartsBean)
        updateStoreView(bean.mSportFitChartsBean?.data?.store)
    }


    /**
     * initView runs on every bind, before setData, so a recycled holder always reconfigures each
     * chart for its type.
     */
    private fun updateFitChart(chartsBean: SportFitChartsBean?) {
        val mDurationView = itemView.findViewById<SportFitChartView>(R.id.duration_chart)
        val mTimesView = itemView.findViewById<SportFitChartView>(R.id.times_chart)
        val mKcalView = itemView.findViewById<SportFitChartView>(R.id.kcal_chart)
        val mStoreView = itemView.findViewById<SportFitChartView>(R.id.store_chart)
        mDurationView.initView(TYPE_DURATION)
        mTimesView.initView(TYPE_TIMES)
        mKcalView.initView(TYPE_KCAL)
        mStoreView.initView(TYPE_STORE)
        mDurationView.setData(chartsBean?.data?.getSportFitChart(TYPE_DURATION))
        mTimesView.setData(chartsBean?.data?.getSportFitChart(TYPE_TIMES))
        mKcalView.setData(chartsBean?.data?.getSportFitChart(TYPE_KCAL))
        // The store chart does not go through getSportFitChart; it receives the whole store
        // object.
        mStoreView.setData(chartsBean?.data?.store)
    }


    private fun updateStoreView(store: SportFitChartsBean.SportStore?) {
        val mStoreCountView = itemView.findViewById<TextView>(R.id.store_count_tag)
        // A missing store or a missing total shows as "0" in the count label.
        mStoreCountView.text = itemView.resources.getString(
                R.string.exercise_store_count_tag, (store?.total
                ?: 0).toString())

        val dataSize = store?.details?.size ?: 0
        // With no details (null store, null list or empty list) the nested list is hidden and
        // setData is not called, so the adapter keeps whatever entries it held.
        if (dataSize == 0) {
            mRecyclerView.visibility = View.GONE
            return
        }

        mRecyclerView.visibility = View.VISIBLE
        // Reaching here means dataSize is above zero, so details is non-null and the !! cannot
        // throw.
        mAdapter?.setData(store?.details!!)
    }


    /**
     * Flat adapter for city rows: setData replaces the whole list and calls notifyDataSetChanged,
     * so every bind of the outer holder redraws all rows.
     */
    class SportCityAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var dataList: ArrayList<SportFitChartsBean.SportCityDetail> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.exercise_item_sports_store, parent, false)
            return SportCityViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = dataList[position]
            val tvCity = holder.itemView.findViewById<TextView>(R.id.city_name)
            tvCity.text = item.cityName
            val cityTimes = holder.itemView.findViewById<TextView>(R.id.city_times)
            // A null visit count is shown as "0".
            cityTimes.text = (item.cityTimes ?: 0).toString()
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        fun clear() {
            dataList.clear()
        }

        fun setData(data: List<SportFitChartsBean.SportCityDetail>) {
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }

        class SportCityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }

}
