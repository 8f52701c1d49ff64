/*
 * Shows purchased camp items from a CampBean in a RecyclerView, with one PurchasedCampHolder per
 * row.
 */
package com.renmera.personal.feature.purchase.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.personal.feature.purchase.data.bean.CampBean
import com.renmera.personal.feature.purchase.ui.holder.PurchasedCampHolder

class PurchasedCampAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDataList = ArrayList<AdapterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PurchasedCampHolder.onCreateView(parent)
    }

    /**
     * The unchecked casts rely on every entry from CampBean.data being a CampItem; any other entry
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val campItem = mDataList[position]
        (holder as PurchasedCampHolder).onBindView(campItem as CampBean.CampItem)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * A null data field returns before clearing, so the current rows stay on screen; otherwise the
     * list is replaced and fully redrawn.
     */
    fun setData(campBean: CampBean) {
        val list = campBean.data ?: return
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

}
