/*
 * Shows purchased group courses from a GroupBean2 in a RecyclerView, with one PurchasedGroupHolder
 * per row.
 */
package com.renmera.personal.feature.purchase.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.personal.feature.purchase.data.bean.GroupBean2
import com.renmera.personal.feature.purchase.ui.holder.PurchasedGroupHolder

class PurchasedGroupAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDataList = ArrayList<AdapterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PurchasedGroupHolder.onCreateView(parent)
    }

    /**
     * The unchecked casts expect every entry from GroupBean2.data to be a GroupCourse; anything
     * else throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupItem = mDataList[position]
        (holder as PurchasedGroupHolder).onBindView(groupItem as GroupBean2.GroupCourse)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Null data returns before clearing, so the existing rows remain; a non-null list, even an
     * empty one, replaces them and redraws the whole list.
     */
    fun setData(groupBean: GroupBean2) {
        val list = groupBean.data ?: return
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

}
