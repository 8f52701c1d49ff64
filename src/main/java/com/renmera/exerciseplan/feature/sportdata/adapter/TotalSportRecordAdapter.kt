/*
 * Shows a mixed list of records in a RecyclerView, with one holder per item kind: the head record,
 * merged fit records and bar chart entries. getItemViewType packs the item's position and kind
 * into one view type. onCreateViewHolder reads the kind back to pick the holder, and
 * onBindViewHolder binds only when the holder and the data kind agree. Bar entries also need the
 * head record, which must sit at index 0. The data methods change the list without notifying, so
 * the caller has to refresh the adapter afterwards.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.feature.sportdata.barchart.BarChartDataStore
import com.renmera.exerciseplan.feature.sportdata.fragment.TotalSportRecordFragment
import com.renmera.exerciseplan.feature.sportdata.holder.SportRecordBarHolder
import com.renmera.exerciseplan.feature.sportdata.holder.SportRecordFitHolder
import com.renmera.exerciseplan.feature.sportdata.holder.SportRecordHeadHolder
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportRecordBean

class TotalSportRecordAdapter(var fragment: TotalSportRecordFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //适配器的数据
    private var mDataList = ArrayList<AdapterItem>()

    fun clearData() {
        mDataList.clear()
    }

    fun addData(item: AdapterItem?) {
        if (item == null) {
            return
        }
        // Inserts at the front instead of appending, so a single added head record ends up at
        // index 0, where bar entries look for it.
        mDataList.add(0, item)
    }

    fun addDataList(list: List<AdapterItem>?) {
        if (list == null || list.size == 0) {
            return
        }
        mDataList.addAll(list)
    }


    // The view type holds the item kind, so the item decides which holder is created
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Recovers the kind from position * 4 + kind; for example, view type 10 at position 2
        // gives 10 % 4 = 2, which is a bar holder. Kind 3 covers unrecognised items and falls
        // through to a head holder.
        val kind = viewType % 4
        if (kind == 0) {
            return SportRecordHeadHolder.onCreateView(parent)
        } else if (kind == 1) {
            return SportRecordFitHolder(SportRecordFitHolder.onCreateView(parent))
        } else if (kind == 2) {
            return SportRecordBarHolder(SportRecordBarHolder.onCreateView(parent))
        }
        return SportRecordHeadHolder.onCreateView(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mDataList[position]
        if (holder is SportRecordHeadHolder) {
            if (data is GetTotalExerciseRecordBean.Data) {
                holder.onBindView(data)
            }
        } else if (holder is SportRecordFitHolder) {
            if (data is SportRecordBean.SportMergeBean) {
                holder.onBindView(data)
            }
        } else if (holder is SportRecordBarHolder) {
            if (data is BarChartDataStore.BarChartEntry) {
                // The bar holder is bound with the record at index 0; if that is not a head
                // record, the holder is left unbound.
                val headData = if (mDataList[0] is GetTotalExerciseRecordBean.Data) mDataList[0] as GetTotalExerciseRecordBean.Data else null
                if (headData != null) {
                    holder.onBindView(fragment, data, position, headData)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every position has its own types, one per item kind, so a holder is only recycled into
        // the same position holding an item of the same kind.
        val kind = when (mDataList[position]) {
            is GetTotalExerciseRecordBean.Data -> 0
            is SportRecordBean.SportMergeBean -> 1
            is BarChartDataStore.BarChartEntry -> 2
            else -> 3
        }
        // For example, a fit item at position 3 gives 3 * 4 + 1 = 13.
        return position * 4 + kind
    }
}
