/*
 * Fills the header row of the running detail list. It sets the fixed title texts and the running
 * totals from the head bean's record data, with "0" or "m" used when a value is null or empty. It
 * picks the illustration from the signed-in user's sex. Last, it copies BarChartDataStore's items
 * into mDataList and gives the item at index 6 to SportBarChartView along with the fragment. The
 * store must be filled before this bind, or the chart is left as it was.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.manager.UserInfoManager
import com.renmera.commonui.utils.AdapterItem
import com.renmera.commonui.utils.image.ImageLoader
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.adapter.RunDetailDataAdapter
import com.renmera.exerciseplan.feature.sportdata.barchart.BarChartDataStore
import com.renmera.exerciseplan.feature.sportdata.barchart.BarChartDataStore.BarChartEntry
import com.renmera.exerciseplan.feature.sportdata.barchart.SportBarChartView
import com.renmera.exerciseplan.feature.sportdata.fragment.RunDetailDataFragment

class RunDetailHeadHolder (itemView: View):RecyclerView.ViewHolder(itemView) {

    /**
     * Kept across binds. Each bind replaces it with the bar chart items from BarChartDataStore.
     */
    private var mDataList = ArrayList<AdapterItem>()

    companion object {
        fun onCreateView(parent: ViewGroup): RunDetailHeadHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_holder_run_detail_header, parent, false)
            return RunDetailHeadHolder(view)
        }
    }

    fun onBindView(fragment: RunDetailDataFragment, dataBean: RunDetailDataAdapter.RunDetailHeadBean) {
        //标题
        itemView.findViewById<TextView>(R.id.tv_data_title).text = "跑步距离"
        // The subheading is set to the same text as the title.
        itemView.findViewById<TextView>(R.id.tv_data_subheading).text ="跑步距离"

        val run_time = itemView.findViewById<TextView>(R.id.tv_runTime_count)
        val run_dis = itemView.findViewById<TextView>(R.id.tv_runDistance_count)
        val run_unit = itemView.findViewById<TextView>(R.id.tv_runDistance_unit)

        //跑步天数
        run_time.text = if(dataBean?.getTotalExerciseRecordBean?.data?.totalRunningDays.isNullOrEmpty()){
            "0"
        }else{
            // A non-empty value is shown exactly as given. Null or empty, anywhere along the
            // chain, shows "0".
            dataBean?.getTotalExerciseRecordBean?.data?.totalRunningDays
        }

        //跑步距离
        run_dis.text = if (dataBean?.getTotalExerciseRecordBean?.data?.totalRunningDistance.isNullOrEmpty()){
            "0"
        }else{
            // Works like the days count: a null or empty distance shows "0".
            dataBean?.getTotalExerciseRecordBean?.data?.totalRunningDistance
        }

        //单位
        run_unit.text = if (dataBean?.getTotalExerciseRecordBean?.data?.totalRunningDistanceUnit.isNullOrEmpty()){
            "m"
        }else{
            // If no unit is given, metres are assumed.
            dataBean?.getTotalExerciseRecordBean?.data?.totalRunningDistanceUnit
        }

        //跑步插图
        val iv_run = itemView.findViewById<ImageView>(R.id.iv_runDetail_inset)
        // With no user info, sex is null and the man image is used.
        val userInfo = UserInfoManager.getInstance().userInfo
        val sex = userInfo?.userInfoDetail?.sex
        // Only the exact string "2" picks the woman image; any other value, null included, picks
        // the man image.
        if (sex == "2"){
            //女人图片
            ImageLoader.start().fromRes(R.mipmap.exercise_run_detail_woman).imageview(iv_run).load()
        }else{
            //男人图片
            ImageLoader.start().fromRes(R.mipmap.exercise_run_detail_man).imageview(iv_run).load()
        }

        //柱状图
        if (!BarChartDataStore.getData().isNullOrEmpty()){
            // Items are replaced on each bind. The chart is bound only when the store holds data.
            mDataList.clear()
            // The !! holds because the store was found non-empty just above; it is read a second
            // time here.
            mDataList.addAll(BarChartDataStore.getData()!!)
            // Needs at least seven items, with the seventh a BarChartEntry. Fewer items throw
            // IndexOutOfBoundsException, and any other item type throws ClassCastException.
            updateBarChart(fragment, mDataList[6] as BarChartEntry)

        }

    }

    /**
     * Looks up the chart view on each call and passes it the fragment with the entry, so the chart
     * can draw again whenever the header is bound.
     */
    private fun updateBarChart(fragment: RunDetailDataFragment, barChartEntry: BarChartEntry){
        val view = itemView.findViewById<SportBarChartView>(R.id.bar_chart_lay)
        view.bindData(fragment, barChartEntry)
    }

}
