/*
 * Displays history course items in a RecyclerView from one private list, which setData replaces
 * and addData extends for paging; every row is built and bound by a HistoryCourseHolder.
 */
package com.renmera.personal.feature.purchase.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.personal.feature.purchase.data.bean.HistoryCourseBean
import com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity
import com.renmera.personal.feature.purchase.ui.holder.HistoryCourseHolder

open class HistoryCourseAdapter(val activity: HistoryCourseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDataList = ArrayList<AdapterItem>()

    /**
     * Replaces the whole list; a null list still clears the rows and redraws everything.
     */
    fun setData(list: MutableList<HistoryCourseBean.HistoryCourseItem>?) {
        mDataList.clear()
        list?.let {
            mDataList.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends a page and notifies only the new range, e.g. 10 rows plus 5 gives
     * notifyItemRangeInserted(10, 5); a null list changes nothing.
     */
    fun addData(list: MutableList<HistoryCourseBean.HistoryCourseItem>?) {
        list?.let {
            val startIndex = mDataList.size
            mDataList.addAll(it)
            notifyItemRangeInserted(startIndex, it.size)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HistoryCourseHolder(HistoryCourseHolder.onCreateView(parent))
    }

    /**
     * Both type checks guard binding, so a row that fails either check is left as it was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var historyCourseItem = mDataList[position]
        if (holder is HistoryCourseHolder) {
            if (historyCourseItem is HistoryCourseBean.HistoryCourseItem) {
                holder.onBindView(historyCourseItem)
            }
        }
    }

}
