/*
 * Shows purchased FM items from an FmBean in a RecyclerView, with each row built and bound by
 * PurchasedFMHolder.
 */
package com.renmera.personal.feature.purchase.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.personal.feature.purchase.data.bean.FmBean
import com.renmera.personal.feature.purchase.ui.holder.PurchasedFMHolder

class PurchasedFMAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDataList = ArrayList<AdapterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PurchasedFMHolder.onCreateView(parent)
    }

    /**
     * The unchecked casts expect every entry from FmBean.data to be an FmItem; an entry of any
     * other type would throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fmItem = mDataList[position]
        (holder as PurchasedFMHolder).onBindView(fmItem as FmBean.FmItem)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * A null data field returns early and keeps the old rows; otherwise the list is replaced and
     * redrawn.
     */
    fun setData(fmBean: FmBean) {
        val list = fmBean.data ?: return
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

}
