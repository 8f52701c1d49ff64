/*
 * Backs a RecyclerView with a list of coach cards: setData replaces the whole list and redraws,
 * and each row is a CoachFmCardHolder bound to one card and told whether it is the last row.
 */
package com.renmera.privateCoach.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.privateCoach.adapter.holder.CoachFmCardHolder
import com.renmera.privateCoach.bean.FmBuyInfoBean

open class CoachFmCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //数据集
    private val mDataList = mutableListOf<FmBuyInfoBean.CoachCard>()

    /**
     * A null list just empties the adapter; the given items are added into mDataList, so later
     * changes to the caller's list are not seen until setData runs again.
     */
    fun setData(list: List<FmBuyInfoBean.CoachCard>?) {
        mDataList.clear()
        if (list != null) {
            mDataList.addAll(list)
        }
        //刷新
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CoachFmCardHolder(CoachFmCardHolder.onCreateView(parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mDataList[position]
        val isLast = position == mDataList.size - 1
        if (holder is CoachFmCardHolder) {
            holder.onBindView(data, isLast)
        }
    }
}
