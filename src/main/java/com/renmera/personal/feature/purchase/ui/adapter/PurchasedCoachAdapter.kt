/*
 * Lists purchased coach rights with an optional tip header at the top and a footer row added on
 * request. getItemViewType maps each entry's class to one of three view type constants,
 * onCreateViewHolder turns that constant into the matching holder, and onBindViewHolder binds by
 * holder class. setData must run before setFooter, because setData clears the list and would drop
 * a footer added earlier.
 */
package com.renmera.personal.feature.purchase.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.personal.feature.purchase.data.bean.CoachBean
import com.renmera.personal.feature.purchase.ui.holder.PurchasedCoachFooterHolder
import com.renmera.personal.feature.purchase.ui.holder.PurchasedCoachHeaderHolder
import com.renmera.personal.feature.purchase.ui.holder.PurchasedCoachHolder

class PurchasedCoachAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDataList = ArrayList<AdapterItem>()

    /**
     * Unknown view types fall back to a footer holder, which matches the else branch of
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_FOOTER -> {
                return PurchasedCoachFooterHolder.onCreateView(parent)
            }
            TYPE_COACH -> {
                return PurchasedCoachHolder.onCreateView(parent)
            }
            TYPE_HEADER -> {
                return PurchasedCoachHeaderHolder.onCreateView(parent)
            }
        }
        return PurchasedCoachFooterHolder.onCreateView(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDataList[position]
        if (holder is PurchasedCoachFooterHolder) {
            holder.onBindView()
        } else if (holder is PurchasedCoachHolder) {
            holder.onBindView(item as CoachBean.CoachRight)
        } else if (holder is PurchasedCoachHeaderHolder) {
            holder.onBindView(item as CoachBean.CoachNoWorryTip)
        }
    }

    /**
     * Example: a tip followed by three rights gives the types 2, 1, 1, 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mDataList[position]
        return when (item) {
            is FooterItem -> {
                TYPE_FOOTER
            }
            is CoachBean.CoachRight -> {
                TYPE_COACH
            }
            is CoachBean.CoachNoWorryTip -> {
                TYPE_HEADER
            }
            else -> {
                TYPE_FOOTER
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Returns with nothing changed if data or myCoachRights is null; a missing tip on its own just
     * leaves out the header.
     */
    fun setData(coachBean: CoachBean) {
        val data = coachBean.data ?: return
        val list = data.myCoachRights ?: return
        mDataList.clear()
        data.noWorryTransferTip?.let { mDataList.add(it) }
        mDataList.addAll(list)
        notifyDataSetChanged()
    }
    
    /**
     * Each call appends another footer at the end, e.g. with five rows it inserts and notifies
     * position 5.
     */
    fun setFooter(){
        mDataList.add(FooterItem())
        notifyItemInserted(mDataList.size-1)
    }

    class FooterItem : AdapterItem

    companion object {
        const val TYPE_FOOTER = 0
        const val TYPE_COACH = 1
        const val TYPE_HEADER = 2
    }

}
