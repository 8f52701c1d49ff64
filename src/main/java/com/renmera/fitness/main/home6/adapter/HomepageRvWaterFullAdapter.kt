/*
 * Adapter for a staggered-grid RecyclerView that shows three kinds of items in one list.
 * getItemViewType picks a type constant from each element's runtime class. onCreateViewHolder
 * builds the matching holder and sets whether it spans the full width. onBindViewHolder then
 * chooses a binding by holder class. setList stores the list reference without notifying
 * observers.
 */
package com.renmera.fitness.main.home6.adapter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renmera.fitness.main.home6.bean.response.HomeFirstFragNativeBean
import com.renmera.fitness.main.home6.bean.response.HomeRvWaterFullBean
import com.renmera.template.TemplatePage

class HomepageRvWaterFullAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val NATIVE_TYPE: Int = 1

    val LITHO_TYPE: Int = 2

    val LITHO_WATER_ITEM_TYPE: Int = 3
    /**
     * Elements are expected to be HomeFirstFragNativeBean, TemplatePage or HomeRvWaterFullBean; a
     * null list yields zero items.
     */
    var dataList: ArrayList<Any>? = null    //瀑布流的数据源

    fun setList(dataList: ArrayList<Any>) {
        this.dataList = dataList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeNativeViewHolder) {
            holder.onBindViewHolder(activity, dataList?.get(position))
        }
        if (holder is HomeLithoHolder)
            holder.onBindViewHolder(activity, dataList?.get(position))
        if (holder is HomeLithoRvWaterFullHolder) {
            val bean = dataList?.get(position)
            // This holder is given the bean's templatePage rather than the bean itself.
            holder.onBindViewHolder(activity, (bean as HomeRvWaterFullBean).templatePage)
        }
        Log.e("LithoHolder", "litho的设置处.  最外层的地方" + position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == NATIVE_TYPE) {
            val view = HomeNativeViewHolder.onLayout(activity as Context, parent)
            val lp = view.layoutParams
            (lp as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            return HomeNativeViewHolder(view)
        }
        if (viewType == LITHO_TYPE) {
            val view = HomeLithoHolder.onLayout(activity as Context, parent)
            val lp = view.layoutParams
            (lp as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            return HomeLithoHolder(view)
        }
        if (viewType == LITHO_WATER_ITEM_TYPE) {
            val view = HomeLithoRvWaterFullHolder.onLayout(activity as Context, parent)
            val lp = view.layoutParams
            (lp as StaggeredGridLayoutManager.LayoutParams).isFullSpan = false
            return HomeLithoRvWaterFullHolder(view)
        }
        // Any other viewType, such as the 0 returned for unrecognised elements, falls back to a
        // native holder.
        return HomeNativeViewHolder(
            HomeNativeViewHolder.onLayout(
                activity as Context,
                parent
            )
        )
    }

    override fun getItemViewType(position: Int): Int {
        val item = dataList?.get(position)

        if (item is HomeFirstFragNativeBean) {
            return NATIVE_TYPE
        }
        if (item is TemplatePage) {
            return LITHO_TYPE
        }
        if (item is HomeRvWaterFullBean) {
            return LITHO_WATER_ITEM_TYPE
        }
        // The default returns 0, which matches no constant above.
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        Log.e("LithoHolder", "litho的设置处.  最外层的地方 payloads" + position)
        // The base implementation forwards to the two-argument bind, so payloads are not used for
        // partial updates.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only Litho holders get a recycle callback; the other holder types need nothing here.
        if (holder is HomeLithoHolder) {
            holder.onViewRecycled()
        }
    }

}
