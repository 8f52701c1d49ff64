/*
 * Shows running details as two rows, both built by setData from one RunDetailMergeBean. The first
 * row holds the total exercise record. The second row holds a run list together with its year and
 * month strings. The row type comes from each item's class. Each holder receives the owning
 * fragment along with its row data.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.feature.sportdata.fragment.RunDetailDataFragment
import com.renmera.exerciseplan.feature.sportdata.holder.RunDetailHeadHolder
import com.renmera.exerciseplan.feature.sportdata.holder.RunDetailListHolder
import com.renmera.exerciseplan.feature.sportdata.model.bean.RunDetailListBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.RunDetailMergeBean

class RunDetailDataAdapter(var fragment: RunDetailDataFragment, var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header row payload; the record may be null.
     */
    data class RunDetailHeadBean(
            var getTotalExerciseRecordBean: GetTotalExerciseRecordBean?
    ) : AdapterItem


    /**
     * List row payload; year and month default to empty strings.
     */
    data class RunDataBean(
            var mYear: String = "",
            var mMonth: String = "",
            var runDetailListBean: RunDetailListBean?
    ) : AdapterItem

    companion object {
        const val TYPE_HEADER = 0 //表头
        const val TYPE_LIST = 1 // 跑步详情列表
    }

    /**
     * After setData this holds exactly two items: header first, then list.
     */
    private val mDataList: ArrayList<AdapterItem> = ArrayList()

    /**
     * Unknown view types fall back to a header holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> RunDetailHeadHolder.onCreateView(parent)
            TYPE_LIST -> RunDetailListHolder.onCreateView(parent)
            else -> RunDetailHeadHolder.onCreateView(parent)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDataList[position]
        // The casts hold only while getItemViewType and the holder types stay paired.
        when {
            holder is RunDetailHeadHolder -> {
                holder.onBindView(fragment, item as RunDetailHeadBean)
            }
            holder is RunDetailListHolder -> {
                holder.onBindView(fragment, item as RunDataBean)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item: AdapterItem? = mDataList[position]
        // Anything other than RunDetailHeadBean is treated as a list row.
        return when (item) {
            is RunDetailHeadBean -> TYPE_HEADER
            else -> TYPE_LIST
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size;
    }

    fun setData(data: RunDetailMergeBean) {
        // Each call rebuilds both rows instead of appending, then redraws everything.
        mDataList.clear()
        mDataList.add(RunDetailHeadBean(data.getTotalExerciseRecordBean))
        mDataList.add(RunDataBean(data.runDetailYear, data.runDetailMonth, data.runDetailListBean))
        notifyDataSetChanged()
    }
}
