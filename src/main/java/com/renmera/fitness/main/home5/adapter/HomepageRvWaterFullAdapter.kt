/*
 * Feeds a staggered-grid RecyclerView from a list the caller supplies, picking a holder by the
 * item's class: HomeFirstFragNativeBean gives a native row, TemplatePage a Litho row, and
 * HomeRvWaterFullBean a single-column water-fall item. Native and Litho rows span the full width.
 * setList only stores the caller's list reference and posts no notify, so the caller must trigger
 * a refresh. Until a list is set, the adapter reports zero items.
 */
package com.renmera.fitness.main.home5.adapter

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renmera.fitness.main.home5.bean.response.HomeFirstFragNativeBean
import com.renmera.fitness.main.home5.bean.response.HomeRvWaterFullBean
import com.renmera.template.TemplatePage
import com.renmera.test.fragment.adapter.HomeLithoHolder
import com.renmera.test.fragment.adapter.HomeLithoRvWaterFullHolder

class HomepageRvWaterFullAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setList is called, and it is the caller's own list, so the caller's later changes
     * show up here.
     */
    var dataList: ArrayList<Any>? = null

    /**
     * These differ from 0, which super.getItemViewType returns for unmatched items; such items
     * reach the else branch and get a native holder whose span is left unchanged.
     */
    val NATIVE_TYPE = 1
    val LITHO_TYPE = 2
    val LITHO_WATER_ITEM_TYPE = 3

    fun setList(dataList: ArrayList<Any>) {
        this.dataList = dataList
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HomeNativeViewHolder) {
            holder.onBindViewHolder(activity, dataList?.get(position))
        }
        if (holder is HomeLithoHolder) {
            holder.onBindViewHolder(activity, dataList?.get(position))
        }
        if (holder is HomeLithoRvWaterFullHolder) {
            // Items at water-fall positions must be HomeRvWaterFullBean or the cast throws; the
            // holder gets the bean's templatePage, not the bean.
            holder.onBindViewHolder(activity, (dataList?.get(position) as HomeRvWaterFullBean).templatePage)
        }

        Log.e("LithoHolder", "litho的设置处.  最外层的地方" + position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == NATIVE_TYPE) {
            val onLayout = HomeNativeViewHolder.onLayout(activity, parent)
            val params = onLayout.layoutParams as StaggeredGridLayoutManager.LayoutParams
            params.isFullSpan = true

            return HomeNativeViewHolder(onLayout)
        } else if (viewType == LITHO_TYPE) {
            val onLayout = HomeLithoHolder.onLayout(activity, parent)
            val params = onLayout.layoutParams as StaggeredGridLayoutManager.LayoutParams
            params.isFullSpan = true

            return HomeLithoHolder(onLayout)
        } else if (viewType == LITHO_WATER_ITEM_TYPE) {
            val onLayout = HomeLithoRvWaterFullHolder.onLayout(activity, parent)
            val params = onLayout.layoutParams as StaggeredGridLayoutManager.LayoutParams
            params.isFullSpan = false

            return HomeLithoRvWaterFullHolder(onLayout)
        } else {
            val onLayout = HomeNativeViewHolder.onLayout(activity, parent)

            return HomeNativeViewHolder(onLayout)
        }

    }

    override fun getItemViewType(position: Int): Int {
        val item = dataList?.get(position)
        return if (item is HomeFirstFragNativeBean) {
            NATIVE_TYPE
        } else if (item is TemplatePage) {
            LITHO_TYPE
        } else if (item is HomeRvWaterFullBean) {
            LITHO_WATER_ITEM_TYPE
        } else {
            super.getItemViewType(position)
        }
    }


    /**
     * After logging, the base implementation calls the two-argument onBindViewHolder, so payload
     * updates rebind the whole row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        Log.e("LithoHolder", "litho的设置处.  最外层的地方 payloads" + position)

        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Only Litho holders receive a recycle callback here.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is HomeLithoHolder) {
            holder.onViewRecycled()
        }
    }

    override fun getItemCount(): Int {
        return if (dataList != null) {
            dataList!!.size
        } else {
            0
        }
    }
}
